package net.nordeno.plugins;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

//The class handles the creating, deleting, and teleporting to warps.
//setWarp and deleteWarp return a boolean value.
public class Warps {
	
	GalacticWarps plugin;
	UserMap userMap;
	
	public Warps(GalacticWarps plugin, UserMap userMap) {
		this.plugin = plugin;
		this.userMap = userMap;
	}
	
	//Generates the warps folder and returns true. Otherwise it checks if it exists, and returns false
	public static boolean generateWarpsFolder(GalacticWarps plugin) {
		boolean success = false;
		File warpDirectory = new File(plugin.getDataFolder(), "warps");
		if (!warpDirectory.exists()) {
			warpDirectory.mkdir();
			GalacticWarps.logger.info("[Galactic Warps] warps directory could not be found! Creating it...");
			success = true;
		}
		else {
			GalacticWarps.logger.info("[Galactic Warps] warps directory found!");
		}
		return success;
	}
	
	//Returns the file of the given warp, or null if it would lie outside the warps folder
	private File getWarpFile(String warpName) {
		File warpDirectory = new File(plugin.getDataFolder(), "warps");
		// Lowercasing makes warp names case-insensitive: "Spawn" and "spawn" share spawn.yml.
		File warpFile = new File(plugin.getDataFolder(), "warps/"+warpName.toLowerCase()+".yml");
		try {
			// The trailing separator stops a sibling folder such as "warps2" from passing as
			// inside "warps". Names like "../x" resolve outside and give null.
			String base = warpDirectory.getCanonicalPath() + File.separator;
			if (warpFile.getCanonicalPath().startsWith(base)) {
				return warpFile;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//Sets a warp.
	public boolean setWarp(Player sender, String warpName, String owner) {
		File tempFile = getWarpFile(warpName);
		if (tempFile == null) {
			Language.sendMessage(sender, Language.warpNotFound);
			return false;
		}
		// A missing file loads as an empty config, so this is read before the existence check.
		FileConfiguration tempFileConfig = YamlConfiguration.loadConfiguration(tempFile);
		//Whether the warp is new or already belongs to the given owner
		boolean isNew = false;
		boolean success = false;
		//Creates a new warp file
		if (!tempFile.exists()) {
			isNew = true;
			try {
				tempFile.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		//Or the existing warp belongs to the given owner
		else if(tempFileConfig.getString("owner").equalsIgnoreCase(userMap.getUUID(owner))) {
			isNew = true;
		}
		//Stores the location the warp was set at
		if(isNew) {
			tempFileConfig.set("world", sender.getLocation().getWorld().getName());
			tempFileConfig.set("x", sender.getLocation().getX());
			tempFileConfig.set("y", sender.getLocation().getY());
			tempFileConfig.set("z", sender.getLocation().getZ());
			tempFileConfig.set("yaw", sender.getLocation().getYaw());
			tempFileConfig.set("pitch", sender.getLocation().getPitch());
			// The name keeps the case as typed, while the file name is lowercased.
			tempFileConfig.set("name", warpName);
			// Ownership is stored as a UUID, so it follows the player through name changes.
			tempFileConfig.set("owner", userMap.getUUID(owner));
			try {
				tempFileConfig.save(tempFile);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			Language.sendMessage(sender, Language.warpCreated, sender.getName(), warpName);
			success = true;
		}
		else {
			Language.sendMessage(sender, Language.warpAlreadyExists, sender.getName(), warpName);
		}
		return success;
	}
	
	//Delete a warp
	public boolean deleteWarp(Player sender, String warpName, String owner) {
		File tempFile = getWarpFile(warpName);
		if (tempFile == null) {
			Language.sendMessage(sender, Language.warpNotFound);
			return false;
		}
		FileConfiguration tempFileConfig = YamlConfiguration.loadConfiguration(tempFile);
		boolean success = false;
		if(tempFile.exists()) {
			//If they own the warp
			if(userMap.getUUID(owner).equalsIgnoreCase(tempFileConfig.getString("owner")))
			{
				try {
					Files.deleteIfExists(tempFile.toPath());
					Language.sendMessage(sender, Language.warpDeleted, sender.getName(), warpName);
					success = true;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			//or they dont own the warp
			else {
				Language.sendMessage(sender, Language.notWarpOwner, sender.getName(), warpName);
			}
		}
		//If the warp they want to delete doesnt actually exist
		else {
			Language.sendMessage(sender, Language.warpNotFound);
		}
		return success;
	}
	
	//Teleports to a warp
	public boolean teleport(Player sender, String warpName, String playerName) {
		boolean success = false;
		// The target is checked first, so an offline player is reported even when the warp does
		// not exist.
		if(!userMap.isOnline(playerName)) {
			Language.sendMessage(sender, Language.playerNotOnline, playerName);
		}
		else {
			File tempFile = getWarpFile(warpName);
			if (tempFile == null) {
				Language.sendMessage(sender, Language.warpNotFound);
				return false;
			}
			FileConfiguration tempFileConfig = YamlConfiguration.loadConfiguration(tempFile);
			//If the warp exists
			if(tempFile.exists()) {
				World world = plugin.getServer().getWorld(tempFileConfig.getString("world"));
				double x = tempFileConfig.getDouble("x");
				double y = tempFileConfig.getDouble("y");
				double z = tempFileConfig.getDouble("z");
				double yaw = tempFileConfig.getDouble("yaw");
				double pitch = tempFileConfig.getDouble("pitch");
				// Yaw and pitch are read back as doubles and narrowed to the floats Location
				// takes.
				Location loc = new Location(world, x, y, z, (float)yaw, (float)pitch);
				userMap.getPlayer(playerName).teleport(loc);
				Language.sendMessage(sender, Language.teleported, playerName, warpName);
				success = true;
			}
			//If the warp doesnt exist
			else {
				Language.sendMessage(sender, Language.warpNotFound);
			}
		}
		return success;
	}
}
