/*
 * Bukkit plugin that lets a player switch single potion effects on and off by command and clear a
 * fixed set of effects, with each command gated by its own permission node. onEnable fills the
 * config with default values, and onCommand reads its chat replies from that config by key,
 * turning '&' colour codes into chat colours. onCommand turns away senders that are not players,
 * casts the sender to Player, then tests the command name against each supported name in turn.
 * Each effect command follows the same permission check, then toggle, then message pattern.
 */
package mc.MC_Hoxen.potioneffects;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

	/**
	 * Server-wide logger taken when the plugin instance is built. It is used only for the enable
	 * and disable notices.
	 */
	Logger myPluginLogger = Bukkit.getLogger();

	@Override
	public void onEnable() {
		myPluginLogger.info("Potion Commands has successfully loaded! :)");

		// copyDefaults(true) merges the defaults bundled with the plugin into the loaded config,
		// and saveConfig writes the result to the data folder. Existing settings are kept and any
		// missing message keys are added, so the keys that onCommand looks up have values.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	private Player theSender;

	Player player = theSender;

	/**
	 * Every path returns true, so Bukkit treats the command as handled and never prints the usage
	 * text from plugin.yml.
	 */
	@Override
	public boolean onCommand(CommandSender theSender, Command command, String commandLabel, String[] args) {

		// Console and command-block senders get a fixed, uncoloured reply and stop here, because
		// every branch below needs the Player methods for permissions and effects.
		if (!(theSender instanceof Player)) {
			theSender.sendMessage("Only players can use this command.");
			return true;
		}
		Player player = (Player) theSender;

		// getName() is the registered command name rather than the label typed, so aliases also
		// reach the right block, and the match ignores case. The checks are separate ifs, but the
		// names all differ, so at most one block runs per call.
		if (command.getName().equalsIgnoreCase("NightVision")) {
			if (player.hasPermission("potioneffects.nightvision.use")) {
				// Toggle: an existing night-vision effect is removed and the "disabled" message
				// sent; otherwise the effect is added. For example, a first /nightvision adds the
				// effect, and a second removes it.
				if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
					player.hasPotionEffect(PotionEffectType.NIGHT_VISION);
					player.removePotionEffect(PotionEffectType.NIGHT_VISION);
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Night-Vision-Disabled")));
				} else {
					// The duration is in ticks. Integer.MAX_VALUE ticks at 20 ticks per second is
					// about 3.4 years, so the effect stays in practice until removed. Amplifier 1
					// is level II, since 0 is level I.
					player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 1));
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Night-Vision-Enabled")));
				}
			} else {
				// Every effect command shares the same Permission-Denied key for refusals.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// Haste uses Bukkit's FAST_DIGGING type, with the same remove-or-add toggle and infinite
		// duration as above.
		if (command.getName().equalsIgnoreCase("Haste")) {
			if (player.hasPermission("potioneffects.haste.use")) {
				if (player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
					player.hasPotionEffect(PotionEffectType.FAST_DIGGING);
					player.removePotionEffect(PotionEffectType.FAST_DIGGING);
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Haste-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, 1));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Haste-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// Speed toggle under its own permission node, with the Speed-Enabled and Speed-Disabled
		// messages.
		if (command.getName().equalsIgnoreCase("speed")) {
			if (player.hasPermission("potioneffects.speed.use")) {
				if (player.hasPotionEffect(PotionEffectType.SPEED)) {
					player.hasPotionEffect(PotionEffectType.SPEED);
					player.removePotionEffect(PotionEffectType.SPEED);
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Speed-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Speed-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}
		// Water-breathing toggle, with replies read from the Water-Breathing-* keys.
		if (command.getName().equalsIgnoreCase("WATERBREATHING")) {
			if (player.hasPermission("potioneffects.waterbreathing.use")) {
				if (player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
					player.hasPotionEffect(PotionEffectType.WATER_BREATHING);
					player.removePotionEffect(PotionEffectType.WATER_BREATHING);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Water-Breathing-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, Integer.MAX_VALUE, 1));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Water-Breathing-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// Fire-resistance toggle, with replies read from the Fire-Resistance-* keys.
		if (command.getName().equalsIgnoreCase("FIRERESISTANCE")) {
			if (player.hasPermission("potioneffects.fireresistance.use")) {
				if (player.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
					player.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE);
					player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Fire-Resistance-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 1));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Fire-Resistance-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// Invisibility toggle. Removing the effect also ends invisibility that came from a normal
		// potion, because only the effect type is checked.
		if (command.getName().equalsIgnoreCase("INVISIBILITY")) {
			if (player.hasPermission("potioneffects.invisibility.use")) {
				if (player.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
					player.hasPotionEffect(PotionEffectType.INVISIBILITY);
					player.removePotionEffect(PotionEffectType.INVISIBILITY);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Invisibility-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Invisibility-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// Regeneration toggle. At level II the effect keeps healing for as long as it lasts.
		if (command.getName().equalsIgnoreCase("regeneration")) {
			if (player.hasPermission("potioneffects.regeneration.use")) {
				if (player.hasPotionEffect(PotionEffectType.REGENERATION)) {
					player.hasPotionEffect(PotionEffectType.REGENERATION);
					player.removePotionEffect(PotionEffectType.REGENERATION);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Regeneration-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, Integer.MAX_VALUE, 1));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							getConfig().getString("Regeneration-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		if (command.getName().equalsIgnoreCase("strength")) {
			if (player.hasPermission("potioneffects.strength.use")) {
				// Strength is Bukkit's INCREASE_DAMAGE type, which also appears in the removeall
				// list below.
				if (player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
					player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE);
					player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Strength-Disabled")));
				} else {
					player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, 1));
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Strength-Enabled")));
				}
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// removeall clears each listed effect type whatever its source, such as potions drunk or
		// effects from this plugin. Types not named in the list stay active.
		if (command.getName().equalsIgnoreCase("removeall")) {
			if (player.hasPermission("potioneffects.removeall.use")) {
				player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
				player.removePotionEffect(PotionEffectType.ABSORPTION);
				player.removePotionEffect(PotionEffectType.BLINDNESS);
				player.removePotionEffect(PotionEffectType.CONFUSION);
				player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				player.removePotionEffect(PotionEffectType.FAST_DIGGING);
				player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
				player.removePotionEffect(PotionEffectType.HARM);
				player.removePotionEffect(PotionEffectType.HEAL);
				player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
				player.removePotionEffect(PotionEffectType.HUNGER);
				player.removePotionEffect(PotionEffectType.INVISIBILITY);
				player.removePotionEffect(PotionEffectType.JUMP);
				player.removePotionEffect(PotionEffectType.NIGHT_VISION);
				player.removePotionEffect(PotionEffectType.POISON);
				player.removePotionEffect(PotionEffectType.REGENERATION);
				player.removePotionEffect(PotionEffectType.SATURATION);
				player.removePotionEffect(PotionEffectType.SLOW);
				player.removePotionEffect(PotionEffectType.SLOW_DIGGING);
				player.removePotionEffect(PotionEffectType.SPEED);
				player.removePotionEffect(PotionEffectType.WATER_BREATHING);
				player.removePotionEffect(PotionEffectType.WEAKNESS);
				player.removePotionEffect(PotionEffectType.WEAKNESS);
				player.removePotionEffect(PotionEffectType.WITHER);
				// The confirmation is sent even when the player had none of the listed effects.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Potions-Removed")));
			}else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Permission-Denied")));
			}
		}

		// Names that match none of the blocks also end here without any reply.
		return true;
	}

	@Override
	public void onDisable() {
		// Only logs. The effects live on the players, so there is no plugin state to save.
		myPluginLogger.info("Potion Commands has been disabled!");
	}

}
