package net.nordeno.plugins;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

//Class that handles modifying token values. Has events that listen
//for when a player joins.
public class Tokens implements Listener {
	
	GalacticWarps plugin;
	
	public Tokens(GalacticWarps plugin) {
		this.plugin = plugin;
	}
	
	//Generates new token-data file and returns true. Otherwise it checks if it exists, and returns false
	public static boolean generateTokenDataFile(GalacticWarps plugin) {
		boolean success = false;
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		// An existing file is left untouched and the method returns false.
		if (!tokenData.exists()) {
			try {
				tokenData.createNewFile();
				GalacticWarps.logger.info("[Galactic Warps] token-data.yml could not be found! Creating it...");
				success = true;
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			GalacticWarps.logger.info("[Galactic Warps] Loading token-data.yml");
		}
		return success;
	}
	
	//Event handler that triggers whenever a player joins the server.
	//Checks if the player is new, if they are, it will create a new entry in the token-data file.
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		FileConfiguration tokenDataConfig = YamlConfiguration.loadConfiguration(tokenData);
		// Only a first-time UUID is set to 0, so an existing balance is kept. The file is saved on
		// every join either way.
		if (!tokenDataConfig.contains(player.getUniqueId().toString())) {
			tokenDataConfig.set((player.getUniqueId().toString()), 0);
		}
		try {
			tokenDataConfig.save(tokenData);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Handles the setting and modification of tokens
	public void modifyTokens(Player sender, String[] args) {
		//If a subcommand exists, but theres no argument, then display the specific usage of that subcommand
		if(args.length == 2) {
			// Other subcommand names with no amount get no message at all.
			switch(args[1].toLowerCase()) {
				case "set": Language.sendMessage(sender, Language.usageTokenSet); break;
				case "give": Language.sendMessage(sender, Language.usageTokenGive); break;
				case "take": Language.sendMessage(sender, Language.usageTokenTake); break;
			}
		}
		//So they want to actually execute the command.
		else {
			try {
				boolean playerOnline = false;
				// Math.abs lets a negative amount count as positive, so "take -5" takes 5. A
				// non-number throws and is caught below.
				int tokenArgument = Math.abs(Integer.parseInt(args[2]));
				int numTokens = 0;
				String playerName;
				//Otherwise check if the tokens they want to modify are theirs or someone else's
				if(args.length == 3) {
					playerName = sender.getName();
				}
				else {
					playerName = args[3];
				}
				Player player = Bukkit.getPlayerExact(playerName);
				//Gets the inital value of tokens
				numTokens = getTokens(playerName);
				//Sets the player's new value of tokens
				if(args[1].equalsIgnoreCase("set")) {
					playerOnline = setTokens(playerName, tokenArgument);
				}
				else if(args[1].equalsIgnoreCase("give")) {
					playerOnline = setTokens(playerName, (numTokens + tokenArgument));
				}
				else if(args[1].equalsIgnoreCase("take")) {
					playerOnline = setTokens(playerName, (numTokens - tokenArgument));
				}
				//Send messages based off results 
				if(playerOnline) {
					if(args[1].equalsIgnoreCase("set")) {
						Language.sendMessage(sender, Language.newAmountOfTokens, player.getName(), tokenArgument);
					}
					else if(args[1].equalsIgnoreCase("give")) {
						Language.sendMessage(sender, Language.gaveTokens, player.getName(), tokenArgument);
					}
					else if(args[1].equalsIgnoreCase("take")) {
						Language.sendMessage(sender, Language.tookTokens, player.getName(), tokenArgument);
					}
				}
				else {
					Language.sendMessage(sender, Language.playerNotOnline, playerName);	
				}
				
			}
			//This is triggered if one of the arguments cannot be parsed into an int
			//Most likely the token argument.
			catch(Exception ex) {
				Language.sendMessage(sender, Language.invalidArguments);
			}
		}
	}
	
	//Returns the tokens of an online player, returns -1 if player not online
	public int getTokens(String playerName) {
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		FileConfiguration tokenDataConfig = YamlConfiguration.loadConfiguration(tokenData);
		Player player = Bukkit.getPlayerExact(playerName);
		int numTokens = -1;
		if(player != null) {
			// getInt gives 0 for a UUID with no entry, so an online player missing from the file
			// reads as 0, not -1.
			numTokens = tokenDataConfig.getInt((player.getUniqueId().toString()));
		}
		return numTokens;
	}
	
	//Sets the tokens of an online player
	public boolean setTokens(String playerName, int amount) {
		File tokenData = new File(plugin.getDataFolder(), "token-data.yml");
		FileConfiguration tokenDataConfig = YamlConfiguration.loadConfiguration(tokenData);
		Player player = Bukkit.getPlayerExact(playerName);
		boolean playerOnline = false;
		if(player != null) {
			playerOnline = true;
			// Balances never go below 0. For example, 3 tokens minus a take of 5 gives -2, which
			// is stored as 0.
			amount = amount < 0 ? 0 : amount;
			tokenDataConfig.set((player.getUniqueId().toString()), amount);
			try {
				tokenDataConfig.save(tokenData);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return playerOnline;
	}
	
	//sends a messages to the sender stating a players token balance
	public void viewTokens(Player sender, String playerName) {
		Player player = Bukkit.getPlayerExact(playerName);
		int numTokens = getTokens(playerName);
		// A stored balance is never negative, so -1 can only mean the player was not online.
		if(numTokens > -1) {
			Language.sendMessage(sender, Language.viewTokens, player.getName(), numTokens);
		}
		else {
			Language.sendMessage(sender, Language.playerNotFound, playerName);
		}
	}

}
