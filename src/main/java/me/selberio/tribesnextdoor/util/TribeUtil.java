/*
 * Helpers for tribe code: rebuilding plugin.tribes from the tribe list file, trimming claims to a
 * tribe's allowance, checking and taking items, finding a player's tribe name and testing for an
 * int. The constructor copies whatever plugin.tribeList holds at that moment. It also opens the
 * tribe data file, whose BonusChunks values checkClaimAmount reads.
 */
package me.selberio.tribesnextdoor.util;

import java.util.ArrayList;
import java.util.List;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.tribe.Resident;
import me.selberio.tribesnextdoor.tribe.Tribe;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TribeUtil {

	public TribesNextDoor plugin;
	
	public TribeList tribeList;
	
	public List<String> names;
	
	public TribeDataFile tribeData;
	public FileConfiguration tribeDataFile;
	
	public TribeUtil(TribesNextDoor instance) {
		this.names = new ArrayList<String>();
		this.plugin = instance;
		this.tribeList = plugin.tribeList;
		tribeData = new TribeDataFile(plugin);
		tribeDataFile = tribeData.getFile();
	}
	
	// Drops claimed chunks beyond what residents (six each) plus bonus chunks allow
	public void checkClaimAmount(Tribe tribe) {
		// A missing BonusChunks key reads as 0. Example: 8 chunks, 1 resident and 1 bonus gives 1
		// excess chunk, taken from the end of the list.
		if (tribe.chunks.size() > tribe.residents.size() * 6 + tribeDataFile.getInt(tribe.name + ".BonusChunks")) {
			int d = tribe.chunks.size() - (tribe.residents.size() * 6 + tribeDataFile.getInt(tribe.name + ".BonusChunks"));
			for (int i = 0; i < d; i++) {
				tribe.chunks.remove(tribe.chunks.size() - 1);
			}
		}
	}
	
	public boolean checkItem(Player player, Material item, int amount) {
		// This is true when stacks of the material add up to at least amount across the inventory.
		if (player.getInventory().contains(item, amount))
			return true;
		return false;
	}
	
	public String getTribe(Player player) {
		return new Resident(plugin, player).getTribeName();
	}
	
	public String getTribe(String player) {
		return new Resident(plugin, player).getTribeName();
	}
	
	@SuppressWarnings("unchecked")
	public void refresh() {
		// plugin.tribes is emptied first, so after the call it holds exactly one new Tribe per
		// entry in the file as read now.
		plugin.tribes.clear();
		for (Object s : tribeList.getFile().getList("Tribes")) {
			plugin.tribes.add(new Tribe((String) s, this, plugin));
		}
	}
	
	public void removeItem(Player player, Material item, int amount) {
		if (this.checkItem(player, item, amount)) {
			// The check comes first, so items are taken only when the full amount is present.
			player.getInventory().removeItem(new ItemStack(item, amount));
		}
		else
			player.sendMessage(ChatColor.RED + "You do not have the correct items in your inventory");
	}
	
	/**
	 * "-5" gives true. "2147483648" (past the int range), "", "1.5" and null all give false,
	 * because parseInt throws NumberFormatException for each of them.
	 */
	public boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
	
}
