/*
 * Handles /tribeadmin for ops and holders of tribes.admin. The backup and check actions act on all
 * tribes; every other form is /tribeadmin <tribe> <action> ..., and the tribe must have a section
 * in the shared data file. That tribe is rebuilt from the file as a fresh Tribe. Most actions that
 * change a tribe call saveFile and then util.refresh, so the file is written before the in-memory
 * state is reloaded. Admin carries out the forced add, forced remove, rename, backup and spawn
 * teleport.
 */
package me.selberio.tribesnextdoor.commands;

import java.io.IOException;
import java.util.ArrayList;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.tribe.Tribe;
import me.selberio.tribesnextdoor.util.Admin;
import me.selberio.tribesnextdoor.util.Message;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class TribeAdminCommand implements CommandExecutor {
	
	public TribesNextDoor plugin;
	public TribeUtil util;
	public Admin  admin;
	public TribeDataFile tribeData;
	public FileConfiguration tribeDataFile;
	
	public TribeAdminCommand(TribesNextDoor instance) {
		plugin = instance;
		// This executor keeps its own TribeUtil, while the data file is shared through plugin.tdf
		// and read once here.
		this.util = new TribeUtil(plugin);
		this.admin = new Admin(plugin);
		this.tribeData = plugin.tdf;
		this.tribeDataFile = tribeData.getFile();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("tribeadmin") && sender instanceof Player) {
			if(!sender.isOp() && !sender.hasPermission("tribes.admin")){
				sender.sendMessage(Message.NO_PERMISSION.getMessage());
				return false;
			} else {
				if(args.length == 0) {
					return false;
				}
				if(args[0].equalsIgnoreCase("backup")){
					try {
						// The data is saved before the backup so the backup holds the current
						// state. If an IOException occurs it is printed and the admin is told
						// that the backup failed.
						tribeData.saveFile();
						admin.backup();
						util.refresh();
						sender.sendMessage(ChatColor.DARK_GREEN + "Tribe files backed up");
					} catch (IOException e) {
						e.printStackTrace();
						sender.sendMessage(ChatColor.RED + "Tribe files could not be backed up");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("check")){
					// Deletes every loaded tribe that has no residents. A copy is walked, since
					// deleteTribe removes the tribe from plugin.tribes.
					for(Tribe t : new ArrayList<Tribe>(plugin.tribes)){
						if (t.getResidents().size() == 0){
							t.deleteTribe();
						}
					}
					return true;
				}
				
				Tribe tribe = null;
				try{
					if(tribeDataFile.getConfigurationSection(args[0]) == null){
						sender.sendMessage(ChatColor.RED + "That tribe does not exist");
						return false;
					} else {
						 tribe = new Tribe(args[0], util, plugin);
					}
				} catch (Exception e){
					
				}
				
				// From here on, args[0] names an existing tribe and args[1] is the action;
				// /tribeadmin <tribe> on its own shows the usage.
				if(args.length < 2) {
					return false;
				}
				if(args[1].equalsIgnoreCase("add") && args.length > 2) {
					OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(args[2]);
					
					// getOfflinePlayer returns an object for any name, so hasPlayedBefore is what
					// rules out names never seen on this server.
					if(!p.hasPlayedBefore()) {
						sender.sendMessage(ChatColor.RED + "You sure that person has played before?");
						return true;
					}
					
					admin.forceAdd(p, tribe, (Player) sender);
					tribeData.saveFile();
					util.refresh();
					return true;
					
				} else if((args[1].equalsIgnoreCase("remove") || args[1].equalsIgnoreCase("kick")) && args.length > 2){
					String name = args[0];
					if(tribeDataFile.getConfigurationSection(name) == null){
						sender.sendMessage(ChatColor.RED + "There is no tribe with that name");
						
					} else if(tribe.residents.contains(args[2])) {
						admin.forceRemove(args[2], tribe,(Player) sender);
						tribeData.saveFile();
						util.refresh();
						return true;
					}
					
				} else if(args[1].equalsIgnoreCase("set") && args.length > 3){
					
					if (args[2].equalsIgnoreCase("chief")){
						// The new chief must be online, and the name stored is the server's
						// spelling from getName, not the typed argument.
						if(Bukkit.getServer().getOfflinePlayer(args[3]).isOnline()){
							tribe.changeChief(tribe.getChief(), Bukkit.getServer().getOfflinePlayer(args[3]).getName());
							tribeData.saveFile();
							util.refresh();
							return true;
						} else {
							sender.sendMessage(ChatColor.RED + "That player needs to be online");
						}
					
					}
				} else if(args[1].equalsIgnoreCase("delete")){
					tribe.deleteTribe();
					util.refresh();
					return true;
				} else if(args[1].equalsIgnoreCase("rename") && args.length > 2){
					admin.renameTribe(tribe, args[2]);
					tribeData.saveFile();
					util.refresh();
					return true;
				} else if((args[1].equalsIgnoreCase("bonuschunks") || args[1].equalsIgnoreCase("bonus")) && args.length > 2){
					// The reply reads tribe.bonusChunks after the set, and the tribe is then
					// passed to util.checkClaimAmount.
					tribe.setBonusChunks(Integer.parseInt(args[2]));
					sender.sendMessage(tribe.name +" now has " + tribe.bonusChunks + " bonus chunks total");
					util.checkClaimAmount(tribe);
					return true;
				} else if (args[1].equalsIgnoreCase("spawn")){
					// Teleports the sending admin, not a resident, to the tribe spawn.
					admin.teleportToTribeSpawn((Player)sender, tribe);
					return true;
				}
				
			}
			
		}
		
		return false;
	}
}
