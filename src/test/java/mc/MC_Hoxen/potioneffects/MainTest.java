/*
 * These tests drive the plug-in through StandInServer. The server reads plugin.yml from the test
 * class path, builds the main class, points its data folder under a temporary folder and calls
 * onEnable. Typed command lines then go to onCommand as a StandInPlayer or a bare sender. Expected
 * chat text comes from the bundled config.yml, with '&' swapped for the section sign.
 */
package mc.MC_Hoxen.potioneffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.StandInServer;
import org.bukkit.plugin.java.StandInServer.StandInPlayer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in as the stand-in server does, plugin.yml and config.yml included. */
public class MainTest {

	/** Command, effect type, message key; each command's node is potioneffects.<command>.use. */
	private static final Object[][] TOGGLES = {
			{ "nightvision", PotionEffectType.NIGHT_VISION, "Night-Vision" },
			{ "haste", PotionEffectType.FAST_DIGGING, "Haste" },
			{ "speed", PotionEffectType.SPEED, "Speed" },
			{ "waterbreathing", PotionEffectType.WATER_BREATHING, "Water-Breathing" },
			{ "fireresistance", PotionEffectType.FIRE_RESISTANCE, "Fire-Resistance" },
			{ "invisibility", PotionEffectType.INVISIBILITY, "Invisibility" },
			{ "regeneration", PotionEffectType.REGENERATION, "Regeneration" },
			{ "strength", PotionEffectType.INCREASE_DAMAGE, "Strength" } };

	/** The config.yml bundled with the plug-in. */
	private static final Map<String, Object> DEFAULTS = yaml(MainTest.class.getResourceAsStream("/config.yml"));

	/**
	 * Each test gets a new, empty root, so a config.yml written in one test never reaches another.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private StandInServer load() throws Exception {
		// Every call loads a new plug-in instance and enables it again over the same data folder.
		return new StandInServer(getClass().getClassLoader(), plugins.getRoot());
	}

	private static Map<String, Object> yaml(InputStream in) {
		return new Yaml().load(in);
	}

	/** The bundled default message, with its '&' codes as the player sees them. */
	private static String message(String key) {
		// Swaps every '&', so '&6Go' becomes the section sign followed by '6Go'.
		return ((String) DEFAULTS.get(key)).replace('&', '\u00A7');
	}

	private static String lastMessage(StandInPlayer player) {
		// Fails with an index error if the player was sent nothing, since get(-1) is out of range.
		return player.messages.get(player.messages.size() - 1);
	}

	@Test
	public void enableWritesDefaultsAndKeepsAnEditedMessage() throws Exception {
		File config = new File(plugins.getRoot(), "PotionEffects/config.yml");
		// The data folder has no config.yml yet, so the test expects enabling to write the bundled
		// defaults there.
		load();
		assertEquals(DEFAULTS, yaml(new FileInputStream(config)));

		// Replaces the file with one key, so the second load must use the edited text and put back
		// the keys that are missing.
		Files.write(config.toPath(), "Speed-Enabled: '&6Go'\n".getBytes("UTF-8"));
		StandInPlayer player = new StandInPlayer(Arrays.asList("potioneffects.speed.use"));
		// The line has no leading slash; run matches command names either way.
		load().run(player, "speed");
		assertEquals("\u00A76Go", lastMessage(player));
		Map<String, Object> merged = yaml(new FileInputStream(config));
		// Matching key sets show that every missing default key was saved again, and the edited
		// value still wins.
		assertEquals(DEFAULTS.keySet(), merged.keySet());
		assertEquals("&6Go", merged.get("Speed-Enabled"));
	}

	@Test
	public void eachToggleAddsThenRemovesItsEffect() throws Exception {
		// One server handles all toggles; a fresh player each time keeps effects and messages from
		// leaking between them.
		StandInServer server = load();
		for (Object[] toggle : TOGGLES) {
			StandInPlayer player = new StandInPlayer(Arrays.asList("potioneffects." + toggle[0] + ".use"));
			// The first run adds the effect to a player without it, and the second run on the same
			// player removes it.
			server.run(player, "/" + toggle[0]);
			PotionEffect effect = player.effects.get(toggle[1]);
			assertEquals(1, effect.getAmplifier());
			assertEquals(Integer.MAX_VALUE, effect.getDuration());
			assertEquals(message(toggle[2] + "-Enabled"), lastMessage(player));

			server.run(player, "/" + toggle[0]);
			assertTrue(player.effects.isEmpty());
			assertEquals(message(toggle[2] + "-Disabled"), lastMessage(player));
		}
	}

	@Test
	public void eachToggleIsDeniedWithoutItsPermissionOrToAConsole() throws Exception {
		StandInServer server = load();
		for (Object[] toggle : TOGGLES) {
			// An empty permission list makes hasPermission false for every node.
			StandInPlayer player = new StandInPlayer(Collections.<String>emptyList());
			server.run(player, "/" + toggle[0]);
			assertTrue(player.effects.isEmpty());
			// The whole list is compared, so the denial must be the only message sent.
			assertEquals(Arrays.asList(message("Permission-Denied")), player.messages);
		}

		final List<String> console = new ArrayList<>();
		// This sender is not a Player yet holds every permission, so only the player check can
		// refuse it.
		server.run(new CommandSender() {
			@Override
			public void sendMessage(String message) {
				console.add(message);
			}

			@Override
			public boolean hasPermission(String permission) {
				return true;
			}
		}, "/speed");
		assertEquals(Arrays.asList("Only players can use this command."), console);
	}

	@Test
	public void removeAllClearsEffectsOnlyWithItsPermission() throws Exception {
		StandInServer server = load();
		StandInPlayer denied = new StandInPlayer(Arrays.asList("potioneffects.speed.use"));
		server.run(denied, "/speed");
		// This player holds the speed node but not the removeall node.
		server.run(denied, "/removeall");
		assertEquals(message("Permission-Denied"), lastMessage(denied));
		assertTrue(denied.effects.containsKey(PotionEffectType.SPEED));

		StandInPlayer player = new StandInPlayer(Arrays.asList("potioneffects.speed.use", "potioneffects.removeall.use"));
		server.run(player, "/speed");
		// Poison is added directly, not by a command, to show that removeall also clears effects
		// the plug-in did not give.
		player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 600, 0));
		server.run(player, "/removeall");
		assertTrue(player.effects.isEmpty());
		assertEquals(message("Potions-Removed"), lastMessage(player));
	}
}
