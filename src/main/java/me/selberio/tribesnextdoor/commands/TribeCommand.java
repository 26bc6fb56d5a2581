/*
 * Handles every /tribe subcommand for in-game players, choosing a branch by args[0] and the exact
 * argument count. Each call builds a Resident for the sender and takes its tribe, which may be
 * null; inTribe and control guard the branches that need it. pay charges GoldWallet costs only
 * after those checks pass. Join requests are stored on the tribe and saved to the shared data
 * file, while invites live only in plugin.invites, keyed by player name. chiefOnly limits elder,
 * set chief, rename and delete to the chief.
 */
package me.selberio.tribesnextdoor.commands;

import java.io.IOException;

import me.selberio.goldwallet.wallet.Wallet;
import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.tribe.Resident;
import me.selberio.tribesnextdoor.tribe.Tribe;
import me.selberio.tribesnextdoor.tribe.TribeBlock;
import me.selberio.tribesnextdoor.util.Message;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Executor for /tribe (alias /t). args[0] is the subcommand; with none, or an unknown one, it
 * returns false so that the usage is shown.
 */
public class TribeCommand implements CommandExecutor {
	
	public TribesNextDoor plugin;
	public TribeUtil util;
	public TribeDataFile tribeData;
	public FileConfiguration tribeDataFile;

	public TribeCommand(TribesNextDoor instance) {
		plugin = instance;
		// This executor keeps its own TribeUtil. tribeData is the plugin's shared tdf, so saves
		// here write the same file the plugin loads from.
		this.util = new TribeUtil(plugin);
		this.tribeData = plugin.tdf;
		this.tribeDataFile = tribeData.getFile();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!cmd.getName().equalsIgnoreCase("tribe")) {
			return false;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command is only available ingame");
			return true;
		}
		if (args.length == 0) {
			return false;
		}
		Player player = (Player) sender;
		Resident resident = new Resident(plugin, player);
		// This is null when the sender is in no tribe; branches use it only after inTribe or
		// control has passed.
		Tribe tribe = resident.getTribe();
		
