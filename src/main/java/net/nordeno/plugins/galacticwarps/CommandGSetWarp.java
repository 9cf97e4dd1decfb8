/*
 * Creates or overwrites a named warp for an in-game player and charges warp tokens for new warps.
 * The owner is the sender unless a second argument is given and the sender has set.others. The
 * owner must be known to the user map. The warp file path must stay inside the warps folder.
 * Overwriting an existing file is free. A new warp costs one token from the sender unless they
 * have free tokens, and the token is deducted only after setWarp reports success.
 */
package net.nordeno.plugins.galacticwarps;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandGSetWarp implements CommandExecutor {
	
	private GalacticWarps plugin;
	private Tokens tokens;
	private UserMap userMap;
	private Warps warps;
	
	public CommandGSetWarp(GalacticWarps plugin, Tokens tokens, UserMap userMap, Warps warps) {
		this.plugin = plugin;
		this.tokens = tokens;
		this.userMap = userMap;
		this.warps = warps;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if (sender.hasPermission("galacticwarps.set")) {
				if (args.length < 1) {
					Language.sendMessage(sender, Language.usageGWarpSet, sender.getName(), null, -1);
				} else {
					String warpName = args[0];
					String playerName;
					// Without set.others, a second argument is silently ignored and the sender
					// becomes the owner.
					if (args.length > 1 && sender.hasPermission("galacticwarps.set.others")) {
						playerName = args[1];
					} else {
						playerName = sender.getName();
					}
					if(userMap.getUUID(playerName) == null) {
					    Language.sendMessage(sender, Language.playerNotFound, playerName, warpName, -1);
					} else {
						File warpsFolder = new File(plugin.getDataFolder(), "warps");
						// Names are lowercased for the file name, so "Home" and "home" both map to
						// warps/home.yml and count as the same warp.
						File warpFile = new File(warpsFolder, warpName.toLowerCase() + ".yml");
						// A name such as "../x" resolves outside the warps folder and is rejected
						// before any file is touched.
						if (!isWithinFolder(warpsFolder, warpFile)) {
							Language.sendMessage(sender, Language.invalidArguments, playerName, warpName, -1);
						} else if(warpFile.exists()) {
							// Warp already exists, free to overwrite
						    warps.setWarp(player, warpName, playerName);
						} else {
							// Warp does not exist yet
							if(sender.hasPermission("galacticwarps.tokens.free")) {
								// If player has free warps, set the warp without subtracting tokens
								warps.setWarp(player, warpName, playerName);
							} else {
								// If player does not have free warps, subtract tokens
								if (tokens.getTokens(sender.getName()) > 0) {
									if (warps.setWarp(player, warpName, playerName)) {
										// The token is taken from the sender, even when the warp
										// is set for another owner.
										tokens.setTokens(sender.getName(), tokens.getTokens(sender.getName()) - 1);
										Language.sendMessage(sender, Language.warpTokenDeducted, playerName, warpName, 1);
										Language.sendMessage(sender, Language.newAmountOfTokens, sender.getName(), warpName, tokens.getTokens(sender.getName()));
									}
								} else {
									Language.sendMessage(sender, Language.noTokensToSetWarp, playerName, warpName, 0);
								}
							}
						}
					}
				}
			} else {
				Language.sendMessage(sender, Language.noPermission, sender.getName(), null, -1);
			}
		}
		// This check is separate from the Player branch above, so only the console gets this
		// message.
		if (sender instanceof ConsoleCommandSender) {
			Language.sendMessage(sender, "&4Console cannot set warps! Use this command in game!", sender.getName(), null, -1);
		}
		
		return true;
	}
	
	/**
	 * Compares canonical paths so that "..", "." and symbolic links are resolved before checking
	 * containment. Path.startsWith matches whole components, so a sibling folder such as "warps2"
	 * is not counted as inside "warps". If resolution throws IOException, the file is treated as
	 * outside.
	 */
	private static boolean isWithinFolder(File folder, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}
	
}
