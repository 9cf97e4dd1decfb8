/*
 * Main plugin class: it builds the shared Tokens, UserMap and Warps objects, creates or loads the
 * data files on enable, and then connects the galacticwarp command and two event listeners to
 * those same objects.
 */
package net.nordeno.plugins;

import java.util.logging.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class GalacticWarps extends JavaPlugin implements Listener {
	
	public Tokens tokens = new Tokens(this);
	public UserMap userMap = new UserMap(this);
	public Warps warps = new Warps(this, userMap);
	
	public static Logger logger = Logger.getLogger("GalacticWarps");
	
	public void onEnable() {
		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdirs();
			logger.info("[Galactic Warps] Data folder could not be found! Creating it...");
		}
		// Has to run before the executor is set, so that the language strings are loaded before
		// any command can send a message.
		reload();
		getCommand("galacticwarp").setExecutor(new CommandGalacticWarp(this, tokens, userMap, warps));
		getServer().getPluginManager().registerEvents(userMap, this);
		getServer().getPluginManager().registerEvents(tokens, this);
	}
	
	public void onDisable() {
		logger.info("[Galactic Warps] GalacticWarps is disabling, if this is a reload and you experience issues, consider rebooting.");
	}
	
	public void reload() {
		
		Language.generateLangFile(this);
		Tokens.generateTokenDataFile(this);
		UserMap.generateUserMapFile(this);
		Warps.generateWarpsFolder(this);
		
	}
	
}
