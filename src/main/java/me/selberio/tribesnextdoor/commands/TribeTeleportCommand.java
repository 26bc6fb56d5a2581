/*
 * Handles /ttp <player>, teleporting a tribe member to an online player through
 * Tribe.tribeTeleport. With GoldWallet hooked, the sender needs the Gold-Wallet.CommandCost.ttp
 * amount unless they are an op. They also may not reach a tribe.staff player who is absent from
 * plugin.staffTp, and they pay unless they are an op missing from OPs-To-Charge. Without a wallet,
 * the teleport goes ahead at no cost.
 */
package me.selberio.tribesnextdoor.commands;

import me.selberio.goldwallet.wallet.Wallet;
import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.tribe.Resident;
import me.selberio.tribesnextdoor.tribe.Tribe;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

public class TribeTeleportCommand implements CommandExecutor{

	TribesNextDoor plugin;
	TribeUtil util;
	public TribeTeleportCommand(TribesNextDoor instance) {
		plugin = instance;
		util = new TribeUtil(plugin);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ttp")){
			if(sender instanceof Player) {
				Player player = (Player) sender;
				Resident resident = new Resident(plugin, player);
				if(resident.getTribe() == null) {
					player.sendMessage(ChatColor.RED + "You are not in a tribe");
					return true;
				} else {
					Tribe tribe = resident.getTribe();
							
					// args[0] is required; without it the usage is shown.
					if(args.length == 0) {
						return false;
					}
					OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(args[0]);
					// the wallet API is only hooked when GoldWallet is enabled
					Wallet wallet = plugin.walletApi != null ? plugin.walletApi.getWallet(player) : null;

					if(p.isOnline()){
						if(wallet != null){
							if(wallet.getCurrentAmount() >= plugin.getConfig().getInt("Gold-Wallet.CommandCost.ttp") || player.isOp()){
								// p is online here, so it is a Player and the cast holds. The
								// staff check comes before the charge, so a refused teleport costs
								// nothing.
								if(((Permissible) p).hasPermission("tribe.staff") && !plugin.staffTp.contains(p)) {
									player.sendMessage(ChatColor.RED + "You cannot tp to staff by default, unless they toggle it on");
									return true;
								}	
								// For example, with a cost of 1, an unlisted op pays nothing, a
								// listed op pays 1, and every non-op pays 1.
								if(!player.isOp() || (plugin.getConfig().getStringList("Gold-Wallet.OPs-To-Charge").contains(player.getName()))){
									wallet.removeGold(plugin.getConfig().getInt("Gold-Wallet.CommandCost.ttp"));
								}
								tribe.tribeTeleport(player, (Player) p);
								return true;
								
							} else {
								player.sendMessage(ChatColor.RED + "This command requires " +  plugin.getConfig().getInt("Gold-Wallet.CommandCost.ttp") + " gold ingot(s) to use");
								return true;
							}
						} else {
						
							tribe.tribeTeleport(player, (Player) p);
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "That person is not online at the moment");
						return true;
					}
				}
			} else {
				// The console gets this message and then the false below, which shows the usage.
				sender.sendMessage("This command is only available ingame");
			}
		
		}
		return false;
	}
}
