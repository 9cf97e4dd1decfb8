package net.nordeno.plugins.galacticwarps;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listener that gives each joining player a zero balance. Balances live in token-data.yml keyed by
 * UUID string, but commands address them by name through UserMap, so a name only resolves once
 * that player has joined at least once.
 */
public class Tokens implements Listener {
	
	private GalacticWarps plugin;
	private UserMap userMap;
	
	public Tokens(GalacticWarps plugin, UserMap userMap) {
		this.plugin = plugin;
		this.userMap = userMap;
	}
	
	/**
	 * Creates token-data.yml if it does not exist
	 * @param plugin
	 * @return true if the file was generated, false otherwise
	 */
	public static boolean generateTokenDataFile(GalacticWarps plugin) {
		
		// Force return variable
		boolean success = false;
		
		// Open file
		File tokenData = new File(plugin.getDataFolder() ,"token-data.yml");
		
		// Create the file if necessary
		if (!tokenData.exists()) {
			try {
				tokenData.createNewFile();
				GalacticWarps.logger.info("[Galactic Warps] token-data.yml could not be found! Creating it...");
				success = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			GalacticWarps.logger.info("[Galactic Warps] Loading token-data.yml");
		}
		
		// False both when the file already existed and when creating it failed.
		return success;
	}
	
	/**
	 * Event occurs when player joins world
	 *  - Adds player to token-data.yml if they do not already exist
	 * @param event - notification that player has joined world
	 */
	@EventHandler
	public void onPlayerJoin (PlayerJoinEvent event) {
		
		// Get the player
		Player player = event.getPlayer();
		
		// Open files
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		// The file is read again on every call; nothing is kept in memory between calls.
		FileConfiguration tokenDataConfig = YamlConfiguration.loadConfiguration(tokenData);
		
		// Add player if they do not already exist
		if (!tokenDataConfig.contains(player.getUniqueId().toString()))
			tokenDataConfig.set(player.getUniqueId().toString(), 0);
		
		// Save player in token-data.yml
		try {
			tokenDataConfig.save(tokenData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Modifies the amount of tokens
	 *  - set, give, take
	 * @param sender - player or console
	 * @param args - arguments passed into command
	 */
	public void modifyTokens (CommandSender sender, String[] args) {
		
		// If user passes too few args
		if (args.length < 3) {
			
			// Report to user in case of too few args
			switch (args[0].toLowerCase()) {
			// Only these three subcommands get a usage message; any other one returns without one.
			case "set":
				Language.sendMessage(sender, Language.usageTokenSet, sender.getName(), null, -1);
				break;
			case "give":
				Language.sendMessage(sender, Language.usageTokenGive, sender.getName(), null, -1);
				break;
			case "take":
				Language.sendMessage(sender, Language.usageTokenTake, sender.getName(), null, -1);
				break;
			}
			
			return;
			
		}
		
		// If the user passes enough valid arguments
		try {
			
			String playerName = args[1];
			boolean playerExists = false;
			// The sign is dropped, so "take -5" takes 5. A non-number throws and lands in the
			// catch below as invalid arguments.
			int tokenArgument = Math.abs(Integer.parseInt(args[2]));
			// Holds -1 for an unknown name. That value is never stored, because setTokens refuses
			// names without a UUID.
			int numTokens = 0;
			
			// Extract target player
			Player player = Bukkit.getPlayerExact(playerName);
			
			// Extract number of player's tokens
			numTokens = getTokens(playerName);
			
			// Perform action
			if (args[0].equalsIgnoreCase("set"))
				playerExists = setTokens(playerName, tokenArgument);
			else if (args[0].equalsIgnoreCase("give"))
				playerExists = setTokens(playerName, numTokens + tokenArgument);
			else if (args[0].equalsIgnoreCase("take"))
				playerExists = setTokens(playerName, numTokens - tokenArgument);
			
			// Report results to player if playerName is valid
			if (playerExists) { 
				
				// Target may be offline, fall back to the given name
				String targetName = (player != null) ? player.getName() : playerName;
				
				if (args[0].equalsIgnoreCase("set"))
					Language.sendMessage(sender, Language.newAmountOfTokens, targetName, null, tokenArgument);
				else if (args[0].equalsIgnoreCase("give"))
					Language.sendMessage(sender, Language.gaveTokens, targetName, null, tokenArgument);
				else if (args[0].equalsIgnoreCase("take"))
					Language.sendMessage(sender, Language.tookTokens, targetName, null, tokenArgument);
				
			} else {
				
				Language.sendMessage(sender, Language.playerNotFound, playerName, null, -1);
				
			}
			
		} catch (Exception ex) {
			
			// Report to user in case of invalid arguments
			Language.sendMessage(sender, Language.invalidArguments, sender.getName(), null, -1);
			
		}
	}
	
	/**
	 * Gets the amount of tokens a player has
	 * @param playerName - player whose amount of tokens is requested
	 * @return amount of tokens player has, -1 if player does not exist
	 */
	public int getTokens (String playerName) {
		
		// Open files
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		FileConfiguration tokenDataConfig = YamlConfiguration.loadConfiguration(tokenData);
		
		// Get UUID of target player
		String playerUUID = userMap.getUUID(playerName);
		
		// Extract number of tokens from target player
		int numTokens = -1;
		
		// A known player with no entry reads as 0, so -1 only ever means the name is not in
		// user-map.yml.
		if (playerUUID != null)
			numTokens = tokenDataConfig.getInt(playerUUID);
		
		// Return amount of tokens
		return numTokens;
	}
	
	/**
	 * Sets the amount of tokens a player has
	 * @param playerName - player whose amount of tokens is being set
	 * @param amount - new amount of tokens 
	 * @return true if player exists, false otherwise
	 */
	public boolean setTokens (String playerName, int amount) {
		
		// Open files
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		FileConfiguration tokenDataConfig = YamlConfiguration.loadConfiguration(tokenData);
		
		// Get UUID of target player
		String playerUUID = userMap.getUUID(playerName);
		
		// Set new amount of tokens if the player exists
		if (playerUUID != null) {
			// Balances never go below 0: with 3 tokens, "take 5" stores 0. A give that passes
			// Integer.MAX_VALUE wraps negative and is also stored as 0.
			amount = (amount < 0) ? 0 : amount;
			tokenDataConfig.set(playerUUID, amount);
			
			try {
				// Every change is written to disk straight away.
				tokenDataConfig.save(tokenData);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Return true if player exists
		return (playerUUID != null);
		
	}
	
	/**
	 * Allow player to view the number of tokens a player has
	 * @param sender - player or console
	 * @param playerName - the player to view tokens of 
	 */
	public void viewTokens (CommandSender sender, String playerName) {
		
		// Get player
		Player player = Bukkit.getPlayerExact(playerName);
		
		// Extract number of player's tokens
		int numTokens = getTokens(playerName);
		
		// Report valid tokens
		if (numTokens > -1)
			Language.sendMessage(sender, Language.viewTokens, (player != null) ? player.getName() : playerName, null, numTokens);
		else
			Language.sendMessage(sender, Language.playerNotFound, playerName, null, -1);
	}
	
}
