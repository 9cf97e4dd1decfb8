/*
 * Runs the galacticwarp command for players. onCommand reads the first argument, checks the
 * permission for it and passes the work to one helper per subcommand; any first word it does not
 * recognise is taken as a warp name to teleport to. Warps creates and deletes warps, Tokens holds
 * token counts, and UserMap checks owner names. Creating a new warp costs the sender one token and
 * deleting one gives a token back, unless the sender has galacticwarps.tokens.free.
 */
package net.nordeno.plugins;

import static net.nordeno.plugins.Language.*;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandGalacticWarp implements CommandExecutor {

	private GalacticWarps plugin;
	private Tokens tokens;
	private UserMap userMap;
	private Warps warps;

	public CommandGalacticWarp(GalacticWarps plugin, Tokens tokens, UserMap userMap, Warps warps) {
		this.plugin = plugin;		
		this.tokens = tokens;
		this.userMap = userMap;
		this.warps = warps;
	}

	/**
	 * Always returns true, so Bukkit never prints the plugin.yml usage text, and the helpers send
	 * their own messages for bad input. A sender that is neither a player nor the console gets no
	 * reply.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;
			// No arguments works exactly like list and needs the same permission.
			if (args.length <= 0){

				if (player.hasPermission("galacticwarps.warp.list")) {
					argumentList(player);
				} else {
					sendMessage(player, cantViewWarpList);
				}

			} else if (args[0].equalsIgnoreCase("set")) {

				if (player.hasPermission("galacticwarps.set")) {
					argumentSet(player, args);
				} else {
					sendMessage(player, cantSetWarps);
				}

			} else if (args[0].equalsIgnoreCase("delete")) {

				if (player.hasPermission("galacticwarps.delete")) {
					argumentDelete(player, args);
				} else {
					sendMessage(player, cantDeleteWarps);
				}


				// tokens
			} else if (args[0].equalsIgnoreCase("tokens")) {

				// There is no permission check here because argumentTokens checks a separate
				// permission for each token action.
				argumentTokens(player, args);

			} else if (args[0].equalsIgnoreCase("list")){

				if (player.hasPermission("galacticwarps.warp.list")) {
					argumentList(player);
				} else {
					sendMessage(player, cantViewWarpList);
				}

			} else if (args[0].equalsIgnoreCase("reload")){

				if (player.hasPermission("galacticwarps.reload")){
					GalacticWarps.logger.info("[Galactic Warps] Reloading GalacticWarps, you may experience issues!");
					// Runs the same file generation as enable, which reloads every language string
					// and recreates any missing data files.
					plugin.reload();
					GalacticWarps.logger.info("[Galactic Warps] GalacticWarps has been reloaded!");
					sendMessage(player, pluginReloaded);
				} else {
					sendMessage(player, noPermission);
				}

			} else {

				// This branch is reached for any first word that is not a subcommand keyword, so
				// that word is the warp name. A warp called set, delete, tokens, list or reload,
				// in any letter case, cannot be reached this way.
				if (player.hasPermission("galacticwarps.warp")){
					argumentTeleport(player, args);
				} else {
					sendMessage(player, cantTeleport);
				}

			}

		}

		// The player and console types never both match, so at most one of the two branches runs.
		if (sender instanceof ConsoleCommandSender) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Console cannot use this command!"); }
		return true;
	}

	/* Separate methods handling each of the command's arguments. */

	private void argumentTokens(Player sender, String[] args){
		// args[0] is tokens here. With nothing after it, the sender sees their own count.
		if (args.length == 1){

			if (sender.hasPermission("galacticwarps.tokens.view")){
				tokens.viewTokens(sender, sender.getName());
			} else {
				sendMessage(sender, cantViewTokens);
			}

		} else if (args[1].equalsIgnoreCase("set")) {

			if (sender.hasPermission("galacticwarps.tokens.set")) {
				// set, take and give all pass the whole argument array to Tokens. Only the
				// permission checked differs between them.
				tokens.modifyTokens(sender, args);
			} else {
				sendMessage(sender, cantSetTokens);
			}

		} else if (args[1].equalsIgnoreCase("take")) {

			if (sender.hasPermission("galacticwarps.tokens.take")) {
				tokens.modifyTokens(sender, args);
			} else {
				sendMessage(sender, cantTakeTokens);
			}

		} else if (args[1].equalsIgnoreCase("give")) {

			if (sender.hasPermission("galacticwarps.tokens.give")){
				tokens.modifyTokens(sender, args);
			} else {
				sendMessage(sender, cantGiveTokens);
			}

		} else {	
			// Any other second word is taken as a player name. Without the others permission the
			// sender sees their own count instead, and is not told that the name was ignored.
			if (sender.hasPermission("galacticwarps.tokens.view.others")){
				tokens.viewTokens(sender, args[1]);
			} else if (sender.hasPermission("galacticwarps.tokens.view")){
				tokens.viewTokens(sender, sender.getName());
			} else {
				sendMessage(sender, cantViewTokens);
			}			

		}
	}

	private void argumentSet(Player sender, String[] args){
		if (args.length == 1){
			sendMessage(sender, usageGWarpSet);
		} else if (!isWarpFileName(args[1])) {
			sendMessage(sender, invalidArguments);
		} else {

			String playerName;
			// An owner argument given without set.others is ignored, and the sender becomes the
			// owner.
			if (args.length > 2 && sender.hasPermission("galacticwarps.set.others")) {
				playerName = args[2];
			} else {
				playerName = sender.getName();
			}

			if (userMap.getUUID(playerName) == null){
				sendMessage(sender, playerNotFound, playerName);
			} else {

				File tempFile = new File("plugins/GalacticWarps/warps/", args[1].toLowerCase() + ".yml");

				// If the warp file already exists, setWarp is called with no token cost, so only a
				// new name is charged.
				if (tempFile.exists()){
					// warp already exists
					warps.setWarp(sender, args[1], playerName);
				} else {

					if (sender.hasPermission("galacticwarps.tokens.free")){
						// warp does not exist yet, but the player may set warps for free
						warps.setWarp(sender, args[1], playerName);
					} else {

						// if warp does not exist
						// checks if player has a token and if they do, create the warp
						// and take a token away from the player
						if (tokens.getTokens(sender.getName()) > 0){
							// The token comes from the sender even when the owner is someone else,
							// and only if setWarp reports success. Example: with 2 tokens a
							// successful set stores 1, and the message after it shows 1. With 0
							// tokens the else branch sends noTokensToSetWarp instead.
							if (warps.setWarp(sender, args[1], playerName)){
								tokens.setTokens(sender.getName(), tokens.getTokens(sender.getName()) - 1);
								sendMessage(sender, warpTokenDeducted);
								sendMessage(sender, newAmountOfTokens, sender.getName(), tokens.getTokens(sender.getName()));
							}
						} else {
							// player has no tokens
							sendMessage(sender, noTokensToSetWarp, sender.getName(), args[1]);
						}

					}

				}

			}

		}
	}

	private void argumentDelete(Player sender, String[] args){
		if (args.length == 1){
			sendMessage(sender, usageGWarpDelete);
		} else if (!isWarpFileName(args[1])) {
			sendMessage(sender, warpNotFound);
		} else {

			String playerName;
			if (args.length > 2 && sender.hasPermission("galacticwarps.delete.others")) {
				playerName = args[2];
			} else {
				playerName = sender.getName();
			}

			if (userMap.getUUID(playerName) == null){
				sendMessage(sender, playerNotFound, playerName);
			} else {

				// Senders with free tokens delete without getting a token back.
				if (sender.hasPermission("galacticwarps.tokens.free")){
					warps.deleteWarp(sender, args[1], playerName);
				} else {

					// The token goes back to the sender even when they delete another owner's
					// warp. Example: a sender with 0 tokens has 1 after a successful delete.
					if (warps.deleteWarp(sender, args[1], playerName)){
						// Only gives a warp token back when the warp was successfully deleted
						tokens.setTokens(sender.getName(), tokens.getTokens(sender.getName()) + 1);
						sendMessage(sender, warpTokenAdded);
						sendMessage(sender, newAmountOfTokens, sender.getName(), tokens.getTokens(sender.getName()));
					}

				}

			}			
		}
	}

	private void argumentTeleport(Player sender, String[] args){
		if (!isWarpFileName(args[0])) {
			sendMessage(sender, warpNotFound);
			return;
		}
		String playerName;
		// args[0] is the warp name. A second word is passed to teleport as the player name, but
		// only with warp.others; otherwise the sender's name is used.
		if (args.length > 1 && sender.hasPermission("galacticwarps.warp.others")) {
			playerName = args[1];
		} else {
			playerName = sender.getName();
		}
		warps.teleport(sender, args[0], playerName);
	}

	/**
	 * Lower-cases the name, adds .yml, and accepts the name only if the canonical path of that
	 * file stays inside the warps folder. Example: home becomes warps/home.yml and passes, while
	 * ../lang becomes lang.yml next to that folder and fails the prefix test. Adding the separator
	 * to the base stops a folder such as warpsx from matching.
	 */
	private boolean isWarpFileName(String warpName){
		File directory = new File(plugin.getDataFolder(), "warps");
		try {
			String base = directory.getCanonicalPath() + File.separator;
			return new File(directory, warpName.toLowerCase() + ".yml").getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be made canonical is treated as not a warp name.
			return false;
		}
	}

	/**
	 * Loads every file in the warps folder as YAML and joins the name value of each, in listing
	 * order, with a comma and space after each one. If the folder is empty the string stays empty
	 * and only the title is sent.
	 */
	private void argumentList(Player sender){
		File directory = new File(plugin.getDataFolder(), "warps");
		FileConfiguration tempFileConfig;
		File[] arrayOfFiles = directory.listFiles();
		String warpList = "";

		for (File file : arrayOfFiles){
			tempFileConfig = YamlConfiguration.loadConfiguration(file);
			warpList = warpList + tempFileConfig.getString("name") + ", ";
		}

		if (!warpList.isEmpty()){
			// warpListColor is put in front of the title only when there are names to show.
			sendMessage(sender, warpListColor + warpListTitle + " " + warpList);
		} else {
			sendMessage(sender, warpListTitle);
		}
	}

}
