/*
 * Holds every message shown to players as a static string and sends messages with their
 * placeholders filled and colour codes translated. generateLangFile loads lang.yml and adds a
 * default for each missing key. It stores each value in the matching field and writes the file
 * back, so edited messages are kept and new keys are added. The sendMessage overloads call one
 * another, each replacing one placeholder, and the two-argument form adds the prefix last. The
 * fields stay null until generateLangFile has run, so it must run before any message is sent.
 */
package net.nordeno.plugins;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Language {
	
	/**
	 * Global state shared by every caller through the static import. A reload overwrites these
	 * values in place.
	 */
	public static String prefix,
	playerNotFound, playerNotOnline,
	warpNotFound, teleported, notWarpOwner, warpDeleted, warpAlreadyExists, warpCreated,
	
	cantViewWarpList, cantSetWarps, cantDeleteWarps, cantTeleport,
	cantViewTokens, cantSetTokens, cantGiveTokens, cantTakeTokens,
	warpTokenDeducted, warpTokenAdded, newAmountOfTokens, noTokensToSetWarp,

	usageGWarpSet, usageGWarpDelete, usageTokenSet, usageTokenGive, usageTokenTake,

	warpListTitle, warpListColor, viewTokens, gaveTokens, tookTokens,
	
	invalidArguments, noPermission, pluginReloaded;
	
	/**
	 * Runs last in every chain, so any <player> still left gets the recipient's own name. It then
	 * adds the prefix and a space and turns & codes into colours, which colours the prefix too.
	 */
	@SuppressWarnings("deprecation")
	public static void sendMessage(Player player, String message) {
		message = message.replaceAll("<player>", player.getName());
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " " + message));
	}
	
	/* Send messages based on what arguments are supplied to the method */
	
	public static void sendMessage(Player player, String message, String playerName) {
		// Runs before the two-argument form, so <player> here means the given name, not the
		// recipient. Example: newAmountOfTokens with somePlayer becomes &asomePlayer &bnow has ...
		message = message.replace("<player>", playerName);
		sendMessage(player, message);
	}
	
	public static void sendMessage(Player player, String message, String playerName, String warpName) {
		// Replaces <warp> first, then leaves <player> to the three-argument form.
		message = message.replace("<warp>", warpName);
		sendMessage(player, message, playerName);
	}
	
	public static void sendMessage(Player player, String message, String playerName, int tokens) {
		// Example: with tokens 3, &a<tokens> becomes &a3. The three-argument form then fills
		// <player>, and the two-argument form adds the prefix.
		message = message.replaceAll("<tokens>", Integer.toString(tokens));
		sendMessage(player, message, playerName);
	}
	
	/**
	 * Returns true only when lang.yml did not exist and was created now. Loading an existing file,
	 * or failing to create one, returns false. The file is read before the existence check, so a
	 * missing file gives no keys and every default below is used.
	 */
	public static boolean generateLangFile(GalacticWarps plugin) {
		boolean success = false;
		File lang = new File(plugin.getDataFolder(), "lang.yml");
		FileConfiguration langConfig = YamlConfiguration.loadConfiguration(lang);
		if (!lang.exists()) {
			try {
				lang.createNewFile();
				GalacticWarps.logger.info("[GalacticWarps] lang.yml could not be found! Creating it...");
				success = true;
			} catch (IOException e) {
				// A failure here is only printed. The fields are still filled with defaults, and
				// the save below is still attempted.
				e.printStackTrace();
			}
		} else {
			GalacticWarps.logger.info("[Galactic Warps] Loading lang.yml");
		}

		// Each if without braces guards only the set call under it. The getString line runs for
		// every key, so each field ends up with either the file's value or the default just set.
		if (!langConfig.contains("prefix"))
			langConfig.set("prefix", "&8[&3Gala&cctic&8]");
			prefix = langConfig.getString("prefix");

			if (!langConfig.contains("playerNotFound"))
				langConfig.set("playerNotFound", "&bThe player &e<player> &bhas never been on the server!");
			playerNotFound = langConfig.getString("playerNotFound");

			if (!langConfig.contains("playerNotOnline"))
				langConfig.set("playerNotOnline", "&bThe player &e<player> &bis not online!");
			playerNotOnline = langConfig.getString("playerNotOnline");			
			
			if (!langConfig.contains("warpNotFound")) 
				langConfig.set("warpNotFound", "&bThe warp with that name does not exist!");
			warpNotFound = langConfig.getString("warpNotFound");
			
			if (!langConfig.contains("teleported"))
				langConfig.set("teleported", "&bTeleported &e<player> &bto &a<warp>&b!");
			// Has both <player> and <warp>, so it must go through the form that also takes a warp
			// name.
			teleported = langConfig.getString("teleported");
			
			if (!langConfig.contains("notWarpOwner"))
				langConfig.set("notWarpOwner", "&bYou are not the owner of the warp &a<warp>&b!");
			notWarpOwner = langConfig.getString("notWarpOwner");
			
			if (!langConfig.contains("warpDeleted"))
				langConfig.set("warpDeleted", "&bThe warp named &a<warp> &bwas deleted!");
			warpDeleted = langConfig.getString("warpDeleted");
			
			if (!langConfig.contains("warpAlreadyExists"))
				langConfig.set("warpAlreadyExists", "&bA warp with the name &a<warp> &balready exists! Please choose another name!");
			warpAlreadyExists = langConfig.getString("warpAlreadyExists");
			
			if (!langConfig.contains("warpCreated"))
				langConfig.set("warpCreated", "&bThe warp named &a<warp> &bwas set to this location!");
			warpCreated = langConfig.getString("warpCreated");
			
			
			// can't do
			
			if (!langConfig.contains("cantViewWarpList"))
				langConfig.set("cantViewWarpList", "&bYou do not have permission to view the list of warps!");
			cantViewWarpList = langConfig.getString("cantViewWarpList");
			
			if (!langConfig.contains("cantSetWarps"))
				langConfig.set("cantSetWarps", "&bYou do not have permission to set warps!");
			cantSetWarps = langConfig.getString("cantSetWarps");
			
			if (!langConfig.contains("cantDeleteWarps"))
				langConfig.set("cantDeleteWarps", "&bYou do not have permission to delete warps!");
			cantDeleteWarps = langConfig.getString("cantDeleteWarps");
			
			if (!langConfig.contains("cantTeleport"))
				langConfig.set("cantTeleport", "&bYou do not have permission to teleport to warps!");
			cantTeleport = langConfig.getString("cantTeleport");
			
			if (!langConfig.contains("cantViewTokens"))
				langConfig.set("cantViewTokens", "&bYou do not have permission to view warp tokens!");
			cantViewTokens = langConfig.getString("cantViewTokens");
			
			if (!langConfig.contains("cantSetTokens"))
				langConfig.set("cantSetTokens", "&bYou do not have permission to set warp tokens!");
			cantSetTokens = langConfig.getString("cantSetTokens");
			
			if (!langConfig.contains("cantGiveTokens"))
				langConfig.set("cantGiveTokens", "&bYou do not have permission to give warp tokens!");
			cantGiveTokens = langConfig.getString("cantGiveTokens");
			
			if (!langConfig.contains("cantTakeTokens"))
				langConfig.set("cantTakeTokens", "&bYou do not have permission to take warp tokens!");
			cantTakeTokens = langConfig.getString("cantTakeTokens");
			
			// Tokens
			
			if (!langConfig.contains("warpTokenDeducted"))
				langConfig.set("warpTokenDeducted", "&a1 &bwarp token was deducted from your account!");
			warpTokenDeducted = langConfig.getString("warpTokenDeducted");
			
			if (!langConfig.contains("warpTokenAdded"))
				langConfig.set("warpTokenAdded", "&a1 &bwarp token was added to your account!");
			warpTokenAdded = langConfig.getString("warpTokenAdded");

			if (!langConfig.contains("newAmountOfTokens"))
				langConfig.set("newAmountOfTokens", "&a<player> &bnow has &a<tokens> &bwarp tokens!");
			// Needs the int form so that <tokens> gets replaced. The command handler passes the
			// sender's name and the updated count.
			newAmountOfTokens = langConfig.getString("newAmountOfTokens");			
			
			if (!langConfig.contains("noTokensToSetWarp"))
				langConfig.set("noTokensToSetWarp", "&bYou do not have any warp tokens to set the warp &a<warp>&b!");
			// Sent through the warp-name form, which fills <warp> with the requested name and
			// <player> with the sender.
			noTokensToSetWarp = langConfig.getString("noTokensToSetWarp");
			
			// usage
			
			if (!langConfig.contains("usageGWarpSet"))
				langConfig.set("usageGWarpSet", "&bCorrect usage is /galacticwarp set [warp name] [owner]");
			usageGWarpSet = langConfig.getString("usageGWarpSet");
			
			if (!langConfig.contains("usageGWarpDelete"))
				langConfig.set("usageGWarpDelete", "&bCorrect usage is /galacticwarp delete [warp name] [owner]");
			usageGWarpDelete = langConfig.getString("usageGWarpDelete");
			
			if (!langConfig.contains("usageTokenSet"))
				langConfig.set("usageTokenSet", "&bCorrect usage is /galacticwarp tokens set [amount] [player name]");
			usageTokenSet = langConfig.getString("usageTokenSet");
			
			if (!langConfig.contains("usageTokenGive"))
				langConfig.set("usageTokenGive", "&bCorrect usage is /galacticwarp tokens give [amount] [player name]");
			usageTokenGive = langConfig.getString("usageTokenGive");
			
			if (!langConfig.contains("usageTokenTake"))
				langConfig.set("usageTokenTake", "&bCorrect usage is /galacticwarp tokens take [amount] [player name]");		
			usageTokenTake = langConfig.getString("usageTokenTake");
			
			if (!langConfig.contains("warpListTitle"))
				langConfig.set("warpListTitle", "&bList of available warps");
			// Sent on its own, with no names, when the warps folder is empty.
			warpListTitle = langConfig.getString("warpListTitle");
			
			// Colour of the warp list
			if (!langConfig.contains("warpListColor"))
				langConfig.set("warpListColor", "&b");
			// Holds only a colour code by default. The list handler puts it before the title.
			warpListColor = langConfig.getString("warpListColor");			
			
			if (!langConfig.contains("viewTokens"))
				langConfig.set("viewTokens", "&e<player> &bhas &a<tokens> &bwarp token(s)!");
			viewTokens = langConfig.getString("viewTokens");
			
			if (!langConfig.contains("gaveTokens"))
				langConfig.set("gaveTokens", "&bGave &e<player> &a<tokens> &bwarp tokens!");
			gaveTokens = langConfig.getString("gaveTokens");
			
			if (!langConfig.contains("tookTokens"))
				langConfig.set("tookTokens", "&bTook &a<tokens> &bwarp tokens from &e<player>!");
			tookTokens = langConfig.getString("tookTokens");
			
			if (!langConfig.contains("invalidArguments"))
				langConfig.set("invalidArguments", "&bYou entered invalid arguments!");
			invalidArguments = langConfig.getString("invalidArguments");
			
			if (!langConfig.contains("noPermission"))
				langConfig.set("noPermission", "&bYou do not have permission for that command!");
			noPermission = langConfig.getString("noPermission");
			
			if (!langConfig.contains("pluginReloaded"))
				langConfig.set("pluginReloaded", "&bGalacticWarps has been reloaded!");
			pluginReloaded = langConfig.getString("pluginReloaded");
			
			try {
				// Saves even when nothing was added, so every default set above appears in
				// lang.yml where it can be edited.
				langConfig.save(lang);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return success;
	}
	
	/**
	 * Reads lang.yml and writes the same contents straight back, and does nothing if the file does
	 * not exist. The static fields play no part in what is saved.
	 */
	public static void saveConfig(GalacticWarps plugin) {
		File lang = new File(plugin.getDataFolder(), "lang.yml");
		FileConfiguration langConfig = YamlConfiguration.loadConfiguration(lang);
		if (lang.exists()) {
			try {
				langConfig.save(lang);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
