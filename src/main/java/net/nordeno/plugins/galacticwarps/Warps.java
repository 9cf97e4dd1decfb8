package net.nordeno.plugins.galacticwarps;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Each warp is its own file, warps/<lowercased name>.yml, so warp names ignore case. The name as
 * typed is kept under "name" and the owner as a UUID string.
 */
public class Warps {
	
	GalacticWarps plugin;
	UserMap userMap;
	
	public Warps(GalacticWarps plugin, UserMap userMap) {
		this.plugin = plugin;
		this.userMap = userMap;
	}
	
	/**
	 * Creates warps/ if it does not exist
	 * @param plugin
	 * @return true if warps/ was generated, false otherwise
	 */
	public static boolean generateWarpsFolder(GalacticWarps plugin) {

		// Force return variable
		boolean success = false;
		
		// Open directory
		File warpDirectory = new File(plugin.getDataFolder(), "warps");
		
		// Create the directory if necessary
		if (!warpDirectory.exists()) {
			// mkdir creates only this last level, so the plugin data folder must already exist.
			warpDirectory.mkdir();
			GalacticWarps.logger.info("[Galactic Warps] warps directory could not be found! Creating it...");
			success = true;
		} else {
			GalacticWarps.logger.info("[Galactic Warps] warps directory found!");
		}
		
		return success;		
	}
	
	/**
	 * Resolves the file of the warp with warpName inside warps/
	 * @param warpName - the name of the warp
	 * @return the warp file, null if the name points outside of warps/
	 */
	private File getWarpFile(String warpName) {
		File warpDirectory = new File(plugin.getDataFolder(), "warps");
		File warpFile = new File(warpDirectory, warpName.toLowerCase() + ".yml");
		try {
			// Rejects names that resolve outside warps/; for example, "../token-data" would land
			// on the data folder's token-data.yml. The trailing separator stops a sibling folder
			// such as "warps2" from passing the prefix test.
			if (!warpFile.getCanonicalPath().startsWith(warpDirectory.getCanonicalPath() + File.separator))
				return null;
		} catch (IOException e) {
			return null;
		}
		return warpFile;
	}
	
