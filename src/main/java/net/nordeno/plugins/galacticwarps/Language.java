/*
 * Holds every player-facing message as a static string loaded from lang.yml. It also formats and
 * sends those messages. generateLangFile fills any missing key with a built-in default, saves the
 * file back and copies each value into its field. sendMessage then replaces the <player>, <warp>,
 * <tokens> and <sender> placeholders, adds the prefix and translates '&' color codes. The fields
 * are null until generateLangFile has run, so it must be called before any message is sent.
 */
package net.nordeno.plugins.galacticwarps;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {
	
	/**
	 * Prepended to every message sent through sendMessage, separated by a single space.
	 */
	public static String prefix;
	public static String playerNotFound;
	public static String playerNotOnline;
	public static String warpNotFound;
	public static String teleported;
	public static String notWarpOwner;
	public static String warpDeleted;
	public static String warpAlreadyExists;
	public static String warpCreated;
	public static String warpTokenDeducted;
	public static String warpTokenAdded;
	public static String newAmountOfTokens;
	public static String noTokensToSetWarp;
	public static String usageGWarpSet;
	public static String usageGWarpDelete;
	public static String usageTokenSet;
	public static String usageTokenGive;
	public static String usageTokenTake;
	public static String usageTeleport;
	public static String warpListTitle;
	public static String viewTokens;
	public static String gaveTokens;
	public static String tookTokens;
	public static String invalidArguments;
	public static String noPermission;
	public static String pluginReloaded;
	
	/**
	 * Each placeholder is replaced only when its value is supplied: a null name or warp, or a
	 * negative token count such as -1, leaves that placeholder as literal text. With tokens 3,
	 * "now has &a<tokens>" becomes "now has &a3". <sender> is always replaced with the sender's
	 * name. Callers also pass raw strings here, which go through the same placeholder and color
	 * handling.
	 */
	public static void sendMessage(CommandSender sender, String message, String playerName, String warpName, int tokens) {
		if (playerName != null) {
			message = message.replace("<player>", playerName);
		}
		if (warpName != null) {
			message = message.replace("<warp>", warpName);
		}
		if (tokens >= 0) {
			message = message.replace("<tokens>", Integer.toString(tokens));
		}
		message = message.replace("<sender>", sender.getName());
		// Color translation runs after the prefix is joined, so '&' codes in both the prefix and
		// the message take effect.
		sender.sendMessage(translateColor(prefix + " " + message));
	}
	
	/**
	 * Turns '&' followed by a valid color or format code into Minecraft's section-sign form; other
	 * '&' characters are left unchanged.
	 */
	public static String translateColor(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	/**
	 * Returns true only when lang.yml was newly created, and false when it already existed or
	 * creation failed. The defaults are applied in either case.
	 */
	public static boolean generateLangFile(GalacticWarps plugin) {
		boolean success = false;
		File lang = new File(plugin.getDataFolder(), "lang.yml");
		// The file is loaded before the existence check. If it is missing, every key below is
		// absent and receives its default, so the later save writes a complete file.
		FileConfiguration langConfig = YamlConfiguration.loadConfiguration(lang);
		if (!lang.exists()) {
			try {
				lang.createNewFile();
				GalacticWarps.logger.info("[GalacticWarps] lang.yml could not be found! Creating it...");
				success = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}  else {
			GalacticWarps.logger.info("[Galactic Warps] Loading lang.yml");
		}
		// Each key follows the same pattern: set the default only when the key is absent, then
		// read the value. Values a server owner has edited are kept across reloads, and new keys
		// are added on the next run.
		if (!langConfig.contains("prefix")) {
			langConfig.set("prefix", "&8[&3Gala&cctic&8]");
		}
		prefix = langConfig.getString("prefix");
		if (!langConfig.contains("playerNotFound")) {
			langConfig.set("playerNotFound", "&bThe player &e<player> &bhas never been on the server!");
		}
		playerNotFound = langConfig.getString("playerNotFound");
		if (!langConfig.contains("playerNotOnline")) {
			langConfig.set("playerNotOnline", "&bThe player &e<player> &bis not online!");
		}
		playerNotOnline = langConfig.getString("playerNotOnline");
		if (!langConfig.contains("warpNotFound")) {
			langConfig.set("warpNotFound", "&bThe warp with the name &a<warp> &bdoes not exist!");
		}
		warpNotFound = langConfig.getString("warpNotFound");
		if (!langConfig.contains("teleported")) {
			langConfig.set("teleported", "&bTeleported &e<player> &bto &a<warp>&b!");
		}
		teleported = langConfig.getString("teleported");
		if (!langConfig.contains("notWarpOwner")) {
			langConfig.set("notWarpOwner", "&bYou are not the owner of the warp &a<warp>&b!");
		}
		notWarpOwner = langConfig.getString("notWarpOwner");
		if (!langConfig.contains("warpDeleted")) {
			langConfig.set("warpDeleted", "&bThe warp named &a<warp> &bwas deleted!");
		}
		warpDeleted = langConfig.getString("warpDeleted");
		if (!langConfig.contains("warpAlreadyExists")) {
			langConfig.set("warpAlreadyExists", "&bA warp with the name &a<warp> &balready exists! Please choose another name!");
		}
		warpAlreadyExists = langConfig.getString("warpAlreadyExists");
		if (!langConfig.contains("warpCreated")) {
			langConfig.set("warpCreated", "&bThe warp named &a<warp> &bwas set to this location!");
		}
		warpCreated = langConfig.getString("warpCreated");
		if (!langConfig.contains("warpTokenDeducted")) {
			langConfig.set("warpTokenDeducted", "&a1 &bwarp token was deducted from your account!");
		}
		warpTokenDeducted = langConfig.getString("warpTokenDeducted");
		if (!langConfig.contains("warpTokenAdded")) {
			langConfig.set("warpTokenAdded", "&a1 &bwarp token was added to your account!");
		}
		warpTokenAdded = langConfig.getString("warpTokenAdded");
		if (!langConfig.contains("newAmountOfTokens")) {
			langConfig.set("newAmountOfTokens", "&e<player> &bnow has &a<tokens> &bwarp tokens!");
		}
		newAmountOfTokens = langConfig.getString("newAmountOfTokens");
		if (!langConfig.contains("noTokensToSetWarp")) {
			langConfig.set("noTokensToSetWarp", "&bYou do not have any warp tokens to set the warp &a<warp>&b!");
		}
		noTokensToSetWarp = langConfig.getString("noTokensToSetWarp");
		if (!langConfig.contains("usageGWarpSet")) {
			langConfig.set("usageGWarpSet", "&bCorrect usage is /gsetwarp [warp name] [owner]");
		}
		usageGWarpSet = langConfig.getString("usageGWarpSet");
		if (!langConfig.contains("usageGWarpDelete")) {
			langConfig.set("usageGWarpDelete", "&bCorrect usage is /gdelwarp [warp name]");
		}
		usageGWarpDelete = langConfig.getString("usageGWarpDelete");
		if (!langConfig.contains("usageTokenSet")) {
			langConfig.set("usageTokenSet", "&bCorrect usage is /gtokens set [player name] [amount]");
		}
		usageTokenSet = langConfig.getString("usageTokenSet");
		if (!langConfig.contains("usageTokenGive")) {
			langConfig.set("usageTokenGive", "&bCorrect usage is /gtokens give [player name] [amount]");
		}
		usageTokenGive = langConfig.getString("usageTokenGive");
		if (!langConfig.contains("usageTokenTake")) {
			langConfig.set("usageTokenTake", "&bCorrect usage is /gtokens take [player name] [amount]");
		}
		usageTokenTake = langConfig.getString("usageTokenTake");
		if (!langConfig.contains("usageTeleport")) {
			langConfig.set("usageTeleport", "&bCorrect usage is /gwarp [warp name]");
		}
		usageTeleport = langConfig.getString("usageTeleport");
		if (!langConfig.contains("warpListTitle")) {
			langConfig.set("warpListTitle", "&bList of available warps:&a");
		}
		warpListTitle = langConfig.getString("warpListTitle");
		if (!langConfig.contains("viewTokens")) {
			langConfig.set("viewTokens", "&e<player> &bhas &a<tokens> &bwarp token(s)!");
		}
		viewTokens = langConfig.getString("viewTokens");
		if (!langConfig.contains("gaveTokens")) {
			langConfig.set("gaveTokens", "&bGave &e<player> &a<tokens> &bwarp tokens!");
		}
		gaveTokens = langConfig.getString("gaveTokens");
		if (!langConfig.contains("tookTokens")) {
			langConfig.set("tookTokens", "&bTook &a<tokens> &bwarp tokens from &e<player>!");
		}
		tookTokens = langConfig.getString("tookTokens");
		if (!langConfig.contains("invalidArguments")) {
			langConfig.set("invalidArguments", "&bThe arguments you entered were invalid!");
		}
		invalidArguments = langConfig.getString("invalidArguments");
		if (!langConfig.contains("noPermission")) {
			langConfig.set("noPermission", "&bYou do not have permission to do that!");
		}
		noPermission = langConfig.getString("noPermission");
		if (!langConfig.contains("pluginReloaded")) {
			langConfig.set("pluginReloaded", "&bGalacticWarps has been reloaded!");
		}
		pluginReloaded = langConfig.getString("pluginReloaded");
		// Saving writes the defaults back to disk, so a fresh or partial lang.yml ends up listing
		// every message key.
		try {
			langConfig.save(lang);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}
	
}
