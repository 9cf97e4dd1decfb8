// Stand-in for the Bukkit server API: a player on the server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	UUID getUniqueId();

	Location getLocation();

	/** @return true if the player was moved */
	boolean teleport(Location location);

}
