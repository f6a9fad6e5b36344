/*
 * Stand-in server: not the real game server. It does the host's part for one plug-in and one
 * player: loads the plug-in through its plugin.yml, enables it, runs the commands typed on standard
 * input as the player, and disables it at the end of input.
 *
 * Usage: StandInServer <plug-in jar> [permission node ...]
 */
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	final JavaPlugin plugin;
	private final Set<String> commands;

	/**
	 * Loads the plug-in whose plugin.yml the loader holds, with its data folder under
	 * pluginsFolder, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		plugin.onEnable();
	}

	/**
	 * Runs one typed line as the sender: "/speed" or "speed", then the args. As on a server, a false
	 * return sends the command's usage, "/" and its name.
	 */
	public void run(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		for (String name : commands) {
			if (name.equalsIgnoreCase(words[0])) {
				// The usage, aliases and permission keys of plugin.yml are ignored here; Bukkit
				// would check the permission before calling onCommand and match aliases.
				if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage("/" + name);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		StandInServer server = new StandInServer(new URLClassLoader(new URL[] { jar }, StandInServer.class.getClassLoader()),
				new File("plugins"));
		StandInPlayer player = new StandInPlayer(Arrays.asList(args).subList(1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				server.run(player, line);
			}
		}
		server.plugin.onDisable();
	}

	/** The one player: holds its permissions and its effects by type, and prints what it is sent or gains or loses. */
	public static class StandInPlayer implements Player {

		private final Collection<String> permissions;
		public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
		public final List<String> messages = new ArrayList<>();

		public StandInPlayer(Collection<String> permissions) {
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[message] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		@Override
		public void addPotionEffect(PotionEffect effect) {
			effects.put(effect.getType(), effect);
			System.out.println("[gains] " + effect.getType() + ", duration " + effect.getDuration() + ", amplifier "
					+ effect.getAmplifier());
		}

		@Override
		public boolean hasPotionEffect(PotionEffectType type) {
			return effects.containsKey(type);
		}

		@Override
		public void removePotionEffect(PotionEffectType type) {
			if (effects.remove(type) != null) {
				System.out.println("[loses] " + type);
			}
		}
	}
}
