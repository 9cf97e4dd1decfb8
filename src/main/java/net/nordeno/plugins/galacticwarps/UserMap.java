package net.nordeno.plugins.galacticwarps;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Keeps user-map.yml, which maps lowercased usernames to UUID strings so that names typed in
 * commands can be turned into the UUID keys used by the other files.
 */
public class UserMap implements Listener {
	
	GalacticWarps plugin;
	
	public UserMap(GalacticWarps plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Creates user-map.yml if it does not exist
	 * @param plugin
	 * @return true if the file was generated, false otherwise
	 */
	public static boolean generateUserMapFile(GalacticWarps plugin) {
		
		// Force return variable
		boolean success = false;
		
		// Open file
		File userMap = new File(plugin.getDataFolder() ,"user-map.yml");
		
		// Create the file if necessary
		if (!userMap.exists()) {
			try {
				userMap.createNewFile();
				GalacticWarps.logger.info("[Galactic Warps] user-map.yml could not be found! Creating it...");
				success = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			GalacticWarps.logger.info("[Galactic Warps] Loading user-map.yml");
		}
		
		// False both when the file already existed and when creating it failed.
		return success;
		
	}
	
	/**
	 * Event occurs when player joins world
	 *  - Adds player to user-map.yml if they do not already exist and update username if necessary
	 * @param event - notification that player has joined world
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		// Get the player
		Player player = event.getPlayer();
		
		// Open files
		File userMap = new File(plugin.getDataFolder(), "user-map.yml");
		FileConfiguration userMapConfig = YamlConfiguration.loadConfiguration(userMap);
		
		// Add player if they do not already exist or update their current username
		userMapConfig.set(player.getName().toLowerCase(), player.getUniqueId().toString());
		
		// Save player in user-map.yml
		try {
			userMapConfig.save(userMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns UUID of playerName if player has played before
	 * @param playerName - player whose UUID is being returned
	 * @return UUID of player, null if player not found
	 */
	public String getUUID(String playerName) {
		
		// Open file
		File userMap = new File(plugin.getDataFolder(), "user-map.yml");
		FileConfiguration userMapConfig = YamlConfiguration.loadConfiguration(userMap);
		
		// Verify player has played before with if statement
		if (userMapConfig.contains(playerName.toLowerCase())) {
			return userMapConfig.getString(playerName.toLowerCase());
		}
		return null;
	}

	/**
	 * Checks if player with playerName currently is online
	 * @param playerName - player to be verified
	 * @return true if the player is online, false otherwise
	 */
	public boolean isOnline(String playerName) {
		
		// Verify player is online with if statement
		return getPlayer(playerName) != null;
	}
	
	/**
	 * Verifies if player with playerName is an actual online player
	 * @param playerName - player to be verified
	 * @return The player with name playerName, null if not online
	 */
	public Player getPlayer (String playerName) {
		// Needs the full name, not a prefix, and finds online players only.
		return Bukkit.getPlayerExact(playerName);
	}
	
}
