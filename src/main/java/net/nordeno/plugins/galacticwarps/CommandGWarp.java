/*
 * Teleports to a warp or lists all warps. A first argument other than "list" is a warp name,
 * handed to Warps.teleport with an owner name. The owner is the sender, or the second argument
 * when the sender has warp.others. No argument, or "list", lists the warps: each file in the warps
 * folder is read and its "name" value is joined into one message.
 */
package net.nordeno.plugins.galacticwarps;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandGWarp implements CommandExecutor {

	private GalacticWarps plugin;
	private Warps warps;
	
	public CommandGWarp(GalacticWarps plugin, Warps warps) {
		this.plugin = plugin;
		this.warps = warps;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// The "list" check is case-insensitive, so a warp literally named "list" can never be
		// teleported to by this command.
		if ((args.length >= 1) && (!(args[0].equalsIgnoreCase("list")))) {
			if (sender.hasPermission("galacticwarps.warp")) {
				// A non-player sender with only a warp name gets a prompt for a player name, since
				// there is no player to move by default.
				if (!(sender instanceof Player) && args.length <= 1) {
					Language.sendMessage(sender, "&bPlease specify a player name!", sender.getName(), null, -1);
				} else {
					String playerName;
					if (args.length > 1 && sender.hasPermission("galacticwarps.warp.others")) {
						playerName = args[1];
					} else {
						playerName = sender.getName();
					}
					warps.teleport(sender, args[0], playerName);
				}
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		} else {
			if (sender.hasPermission("galacticwarps.warp.list")) {
				File directory = new File(plugin.getDataFolder(), "warps");
				File[] warpFiles = directory.listFiles();
				String warpList = "";
				// Every file in the folder is loaded as YAML, whatever its extension. Names "A"
				// and "B" yield "A, B, ".
				for(File file : warpFiles) {
					FileConfiguration warpConfig = YamlConfiguration.loadConfiguration(file);
					warpList = warpList + warpConfig.getString("name") + ", ";
				}
				if(!warpList.isEmpty()) {
					Language.sendMessage(sender, Language.warpListTitle + " " + warpList, sender.getName(), null, -1);
				} else {
					Language.sendMessage(sender, Language.warpListTitle, sender.getName(), null, -1);
				}
			} else if (args.length < 1) {
				Language.sendMessage(sender, Language.usageTeleport, sender.getName(), null, -1);
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		}
		
		return true;
	}
	
}
