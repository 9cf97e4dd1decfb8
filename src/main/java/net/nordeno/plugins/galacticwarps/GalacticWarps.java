/*
 * Plugin entry point. It builds one UserMap at construction and shares it with Tokens and Warps.
 * On enable it ensures the data folder exists and loads all data files through reload. It then
 * binds each command name to its executor and registers the user map and token handlers as event
 * listeners.
 */
package net.nordeno.plugins.galacticwarps;

import java.util.logging.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class GalacticWarps extends JavaPlugin implements Listener {
	
    /**
     * These field initializers run when the plugin object is constructed, before onEnable, so
     * Tokens and Warps receive the same UserMap instance.
     */
    private UserMap userMap = new UserMap(this);
	private Tokens tokens = new Tokens(this, userMap);
	private Warps warps = new Warps(this, userMap);
	
	public static Logger logger = Logger.getLogger("GalacticWarps");
	
	@Override
	public void onEnable() {
		
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
			logger.info("[Galactic Warps] Data folder could not be found! Creating it..."); 
		}
		
		// This must run before any command can be used, because the Language fields, including
		// prefix, stay null until generateLangFile sets them.
		reload();
		
		// Each of these command names must be declared in plugin.yml, since getCommand returns
		// null for undeclared names.
		getCommand("gwarp").setExecutor(new CommandGWarp(this, warps));
		getCommand("gsetwarp").setExecutor(new CommandGSetWarp(this, tokens, userMap, warps));
		getCommand("gdelwarp").setExecutor(new CommandGDelWarp(tokens, warps));
		getCommand("gtokens").setExecutor(new CommandGTokens(tokens));
		getCommand("greload").setExecutor(new CommandGReload(this));
		
		getServer().getPluginManager().registerEvents(userMap, this);
		getServer().getPluginManager().registerEvents(tokens, this);
	}
	
	@Override
	public void onDisable() {
		logger.info("[Galactic Warps] GalacticWarps is disabling, if this is a reload and you experience issues, consider rebooting.");
	}
	
	/**
	 * Also called by /greload. It regenerates or re-reads the token data, user map, warps folder
	 * and language file in that order.
	 */
	public void reload() {
		Tokens.generateTokenDataFile(this);
		UserMap.generateUserMapFile(this);
		Warps.generateWarpsFolder(this);
		Language.generateLangFile(this);
	}
	
}