	/**
	 * Sets a warp with warpName that can be used to teleport
	 * @param sender - player who used the command
	 * @param warpName - the name of the warp
	 * @param owner - owner of the warp
	 * @return true if the warp was saved, false otherwise
	 */
	public boolean setWarp (Player sender, String warpName, String owner) {
		
		// Open warp file
		File warpFile = getWarpFile(warpName);
		if (warpFile == null) {
			Language.sendMessage(sender, Language.invalidArguments, sender.getName(), null, -1);
			return false;
		}
		// Loading a file that does not exist yields an empty configuration, so loading can come
		// before the existence check.
		FileConfiguration warpConfig = YamlConfiguration.loadConfiguration(warpFile);
		
		// Determine if the warp must be replaced or created
		boolean isOwner = false;
		boolean success = false;
		
		// Verify file does not exist and grant permission to modify regardless
		if (!warpFile.exists()) {
			// Any player can claim a name that no warp uses yet.
			isOwner = true;
			
			// Create file
			try {
				warpFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		// Verify user owns this warp and can overwrite
		} else {
			// Ownership is compared by the UUID of the owner name, so it still holds after a
			// rename.
			if (warpConfig.getString("owner").equalsIgnoreCase(userMap.getUUID(owner)))
				isOwner = true;
		}
		
		// If sender owns the warp or it does not exist
		if (isOwner) {
			
			// Collects data to save
			warpConfig.set("world", sender.getLocation().getWorld().getName());
			warpConfig.set("x", sender.getLocation().getX());
			warpConfig.set("y", sender.getLocation().getY());
			warpConfig.set("z", sender.getLocation().getZ());
			warpConfig.set("yaw", sender.getLocation().getYaw());
			warpConfig.set("pitch", sender.getLocation().getPitch());
			warpConfig.set("name", warpName);
			// Rewriting an existing warp keeps the same owner, since only the owner reaches this
			// branch.
			warpConfig.set("owner", userMap.getUUID(owner));
	
			// Save all information
			try {
				warpConfig.save(warpFile);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			
			// Echo feedback
			Language.sendMessage(sender, Language.warpCreated, sender.getName(), warpName, -1);
			success = true;
		// Warp exists and sender does not own it
		} else {
			Language.sendMessage(sender, Language.warpAlreadyExists, sender.getName(), warpName, -1);
		}
		return success;
	}
	
	/**
	 * Deletes warp if it exists.
	 * @param sender - player who used command
	 * @param warpName - name of the warp to be deleted
	 * @return true if warp was deleted, false otherwise 
	 */
	public boolean deleteWarp (CommandSender sender, String warpName) {
		
		// Open warp file
		File warpFile = getWarpFile(warpName);
		if (warpFile == null) {
			// A name pointing outside warps/ is reported here as a missing warp, while setWarp
			// reports it as invalid arguments.
			Language.sendMessage(sender, Language.warpNotFound, sender.getName(), warpName, -1);
			return false;
		}
		FileConfiguration warpConfig = YamlConfiguration.loadConfiguration(warpFile);
		
		// Force return
		boolean success = false;
		
		// Determine if file exists
		if (warpFile.exists()) {
			
			// Determine if user is able to delete - must be owner or have galacticwarps.delete.others permission
			if (sender.hasPermission("galacticwarps.delete.others") || userMap.getUUID(sender.getName()).equalsIgnoreCase(warpConfig.getString("owner"))) {
				
				// Delete file
				try {
					Files.deleteIfExists(warpFile.toPath());
					Language.sendMessage(sender, Language.warpDeleted, sender.getName(), warpName, -1);
					success = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Report to user that they cannot delete the warp
				Language.sendMessage(sender, Language.notWarpOwner, sender.getName(), warpName, -1);
			}
		} else {
			// Report to user if the warp does not exist
			Language.sendMessage(sender, Language.warpNotFound, sender.getName(), warpName, -1);
		}
		return success;
	}
	
	/**
	 * Teleports specified player to warp with warpName
	 * @param sender - player or console who used the command
	 * @param warpName - name of warp
	 * @param playerName - player to teleport
	 * @return true if the player was teleported, false otherwise
	 */
	public boolean teleport (CommandSender sender, String warpName, String playerName) {
		
		boolean success = false;
		
		// Verify player is online
		if (!userMap.isOnline(playerName)) {
			// The online check runs before the warp lookup, so an offline player is reported even
			// when the warp does not exist either.
			Language.sendMessage(sender, Language.playerNotOnline, playerName, warpName, -1);
		// Teleport player
		} else {
		
			// Open file
			File warpFile = getWarpFile(warpName);
			if (warpFile == null) {
				Language.sendMessage(sender, Language.warpNotFound, sender.getName(), warpName, -1);
				return false;
			}
			FileConfiguration warpConfig = YamlConfiguration.loadConfiguration(warpFile);
			
			// Verify that warp exists
			if (warpFile.exists()) {
				
				// Build new location out of the warp
				World world = plugin.getServer().getWorld(warpConfig.getString("world"));
				// A warp whose world is no longer loaded cannot be reached
				if (world == null) {
					Language.sendMessage(sender, Language.warpNotFound, sender.getName(), warpName, -1);
					return false;
				}
				double x = warpConfig.getDouble("x");
				double y = warpConfig.getDouble("y");
				double z = warpConfig.getDouble("z");
				double yaw = warpConfig.getDouble("yaw");
				double pitch = warpConfig.getDouble("pitch");	
				// Yaw and pitch are read as doubles and narrowed to the floats that Location
				// takes.
				Location loc = new Location(world, x, y, z, (float) yaw, (float) pitch);
				
				// Teleport player
				userMap.getPlayer(playerName).teleport(loc);
				
				// Echo feedback
				Language.sendMessage(sender, Language.teleported, playerName, warpName, -1);
				success = true;
			// Warp not found
			} else {
				Language.sendMessage(sender, Language.warpNotFound, sender.getName(), warpName, -1);
			}
		}
		return success;
	}
}
