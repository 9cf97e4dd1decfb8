// Stand-in for the Bukkit server API: what a plug-in may ask of the server that loaded it.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	/** @return the loaded world with this name, null if there is none */
	World getWorld(String name);

	PluginManager getPluginManager();

	/** @return the online player with this name in any case, null if none is online */
	Player getPlayerExact(String name);

	ConsoleCommandSender getConsoleSender();

	/** @return the command that plugin.yml declares under this name, null if none */
	PluginCommand getPluginCommand(String name);

}
