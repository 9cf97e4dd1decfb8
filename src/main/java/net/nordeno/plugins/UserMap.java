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

//Class that listens for one event, when a player joins. Upon joining,
//it will populate the user-map file that maps player names to UUID's
public class UserMap implements Listener {

	GalacticWarps plugin;
	
	public UserMap(GalacticWarps plugin) {
		this.plugin = plugin;
	}
	
	//Generates new user-map file and returns true. Otherwise it checks if it exists, and returns false
	public static boolean generateUserMapFile(GalacticWarps plugin) {
		boolean success = false;
		File userMap = new File(plugin.getDataFolder(), "user-map.yml");
		if (!userMap.exists()) {
			try {
				userMap.createNewFile();
				GalacticWarps.logger.info("[Galactic Warps] user-map.yml could not be found! Creating it...");
				success = true;
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			GalacticWarps.logger.info("[Galactic Warps] Loading user-map.yml");
		}
		return success;
	}
	
	//Event handler that triggers whenever a player joins the server.
	//Sets the user's name/uuid into the user-map file
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		File userMap = new File(plugin.getDataFolder(), "user-map.yml");
		FileConfiguration userMapConfig = YamlConfiguration.loadConfiguration(userMap);
		// This is rewritten on every join, so a name always maps to the latest UUID that used it.
		// An entry under a previous name is never removed.
		userMapConfig.set(player.getName(), player.getUniqueId().toString());
		try {
			userMapConfig.save(userMap);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Returns UUID associated with the given player name
	public String getUUID(String playerName) {
		File userMap = new File(plugin.getDataFolder(), "user-map.yml");
		FileConfiguration userMapConfig = YamlConfiguration.loadConfiguration(userMap);
		// The file is checked first and the online player is the fallback. A name in neither place
		// gives null.
		if(userMapConfig.contains(playerName)) {
			return userMapConfig.getString(playerName);
		}
		else {
			// Only an online player can add to the lookup here; nothing is written back to the
			// file.
			if(isOnline(playerName)) {
				Player player = Bukkit.getPlayerExact(playerName);
				return player.getUniqueId().toString();
			}
			else {
				return null;
			}
		}		
	}
	
	//Returns if a player is online
	public boolean isOnline(String playerName) {
		return	(getPlayer(playerName) != null);
	}
	
	//Returns the player associated with the given player name
	public Player getPlayer(String playerName) {
		Player player = Bukkit.getPlayerExact(playerName);
		return player != null ? player : null;
	}
	
}
