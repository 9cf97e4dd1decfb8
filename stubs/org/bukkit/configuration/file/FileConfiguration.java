// Stand-in for the Bukkit server API: keys and values read from and saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();

	public boolean contains(String path) {
		return values.containsKey(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/** @return the value as text, null if there is none */
	public String getString(String path) {
		Object value = values.get(path);
		return (value != null) ? value.toString() : null;
	}

	/** @return the value if it is a number, 0 otherwise */
	public int getInt(String path) {
		Object value = values.get(path);
		return (value instanceof Number) ? ((Number) value).intValue() : 0;
	}

	/** @return the value if it is a number, 0 otherwise */
	public double getDouble(String path) {
		Object value = values.get(path);
		return (value instanceof Number) ? ((Number) value).doubleValue() : 0;
	}

	public abstract void save(File file) throws IOException;

}
