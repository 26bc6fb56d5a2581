/*
 * Bukkit plugin entry point that sets up config defaults and data files, registers the event
 * listener, hooks GoldWallet and attaches five command executors, then loads saved tribes into the
 * shared tribes list. The public fields are the plugin's shared state: the command executors read
 * and change tribes, staffTp, tribeChat and invites, and reach the tribe data through tdf.
 * onEnable must run first, because it creates tribeList and tdf before any TribeUtil is built.
 * walletApi is set only when GoldWallet is both enabled in the config and running. Eight ticks
 * after loading, a delayed task fills in missing tribe messages and greets online residents.
 */
package me.selberio.tribesnextdoor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import me.selberio.goldwallet.GoldWallet;
import me.selberio.goldwallet.api.WalletAPI;
import me.selberio.tribesnextdoor.commands.ResidentCommand;
import me.selberio.tribesnextdoor.commands.TribeAdminCommand;
import me.selberio.tribesnextdoor.commands.TribeChatCommand;
import me.selberio.tribesnextdoor.commands.TribeCommand;
import me.selberio.tribesnextdoor.commands.TribeTeleportCommand;
import me.selberio.tribesnextdoor.listeners.TribeListener;
import me.selberio.tribesnextdoor.tribe.Tribe;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeList;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TribesNextDoor extends JavaPlugin {
	
	/**
	 * Loaded tribes, filled in onEnable from the names in tribeList that also have a section in
	 * tdf.
	 */
	public ArrayList<Tribe> tribes = new ArrayList<Tribe>();
	/**
	 * Staff who allow /ttp to reach them, toggled by /t stafftp; this list holds Player objects,
	 * not names.
	 */
	public ArrayList<Player> staffTp = new ArrayList<Player>();
	public TribeUtil util;
	public List<String> tribeChat;
	public static File path;
	public Logger log;
	public TribeList tribeList;
	public TribeDataFile tdf;
	/**
	 * Maps an invited player's name to a tribe name, so each player has at most one pending
	 * invite; it is kept only in memory.
	 */
	public Map<String, String> invites = new HashMap<String, String>();
	public GoldWallet goldWallet;
	public WalletAPI walletApi;
	/**
	 * Default for Gold-Wallet.OPs-To-Charge: ops on that list pay command costs, and other ops use
	 * the commands for free.
	 */
	public String[] opsToCharge = {"exampleop"};
		
	public void onEnable(){
		FileConfiguration config = getConfig();
		config.options().header("Note: Gold wallet is a separate plugin which was also made by me which allows for gold ingots to be used as a currency for the commands such as /ttp and /t spawn");
		config.addDefault("Gold-Wallet.Enabled", false);
		config.addDefault("Gold-Wallet.CommandCost.spawn", 2);
		config.addDefault("Gold-Wallet.CommandCost.ttp", 1);
		config.addDefault("Gold-Wallet.CommandCost.rename.under-4-people", 200);
		config.addDefault("Gold-Wallet.CommandCost.rename.above-4-people", 100);
		config.addDefault("Gold-Wallet.OPs-To-Charge", Arrays.asList(opsToCharge));
		config.addDefault("Tribe.Ground-Regen-From-Explosions", true);
		config.addDefault("Tribe.Damage-On-Block-Break", 2);
		config.options().copyHeader(true);
		config.options().copyDefaults(true);
		// Defaults are copied into the config and written back, so new keys appear in the file
		// without overwriting values that are already set.
		saveConfig();
		makeFiles();
		// Every TribeUtil and TribeDataFile built below reads these two.
		tribeList = new TribeList(this);
		tdf = new TribeDataFile(this);
		
		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(new TribeListener(this), this);
		
		util = new TribeUtil(this);
		path = getDataFolder();
		tribeChat = new ArrayList<String>();
		log = this.getLogger();
		// walletApi stays null unless both checks pass, and the commands treat a null walletApi as
		// no charge. If the option is off and the plugin is absent, nothing is logged.
		if(config.getBoolean("Gold-Wallet.Enabled") && Bukkit.getPluginManager().isPluginEnabled("GoldWallet")){
			goldWallet = (GoldWallet) Bukkit.getPluginManager().getPlugin("GoldWallet");
			walletApi = goldWallet.getApi();
			log.info("GoldWallet hooked successfully");
		} else if(config.getBoolean("Gold-Wallet.Enabled") && !Bukkit.getPluginManager().isPluginEnabled("GoldWallet")){
			log.warning("You have gold wallet enabled in config, but the plugin is not enabled");
		} else if(!config.getBoolean("Gold-Wallet.Enabled") && Bukkit.getPluginManager().isPluginEnabled("GoldWallet")){
			log.info("To make use of GoldWallet, please enable it in the config for this plugin");
		}
		
		this.getCommand("tribe").setExecutor(new TribeCommand(this));
		this.getCommand("tribeadmin").setExecutor(new TribeAdminCommand(this));
		this.getCommand("ttp").setExecutor(new TribeTeleportCommand(this));
		this.getCommand("resident").setExecutor(new ResidentCommand(this));
		this.getCommand("tc").setExecutor(new TribeChatCommand(this));
				
		// Each saved name is broadcast, but a Tribe is built only when tdf has a section for that
		// name, so names with no data are skipped.
		if(!tribeList.getFile().getList("Tribes").isEmpty()){
			for(String s : tribeList.getFile().getStringList("Tribes") ){
				this.getServer().broadcastMessage(s);
				if(tdf.getFile().getConfigurationSection(s) != null){
					tribes.add(new Tribe(s, util, this));
				}
			}
		}
		// Runs 8 ticks after enable (0.4 s at 20 ticks per second). The default TribeMsg is set on
		// tdf in memory only; this task does not save the file.
		this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	            @Override
	            public void run() {
	                for(Tribe tribe : tribes){
	                	if (tdf.getFile().getString(tribe.name + ".TribeMsg") == null){
	                		tdf.getFile().set(tribe.name + ".TribeMsg", "Set tribe message with /t set msg <message>");
	                	}
	                	for(Player p : getServer().getOnlinePlayers()){
	                		if(tribe.getResidents().contains(p.getName())){
	                			// translate & colour codes into section-sign colour codes
	                			p.sendMessage(tribe.getName() + ": " + tribe.getJoinMsg().replaceAll("&([a-f A-F 0-9])", "\u00A7$1"));
	                		}
	                		
	                	}
	                }
	            }
	        }, 8L);
	}
	
	/**
	 * Only in-memory state is emptied; no tribe data is saved here.
	 */
	public void onDisable(){
		tribes.clear();
		invites.clear();
		tribeChat.clear();
		staffTp.clear();
	}
		
	/**
	 * Returns null until onEnable has set it.
	 */
	public static File getPath(){
		return path;
	}
	
	public ArrayList<Tribe> getTribes(){
		return tribes;
	}
	
	public Logger getLog(){
		return log;
	}
	
	/**
	 * Creates Backup inside the data folder. The second mkdir acts on the parent of Data, which is
	 * the data folder itself.
	 */
	public void makeFiles(){
		File backupFolder = new File(getDataFolder() + "/Backup");
		backupFolder.mkdir();
		File tribeData = new File(getDataFolder() + File.separator + "Data");
		tribeData.getParentFile().mkdir();
	}
	
	
}
