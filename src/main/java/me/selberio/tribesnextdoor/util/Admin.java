/*
 * Admin actions on a chosen tribe or player. Each method that changes a tribe hands the change to
 * Tribe, then saves and reloads the plugin configuration and calls TribeUtil.refresh, so
 * plugin.tribes is rebuilt from the tribe list file. backup copies config.yml, TribeList.yml and
 * TribeData.yml into a new timestamped folder under Backup.
 */
package me.selberio.tribesnextdoor.util;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.tribe.Resident;
import me.selberio.tribesnextdoor.tribe.Tribe;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.FileUtil;

public class Admin {

	TribesNextDoor plugin;
	TribeUtil util;
	
	public String path = "plugins/TribesNextDoor/Players/";
	
	public Admin(TribesNextDoor instance) {
		this.plugin = instance;
		this.util = new TribeUtil(plugin);
	}
	
	public void backup() throws IOException {
		// The time uses hyphens rather than colons, so the folder name is also valid on file
		// systems that reject colons.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Calendar cal = Calendar.getInstance();
		String name = dateFormat.format(cal.getTime());
		File path = new File(plugin.getDataFolder() + File.separator + "Backup" + File.separator + name);
		File file = new File(path, "config.yml");
		File tribesF = new File(path, "TribeList.yml");
		File tribesFD = new File(path, "TribeData.yml");
		
		// mkdirs creates both Backup and the timestamped folder. createNewFile returns false
		// instead of throwing when a file already exists.
		path.mkdirs();
		file.createNewFile();
		tribesF.createNewFile();
		tribesFD.createNewFile();
		
		// The copies are taken before saveConfig runs, so the backup holds what was on disk, not
		// unsaved configuration changes.
		FileUtil.copy(new File(plugin.getDataFolder() + File.separator + "config.yml"), file);
		FileUtil.copy(plugin.tribeList.file, tribesF);
		FileUtil.copy(plugin.tdf.tribeFile, tribesFD);
		plugin.saveConfig();
		util.refresh();
	}
	
	public void forceAdd(OfflinePlayer player, Tribe tribe, Player sender) {
		tribe.addToTribe(player.getName(), sender);
		plugin.saveConfig();
		plugin.reloadConfig();
		util.refresh();
	}

	public void forceChiefChange(Tribe tribe, Player player, Player sender) {
		Resident resident = new Resident(this.plugin, player.getName());
		// If the player is not in this tribe, only the sender is told. The configuration is still
		// saved, reloaded and refreshed.
		if (resident.getTribe().equals(tribe))
			tribe.changeChief(tribe.getChief(), player.getName());
		else
			sender.sendMessage(ChatColor.RED + "That person needs to be in the tribe to be chief");
		plugin.saveConfig();
		plugin.reloadConfig();
		util.refresh();
	}

	public void forceDelete(String name, Player player) throws IOException {
		// When plugin.getTribes() does not report the name's tribe, nothing is deleted, saved or
		// refreshed, and player gets no message.
		if (this.plugin.getTribes().contains(new Tribe(name,this.util, this.plugin))) {
			Tribe tribe = new Tribe(name,this.util, this.plugin);
			tribe.deleteTribe();
			plugin.saveConfig();
			plugin.reloadConfig();
			util.refresh();
		}
	}

	public void forceRemove(String name, Tribe tribe, Player sender) {
		tribe.removeFromTribe(name, sender);
		// Removing a resident lowers the allowance by six chunks, so claims over the new limit are
		// trimmed here.
		util.checkClaimAmount(tribe);
		plugin.saveConfig();
		plugin.reloadConfig();
		util.refresh();
	}
	
	public void renameTribe(Tribe tribe, String newName) {
		tribe.renameTribe(newName);
		plugin.saveConfig();
		plugin.reloadConfig();
		util.refresh();
	}

	public void teleportToTribeSpawn(Player player, Tribe tribe) {
		tribe.spawn(player);
	}
	
}
