/*
 * Reloads the plugin's data files and language strings when the sender holds the reload
 * permission. It logs before and after the reload.
 */
package net.nordeno.plugins.galacticwarps;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandGReload implements CommandExecutor {

	private GalacticWarps plugin;
	
	public CommandGReload(GalacticWarps plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender.hasPermission("galacticwarps.reload")) {
			GalacticWarps.logger.info("[Galactic Warps] Reloading GalacticWarps, you may experience issues!");
			plugin.reload();
			GalacticWarps.logger.info("[Galactic Warps] GalacticWarps has been reloaded!");
			// This is sent after reload, so it uses the freshly loaded pluginReloaded text and
			// prefix.
			Language.sendMessage(sender, Language.pluginReloaded, sender.getName(), null, -1);
		} else {
		    Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
		}
		return true;
	}
	
}
