/*
 * Keeps the tribe names as a list under the key Tribes in Data/TribeList.yml. The constructor
 * creates the file if needed, loads it into list and writes an empty list when the key is missing.
 * Each add, remove or rename edits list and saves the whole file. getFile rereads the disk on each
 * call and returns a new configuration, not list.
 */
package me.selberio.tribesnextdoor.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.selberio.tribesnextdoor.TribesNextDoor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TribeList {

	public File file;
	public FileConfiguration list;
	public List<String> tribes;
	
	public TribesNextDoor plugin;
	
	public TribeList(TribesNextDoor instance) {
		this.plugin = instance;
		
		file = new File(plugin.getDataFolder() + File.separator + "Data", "TribeList.yml");
		file.getParentFile().mkdir();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		list = this.getFile();
		tribes = new ArrayList<String>();
		// getList gives null when the key is absent, as in a newly created empty file.
		if (list.getList("Tribes") == null) {
			list.set("Tribes", tribes);
		}
		list.options().copyDefaults(true);
		saveFile();
	}
	
	public FileConfiguration getFile() {
		return YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveFile() {
		try {
			list.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void addToList(String name) {
		List<String> tList = (List<String>) list.getList("Tribes");
		if (tList.isEmpty()) {						//If the list is empty make a new list and set it
			List<String> toPut = new ArrayList<String>();
			
			toPut.add(name);
			
			list.set("Tribes", toPut);
			saveFile();
			return;
		}											//Else just add to it
		// Duplicates are not checked, so adding a name twice stores it twice.
		tList.add(name);
		list.set("Tribes", tList);
		saveFile();
	}
	
	public void removeFromList(String name) {
		List<String> tList = (List<String>) list.getList("Tribes");
		// List.remove(Object) drops only the first match. Nothing is saved when the name is
		// absent.
		if (tList.contains(name)) {
			tList.remove(name);
			list.set("Tribes", tList);
			saveFile();
		}
	}
	
	public void renameFromList(String oldString, String newString) {
		// The new name goes to the end of the list. It is added even when oldString was not
		// present.
		removeFromList(oldString);
		addToList(newString);
	}
	
}
