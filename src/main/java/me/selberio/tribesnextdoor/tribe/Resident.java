/*
 * Resident wraps a player name and answers tribe questions by scanning the plugin's tribe list on
 * every call, so nothing about membership is cached here. The role and tribe-name getters build on
 * getTribe.
 */
package me.selberio.tribesnextdoor.tribe;

import java.util.Iterator;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.util.TribeDataFile;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Resident {
	public TribesNextDoor plugin;
	public String name;
	public TribeDataFile tribeData;
	public FileConfiguration tribeDataFile;
	public FileConfiguration file;
	
	public Resident(TribesNextDoor instance, Player player) {
		this.plugin = instance;
		this.name = player.getName();
		this.tribeData = new TribeDataFile(this.plugin);
		this.tribeDataFile = this.tribeData.getFile();
	}
	/**
	 * Takes the name as given, so a resident can be built for a player who is not online.
	 */
	public Resident(TribesNextDoor instance, String s) {
		this.plugin = instance;
		this.name = s;
		this.tribeData = new TribeDataFile(this.plugin);
		this.tribeDataFile = this.tribeData.getFile();
	}
	
	public String getRole(){
		if(getTribe() == null){
			return "None";
		}else if(getTribe().getChief().equals(name)){
			return "Chief";
		}else if(getTribe().getElders().contains(name)){
			return "Elder";
		}else{
			return "Resident";
		}
	}
	
	//Returns the tribe this resident belongs to, or null if none
	public Tribe getTribe(){
		Iterator<Tribe> iterator = this.plugin.getTribes().iterator();
		while(iterator.hasNext()){
			Tribe t = iterator.next();
			// The first tribe in iteration order that lists the name wins if the name appears in
			// several tribes.
			if(t.getResidents().contains(name)){
				return t;
			}
		}
		return null;
	}
	
	public String getTribeName(){
		if(getTribe() == null){
			return "None";
		}else{
		return getTribe().getName();
		}
	}
	
	public boolean isChief(){
		// This matches the exact string getRole returns, so renaming the role strings there
		// changes this result.
		if(getRole().equals("Chief")){
			return true;
		}
		return false;
	}
	
	public boolean isElder(){
		if(getRole().equals("Elder")){
			return true;
		}
		return false;
	}
	
	public boolean isInTribe(){
		// Same scan as getTribe, giving the same answer as getTribe() != null.
		Iterator<Tribe> iterator = this.plugin.getTribes().iterator();
		while(iterator.hasNext()){
			Tribe t = iterator.next();
			if(t.getResidents().contains(this.name)){
				return true;
			}
		}
		return false;
	}
}
