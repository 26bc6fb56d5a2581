// Stand-in of Bukkit's FileConfigurationOptions: the header and whether defaults are saved.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private String header;
	private boolean copyDefaults;

	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	/**
	 * The header set here is always written, so there is nothing to copy.
	 */
	public FileConfigurationOptions copyHeader(boolean value) {
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
