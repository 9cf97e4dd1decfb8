/*
 * Handles warp deletion. The sender needs the delete permission, and the first argument names the
 * warp. When deletion succeeds and the sender has no free-token permission, one warp token is
 * credited back to the sender's own balance.
 */
package net.nordeno.plugins.galacticwarps;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandGDelWarp implements CommandExecutor {

	private Tokens tokens;
	private Warps warps;
	
	public CommandGDelWarp(Tokens tokens, Warps warps) {
		this.tokens = tokens;
		this.warps = warps;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Returning true on every path stops Bukkit from also printing the command's plugin.yml
		// usage text.
		if (sender.hasPermission("galacticwarps.delete")) {
			if (args.length < 1) {
				Language.sendMessage(sender, Language.usageGWarpDelete, sender.getName(), null, -1);
			} else {
				String warpName = args[0];
				boolean success = warps.deleteWarp(sender, warpName);
				// Senders with free tokens were never charged when they set a warp, so they get no
				// refund.
				if (!sender.hasPermission("galacticwarps.tokens.free")) {
					if (success) {
						// The refund goes to the sender's name, not the warp's owner, and only
						// after deleteWarp reports success.
						tokens.setTokens(sender.getName(), tokens.getTokens(sender.getName()) + 1);
						Language.sendMessage(sender, Language.warpTokenAdded, sender.getName(), warpName, 1);
						Language.sendMessage(sender, Language.newAmountOfTokens, sender.getName(), warpName, tokens.getTokens(sender.getName()));
					}
				}
			}
		} else {
			Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
		}
		
		return true;
	}
	
}
