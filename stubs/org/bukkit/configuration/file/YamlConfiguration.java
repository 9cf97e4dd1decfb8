// Stand-in for the Bukkit server API: a FileConfiguration kept as YAML, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * @return the file's top-level keys and values; empty when the file is missing, empty or
	 *         cannot be read
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = new Yaml().load(reader);
				if (loaded instanceof Map) {
					((Map<?, ?>) loaded).forEach((key, value) -> config.values.put(String.valueOf(key), value));
				}
			} catch (IOException | YAMLException e) {
				System.err.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values), StandardCharsets.UTF_8);
	}

}
