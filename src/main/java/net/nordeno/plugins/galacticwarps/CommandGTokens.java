/*
 * Dispatches the gtokens command. With no argument, it shows the sender's own balance. The words
 * set, take and give each require their own permission and pass the full argument array,
 * subcommand included, to Tokens.modifyTokens. Any other first argument is treated as a player
 * name to view.
 */
package net.nordeno.plugins.galacticwarps;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class CommandGTokens implements CommandExecutor {

	private Tokens tokens;
	
	public CommandGTokens(Tokens tokens) {
		this.tokens = tokens;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// The console has no balance of its own, so it must name a player.
		if (args.length < 1) {
			if (sender instanceof ConsoleCommandSender) {
				Language.sendMessage(sender, "&bPlease specify a player!", sender.getName(), null, -1);
			} else {
				if (sender.hasPermission("galacticwarps.tokens.view")) {
					tokens.viewTokens(sender, sender.getName());
				} else {
					Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
				}
			}
		} else if (args[0].equalsIgnoreCase("set")) {
			if (sender.hasPermission("galacticwarps.tokens.set")) {
				tokens.modifyTokens(sender, args);
				return true;
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		} else if (args[0].equalsIgnoreCase("take")) {
			if (sender.hasPermission("galacticwarps.tokens.take")) {
				tokens.modifyTokens(sender, args);
				return true;
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		} else if (args[0].equalsIgnoreCase("give")) {
			if (sender.hasPermission("galacticwarps.tokens.give")) {
				tokens.modifyTokens(sender, args);
				return true;
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		} else {
			// Without view.others but with view, a named player is ignored and the sender's own
			// balance is shown instead.
			if (sender.hasPermission("galacticwarps.tokens.view.others")) {
				tokens.viewTokens(sender, args[0]);
			} else if (sender.hasPermission("galacticwarps.tokens.view")) {
				tokens.viewTokens(sender, sender.getName());
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		}
		
		return true;
	}
	
}
