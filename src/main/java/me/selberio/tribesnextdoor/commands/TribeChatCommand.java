/*
 * Handles /tc for tribe members. With words, it sends one tribe chat message; with none, it
 * toggles the sender's name in the plugin's shared tribeChat list. The message first goes out as a
 * TribeChatEvent. Only if no listener cancels it is event.getMsg() sent through the tribe, and the
 * typed text is logged.
 */
package me.selberio.tribesnextdoor.commands;

import java.util.logging.Level;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.events.TribeChatEvent;
import me.selberio.tribesnextdoor.tribe.Resident;
import me.selberio.tribesnextdoor.tribe.Tribe;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TribeChatCommand implements CommandExecutor {
	
	TribesNextDoor plugin;

	public TribeChatCommand(TribesNextDoor instance) {
		plugin = instance;
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("tc") && sender instanceof Player) {
			Player player = (Player) sender;
			Resident resident = new Resident(plugin, player);
			if (resident.getTribe() != null){
				Tribe tribe = resident.getTribe();
				if (args.length > 0) {
					String msg = "";
					// Words are joined with a trailing space, so /tc hi all gives "hi all ".
					for(int i = 0; i < args.length; i++) {
						msg += args[i] + " ";
					}
					TribeChatEvent event = new TribeChatEvent(player, msg); //custom event allows other plugins to check the msg and cancel it
					Bukkit.getServer().getPluginManager().callEvent(event);
					if (!event.isCancelled()){
						tribe.sendTribeChatMsg(player, event.getMsg());
						plugin.getLogger().log(Level.INFO, player.getName() + ": " + msg);
						return true;
					} else {
						// A cancelled event returns false, which makes Bukkit show the usage.
						return false;
					}
				} else {
					if (plugin.tribeChat.contains(player.getName())){
						plugin.tribeChat.remove(player.getName());
						player.sendMessage(ChatColor.GREEN + "Tribe chat:" + ChatColor.DARK_RED+" OFF");
					} else {
						plugin.tribeChat.add(player.getName());
						player.sendMessage(ChatColor.GREEN + "Tribe chat:" + ChatColor.DARK_RED+" ON");
					}
				}
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You are not in a tribe");
				return true;
			}
		}
		return false;
	}
}
