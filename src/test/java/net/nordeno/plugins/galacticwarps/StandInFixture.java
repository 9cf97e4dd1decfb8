package net.nordeno.plugins.galacticwarps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server in a new folder for each test, which loads the plug-in through
 * plugin.yml and enables it.
 */
abstract class StandInFixture {

	@TempDir
	File folder;
	File data;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder, getClass().getClassLoader(), new PrintStream(output, true, StandardCharsets.UTF_8));
		data = new File(folder, "plugins/GalacticWarps");
	}

	/** Runs the lines as typed into the server and returns what they printed, one message a line. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString(StandardCharsets.UTF_8).trim();
	}

	FileConfiguration yaml(String path) {
		return YamlConfiguration.loadConfiguration(new File(data, path));
	}

	/** @return the balance in token-data.yml of the player with this lower-case name */
	int tokens(String name) {
		return yaml("token-data.yml").getInt(yaml("user-map.yml").getString(name));
	}

}
