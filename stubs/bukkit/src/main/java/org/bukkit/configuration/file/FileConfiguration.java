// Stand-in of Bukkit's FileConfiguration: a configuration with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private final ConfigurationSection defaults = new ConfigurationSection();

	public FileConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	/**
	 * The value at the path, else its default.
	 */
	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value == null ? defaults.get(path) : value;
	}

	/**
	 * Writes the configuration, with the defaults it lacks when copyDefaults is on.
	 */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			copyMissing(defaults, "");
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	private void copyMissing(ConfigurationSection from, String prefix) {
		for (String key : from.getKeys(false)) {
			Object value = from.get(key);
			if (value instanceof ConfigurationSection) {
				copyMissing((ConfigurationSection) value, prefix + key + ".");
			} else if (super.get(prefix + key) == null) {
				set(prefix + key, value);
			}
		}
	}

	public abstract String saveToString();
}
