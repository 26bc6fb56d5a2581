/*
 * Handles /resident for players by building a Resident and showing its tribe name and role. With
 * no argument it reports on the sender, and with one argument it reports on the named player.
 * Console senders and calls with two or more arguments return false, so Bukkit shows the usage.
 */
package me.selberio.tribesnextdoor.commands;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.tribe.Resident;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResidentCommand implements CommandExecutor{
	
	TribesNextDoor plugin;

	public ResidentCommand(TribesNextDoor instance) {
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("resident") && sender instanceof Player) {
			
			Player player = (Player) sender;
			
			if (args.length == 0) {
				Resident resident = new Resident(plugin, player);
				player.sendMessage("Tribe: " + resident.getTribeName());
				player.sendMessage("Role: " + resident.getRole());
				return true;
			} else if (args.length == 1) {
				Resident resident = new Resident(plugin, args[0]);
				player.sendMessage("Tribe: " + resident.getTribeName());
				player.sendMessage("Role: " + resident.getRole());
				return true;
			}
		}
		return false;
	}
}
