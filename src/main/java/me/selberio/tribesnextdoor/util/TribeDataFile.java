/*
 * Opens Data/TribeData.yml under the plugin data folder, creating the folder and file when they
 * are absent. It exposes the YAML configuration, so callers can read and edit it and then write it
 * back with saveFile.
 */
package me.selberio.tribesnextdoor.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.selberio.tribesnextdoor.TribesNextDoor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TribeDataFile {

	File tribeFile;
	FileConfiguration file;
	
	List<String> tribes;
	
	public TribesNextDoor plugin;
	
	public TribeDataFile(TribesNextDoor instance) {
		this.plugin = instance;
		
		tribeFile = new File(plugin.getDataFolder() + File.separator + "Data", "TribeData.yml");
		// mkdir creates only the Data level, so it relies on the plugin data folder already
		// existing.
		tribeFile.getParentFile().mkdir();
		if (!tribeFile.exists()) {
			try {
				tribeFile.createNewFile();
			} catch (IOException e) {
				// A failed create is only printed. Construction goes on and the configuration is
				// still loaded or shared.
				e.printStackTrace();
			}
		}
		// Every TribeDataFile of the enabled plugin shares the configuration plugin.tdf loaded, so
		// what one changes the others read and saveFile writes.
		file = plugin.tdf != null ? plugin.tdf.file : YamlConfiguration.loadConfiguration(tribeFile);
	}
	
	public FileConfiguration getFile() {
		return file;
	}
	
	public void saveFile() {
		try {
			file.save(tribeFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
