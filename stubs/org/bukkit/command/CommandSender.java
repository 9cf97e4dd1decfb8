// Stand-in for the Bukkit server API: whoever types a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	boolean hasPermission(String name);

	void sendMessage(String message);

}
