// Stand-in for the Bukkit server itself, the host's part and no more: it loads the plug-in that
// plugin.yml names, gives it plugins/<name>/ as its data folder, and then takes one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	/** plugin.yml's 'default' of each permission: true, false or op. */
	private final Map<String, String> permissionDefaults = new HashMap<>();
	/** Everyone who has joined, been made op or been granted a permission, by lower-case name. */
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Console console = new Console();
	private final JavaPlugin plugin;

	/**
	 * Loads and enables the plug-in whose plugin.yml the loader finds.
	 * @param folder - the folder the server runs in; the plug-in's data folder is plugins/<name>/ in it
	 * @param out - where every message to a player or the console is printed
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, ClassLoader loader, PrintStream out) throws ReflectiveOperationException, IOException {
		this.out = out;
		Bukkit.setServer(this);
		worlds.put("world", new World("world"));
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
				.forEach(name -> commands.put(name.toLowerCase(), new PluginCommand()));
		((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
				.forEach((name, permission) -> permissionDefaults.put(name, String.valueOf(permission.get("default"))));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	/**
	 * Runs one action: join NAME, quit NAME, op NAME, perm NAME PERMISSION, move NAME WORLD X Y Z,
	 * where NAME, NAME /command args or console /command args.
	 */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		StandInPlayer player = (words.length > 1) ? players.get(words[1].toLowerCase()) : null;
		boolean online = player != null && player.online;
		if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayerExact(words[0]);
			if (sender == null) {
				out.println(words[0] + " is not online");
			} else {
				dispatch(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
		} else if (words[0].equals("join") && words.length == 2 && !online) {
			player = known(words[1]);
			player.online = true;
			out.println(player.getName() + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") && words.length == 2 && online) {
			player.online = false;
			out.println(player.getName() + " left the game");
		} else if (words[0].equals("op") && words.length == 2) {
			known(words[1]).op = true;
		} else if (words[0].equals("perm") && words.length == 3) {
			known(words[1]).granted.add(words[2]);
		} else if (words[0].equals("move") && words.length == 6 && online) {
			World world = worlds.computeIfAbsent(words[2], World::new);
			player.teleport(new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
		} else if (words[0].equals("where") && words.length == 2 && online) {
			Location location = player.getLocation();
			out.println(player.getName() + " is in " + location.getWorld().getName() + " at " + location.getX() + " " + location.getY() + " "
					+ location.getZ() + ", yaw " + location.getYaw() + ", pitch " + location.getPitch());
		} else {
			out.println("Cannot do: " + line);
		}
	}

	/** @return the player with this name in any case, made known to the server if new */
	private StandInPlayer known(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(name));
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = getPluginCommand(label);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: /" + label);
		} else {
			command.getExecutor().onCommand(sender, command, label, args);
		}
	}

	/** Disables the plug-in. */
	public void stop() {
		plugin.onDisable();
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public Player getPlayerExact(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		return (player != null && player.online) ? player : null;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Prints a message as [NAME] text, its colour codes left out. */
	private void print(String name, String message) {
		out.println("[" + name + "] " + message.replaceAll("\u00A7[0-9a-fk-orx]", ""));
	}

	private class Console implements ConsoleCommandSender {

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			print(getName(), message);
		}

	}

	private class StandInPlayer implements Player {

		private final String name;
		/** As an offline-mode server makes it, so the same name always has the same UUID. */
		private final UUID uuid;
		private final Set<String> granted = new HashSet<>();
		private boolean op;
		private boolean online;
		private Location location = new Location(worlds.get("world"), 0, 64, 0, 0, 0);

		StandInPlayer(String name) {
			this.name = name;
			this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			String byDefault = permissionDefaults.getOrDefault(permission, "op");
			return granted.contains(permission) || byDefault.equals("true") || (byDefault.equals("op") && op);
		}

		@Override
		public void sendMessage(String message) {
			print(name, message);
		}

		@Override
		public UUID getUniqueId() {
			return uuid;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean teleport(Location location) {
			this.location = location;
			return true;
		}

	}

	/** Starts in the current folder with the plug-in on the class path and reads actions from standard input until it ends. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), StandInServer.class.getClassLoader(), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				try {
					server.handle(line);
				} catch (RuntimeException e) {
					System.out.println("Error: " + e);
				}
			}
		}
		server.stop();
	}

}