		// Needs exactly two arguments. An IOException from writing the tribe file is printed, and
		// the command still returns true.
		if (args[0].equalsIgnoreCase("create") && args.length == 2) {
			try {
				new Tribe(args[1], player.getName(), player.getName(), util, plugin).makeTribeFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (args[0].equalsIgnoreCase("info") && args.length == 2) {
			Tribe other = findTribe(args[1], player);
			if (other != null) {
				other.getTribeInfo(player);
			}
		} else if (args[0].equalsIgnoreCase("info") && args.length == 1) {
			if (inTribe(player, resident)) {
				tribe.getTribeInfo(player);
			}
		} else if (args[0].equalsIgnoreCase("join") && args.length == 2) {
			// The request waits on the tribe's Requests list for a chief or elder to answer it.
			Tribe other = findTribe(args[1], player);
			if (other != null) {
				// Asking twice adds no duplicate, but the list is still written and saved.
				if (!other.getRequests().contains(player.getName())) {
					other.getRequests().add(player.getName());
				}
				tribeDataFile.set(other.getName() + ".Requests", other.getRequests());
				tribeData.saveFile();
				player.sendMessage(ChatColor.DARK_GREEN + "You have asked to join the tribe " + ChatColor.GOLD + other.getName());
			}
		} else if ((args[0].equalsIgnoreCase("accept") || args[0].equalsIgnoreCase("decline")) && args.length == 1) {
			// The invited player takes or drops the invite.
			String invitedTo = plugin.invites.remove(player.getName());
			if (invitedTo == null) {
				player.sendMessage(ChatColor.RED + "You have not been invited to a tribe");
			} else if (args[0].equalsIgnoreCase("decline")) {
				player.sendMessage(ChatColor.DARK_GREEN + "You have declined to join the tribe " + ChatColor.GOLD + invitedTo);
			} else {
				// The invite holds only a tribe name, so a tribe renamed or deleted since the
				// invite is reported as not existing.
				Tribe other = findTribe(invitedTo, player);
				if (other != null) {
					other.addToTribe(player.getName(), player);
				}
			}
		} else if (args[0].equalsIgnoreCase("stafftp") && args.length == 1) {
			// Staff are left out of /ttp unless they are on this list.
			if (!player.hasPermission("tribe.staff")) {
				player.sendMessage(Message.NO_PERMISSION.getMessage());
			} else if (plugin.staffTp.remove(player)) {
				player.sendMessage(ChatColor.GREEN + "Tribe teleports to you:" + ChatColor.DARK_RED + " OFF");
			} else {
				plugin.staffTp.add(player);
				player.sendMessage(ChatColor.GREEN + "Tribe teleports to you:" + ChatColor.DARK_RED + " ON");
			}
		} else if (args[0].equalsIgnoreCase("debug") && args.length == 1) {
			TribeBlock block = new TribeBlock(player.getLocation().getChunk(), util, plugin);
			block.debugChunk(player);
			block.debugClaim(player);
		} else if (args[0].equalsIgnoreCase("leave") && args.length == 1) {
			if (inTribe(player, resident)) {
				tribe.leaveTribe(player);
			}
		} else if (args[0].equalsIgnoreCase("spawn") && args.length == 1) {
			// Because && short-circuits, pay runs and charges only for a tribe member.
			if (inTribe(player, resident) && pay(player, "spawn")) {
				tribe.spawn(player);
			}
		} else if (args[0].equalsIgnoreCase("claim") && args.length == 1) {
			if (control(player, resident, false)) {
				tribe.claimLand(player.getName());
			}
		} else if (args[0].equalsIgnoreCase("unclaim") && args.length == 1) {
			if (control(player, resident, false)) {
				new TribeBlock(player.getLocation().getChunk(), util, plugin).unWriteBlock(player);
			}
		} else if (args[0].equalsIgnoreCase("invite") && args.length == 2) {
			if (control(player, resident, false)) {
				Player invited = Bukkit.getPlayer(args[1]);
				// An online player's exact name is used, while an offline name is kept as typed
				// and gets no message. put replaces any earlier invite for that name.
				String name = invited != null ? invited.getName() : args[1];
				plugin.invites.put(name, tribe.getName());
				player.sendMessage(ChatColor.GOLD + name + ChatColor.DARK_GREEN + " has been invited to the tribe");
				if (invited != null) {
					invited.sendMessage("You have currently been invited to join the tribe: " + tribe.getName());
					invited.sendMessage("Type /t accept to accept it, or /t decline to decline it");
				}
			}
		} else if ((args[0].equalsIgnoreCase("accept") || args[0].equalsIgnoreCase("decline")) && args.length == 2) {
			// A chief or elder answers a join request; the tribe data is saved either way.
			if (control(player, resident, false)) {
				Player asker = Bukkit.getPlayer(args[1]);
				// The asker must be online, because acceptRequest and removeRequest take a Player.
				if (asker == null) {
					player.sendMessage(ChatColor.RED + "That person is not online at the moment");
				} else if (!tribe.getRequests().contains(asker.getName())) {
					player.sendMessage(ChatColor.RED + "That person has not asked to join your tribe");
				} else if (args[0].equalsIgnoreCase("accept")) {
					tribe.acceptRequest(asker);
					tribeData.saveFile();
					String added = Message.ADD_MEMBER_TO_TRIBE.getMessage().replaceAll("%n", asker.getName());
					player.sendMessage(added);
					asker.sendMessage(added);
				} else {
					tribe.removeRequest(asker);
					tribeData.saveFile();
					player.sendMessage(ChatColor.DARK_GREEN + "The request of " + ChatColor.GOLD + asker.getName() + ChatColor.DARK_GREEN + " has been declined");
				}
			}
		} else if (args[0].equalsIgnoreCase("kick") && args.length == 2) {
			if (control(player, resident, false)) {
				// Membership is read before removal, so the notice goes only to an online player
				// who was in the tribe and is gone afterwards; /t kick <name> for a non-resident
				// sends them nothing.
				boolean wasResident = tribe.getResidents().contains(args[1]);
				tribe.removeFromTribe(args[1], player);
				util.checkClaimAmount(tribe);
				tribeData.saveFile();
				Player kicked = Bukkit.getPlayer(args[1]);
				if (wasResident && !tribe.getResidents().contains(args[1]) && kicked != null) {
					kicked.sendMessage(Message.REMOVE_MEMBER_FROM_TRIBE.getMessage().replaceAll("%n", kicked.getName()));
				}
			}
		} else if (args[0].equalsIgnoreCase("elder") && args.length == 3 && (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove"))) {
			// Chief only; add passes the sender as well as the target name.
			if (control(player, resident, true)) {
				if (args[1].equalsIgnoreCase("add")) {
					tribe.addElder(player, args[2]);
				} else {
					tribe.removeElder(args[2]);
				}
			}
		} else if (args[0].equalsIgnoreCase("set") && args.length == 3 && args[1].equalsIgnoreCase("chief")) {
			if (control(player, resident, true)) {
				if (tribe.getResidents().contains(args[2])) {
					tribe.changeChief(tribe.getChief(), args[2]);
				} else {
					player.sendMessage(ChatColor.RED + "That person needs to be in the tribe to be chief");
				}
			}
		} else if (args[0].equalsIgnoreCase("set") && args.length == 2 && args[1].equalsIgnoreCase("spawn")) {
			if (control(player, resident, false)) {
				tribe.setSpawn(player);
			}
		} else if (args[0].equalsIgnoreCase("set") && args.length > 2 && args[1].equalsIgnoreCase("msg")) {
			if (control(player, resident, false)) {
				// Words from args[2] on are joined with single spaces, so /t set msg Hello all
				// stores "Hello all". The & codes stay as typed and are translated by the join
				// greeting in onEnable.
				String msg = args[2];
				for (int i = 3; i < args.length; i++) {
					msg += " " + args[i];
				}
				tribe.setJoinMsg(msg);
				player.sendMessage(ChatColor.DARK_GREEN + "Tribe message set");
			}
		} else if (args[0].equalsIgnoreCase("rename") && args.length == 2) {
			// The cost key follows tribe size: 3 residents use rename.under-4-people (default
			// 200), and 4 or more use rename.above-4-people (default 100). control runs first, so
			// a refused sender is never charged.
			if (control(player, resident, true) && pay(player, tribe.getResidents().size() < 4 ? "rename.under-4-people" : "rename.above-4-people")) {
				tribe.renameTribe(args[1]);
			}
		} else if (args[0].equalsIgnoreCase("delete") && args.length == 1) {
			if (control(player, resident, true)) {
				tribe.deleteTribe();
				// The broadcast reads the name from the same Tribe object after deleteTribe has
				// run.
				Bukkit.getServer().broadcastMessage(Message.DELETE_TRIBE.getMessage().replace("%t", tribe.getName()));
			}
		} else {
			// Unknown subcommands and wrong argument counts return false, so the usage is shown.
			return false;
		}
		return true;
	}
	
	/**
	 * The loaded tribe of that name; null, telling the player, when there is none.
	 */
	private Tribe findTribe(String name, Player player) {
		// Matches names case-sensitively, and only against tribes loaded in memory.
		for (Tribe t : plugin.getTribes()) {
			if (t.getName().equals(name)) {
				return t;
			}
		}
		player.sendMessage(ChatColor.RED + "That tribe does not exist");
		return null;
	}
	
	private boolean inTribe(Player player, Resident resident) {
		if (resident.getTribe() == null) {
			player.sendMessage(Message.NOT_IN_A_TRIBE.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * True when the player is the chief of their tribe, or an elder unless chiefOnly; else the
	 * player is told why not.
	 */
	private boolean control(Player player, Resident resident, boolean chiefOnly) {
		if (!inTribe(player, resident)) {
			return false;
		}
		if (resident.isChief() || (!chiefOnly && resident.isElder())) {
			return true;
		}
		player.sendMessage(chiefOnly ? ChatColor.RED + "You must be chief to use this command" : Message.NO_TRIBE_CONTROL.getMessage());
		return false;
	}
	
	/**
	 * Charges Gold-Wallet.CommandCost.<command> when the wallet is hooked, by TribeTeleportCommand's
	 * rule: ops pass the check and pay only when listed in OPs-To-Charge.
	 */
	private boolean pay(Player player, String command) {
		if (plugin.walletApi == null) {
			return true;
		}
		// A cost key missing from the config reads as 0.
		int cost = plugin.getConfig().getInt("Gold-Wallet.CommandCost." + command);
		Wallet wallet = plugin.walletApi.getWallet(player);
		// For example, with a cost of 2 a non-op holding 1 ingot is refused, while an op holding 0
		// passes and pays only if listed in OPs-To-Charge.
		if (wallet.getCurrentAmount() < cost && !player.isOp()) {
			player.sendMessage(ChatColor.RED + "This command requires " + cost + " gold ingot(s) to use");
			return false;
		}
		if (!player.isOp() || plugin.getConfig().getStringList("Gold-Wallet.OPs-To-Charge").contains(player.getName())) {
			wallet.removeGold(cost);
		}
		return true;
	}

}
