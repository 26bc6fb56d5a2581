// Stand-in of Bukkit's JavaPlugin: the base of a plug-in class, with its data folder, config.yml,
// logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled;

	/**
	 * The server calls this once, after making the plug-in from its plugin.yml.
	 */
	public final void init(String name, File dataFolder) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.logger = Bukkit.getServer().createLogger(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Enables or disables the plug-in; one that throws while enabling stays disabled.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		try {
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		} catch (Throwable t) {
			this.enabled = false;
			logger.log(Level.SEVERE, "Error occurred while " + (enabled ? "enabling " : "disabling ") + name, t);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String command) {
		return getServer().getPluginManager().getCommand(command);
	}

	/**
	 * config.yml of the data folder, read once.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
