/*
 * Keeps one tribe's state in memory and mirrors it into a shared FileConfiguration obtained from
 * TribeDataFile. Per-tribe values live under keys prefixed by the tribe name, such as
 * "Name.Residents", while top-level chunk keys map a chunk string to its owning tribe's name. The
 * first constructor builds a new tribe from the maker's current position, and nothing is written
 * until makeTribeFile passes its checks; the second rebuilds a saved tribe from those keys. Most
 * mutators change the in-memory field, write it back under the same key and call saveFile, then
 * notify online residents. Create, rename and delete also keep plugin.getTribes() and TribeList in
 * step.
 */
package me.selberio.tribesnextdoor.tribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.events.TribeTpEvent;
import me.selberio.tribesnextdoor.util.Message;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeList;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Tribe {
		
	/**
	 * Both lists hold player names. addElder only promotes existing residents, and leaveTribe and
	 * removeFromTribe drop a name from both lists, so elders stays a subset of residents through
	 * these paths.
	 */
	public List<String> residents, elders;
	/**
	 * spawn is stored as "x,y,z" text of doubles and parsed back by spawn(); Chief is a single
	 * player name compared with equals by leaveTribe and removeFromTribe.
	 */
	public String name, Chief, spawn, maker;
	/**
	 * Entries are chunk strings produced by TribeBlock.writeChunk; getTribeInfo reports chunks
	 * against residents*6 plus bonusChunks and extraChunks against 10.
	 */
	public List<String> chunks, extraChunks;
	public TribeUtil util;
	public TribesNextDoor plugin;
	public World world;
	public List<String> requests;
	public int bonusChunks;
	public String joinMsg;
	public TribeList tribeList;
	public TribeDataFile tribeData;

	/**
	 * All writes go into this config and reach disk only when tribeData.saveFile() runs.
	 */
	public FileConfiguration tribeDataFile;
	
	/**
	 * The maker must be online, since getPlayer(maker) is dereferenced for both the spawn text and
	 * the world.
	 */
	public Tribe(String name, String ChiefName, String maker, TribeUtil util, TribesNextDoor plugin){
		this.util = util;
		this.plugin = plugin;
		
		tribeData = new TribeDataFile(plugin);
		tribeDataFile = tribeData.getFile();
		tribeList = plugin.tribeList;
		
		this.name = name;
		this.Chief = ChiefName;
		this.maker = maker;
		// For example, a maker standing at 10.5, 64.0, -3.2 gives the spawn "10.5,64.0,-3.2".
		this.spawn = "" + Bukkit.getServer().getPlayer(maker).getLocation().getX() + "," 
		+ Bukkit.getServer().getPlayer(maker).getLocation().getY() + ","
		+ Bukkit.getServer().getPlayer(maker).getLocation().getZ();
		this.residents = new ArrayList<String>();
		this.elders = new ArrayList<String>();
		this.chunks = new ArrayList<String>();
		this.world = Bukkit.getServer().getPlayer(maker).getLocation().getWorld();
		this.extraChunks = new ArrayList<String>();
		this.requests = new ArrayList<String>();
		this.bonusChunks = 0;
		this.joinMsg = "Set tribe message with /t set msg <message>";
	}
	
	/**
	 * Reads every field back from the "<name>." keys; for an absent key, Bukkit's getStringList
	 * yields an empty list and getInt yields 0.
	 */
	public Tribe(String name, TribeUtil util, TribesNextDoor plugin){
		this.util = util;
		this.plugin = plugin;
		tribeList = plugin.tribeList;
		
		tribeData = new TribeDataFile(plugin);
		tribeDataFile = tribeData.getFile();
		
		this.name = name;
		this.Chief = tribeDataFile.getString(name + ".Chief");
		this.maker = tribeDataFile.getString(name + ".Maker");
		this.spawn = tribeDataFile.getString(name + ".Spawn");
		this.residents = tribeDataFile.getStringList(name + ".Residents");
		this.elders = tribeDataFile.getStringList(name + ".Elders");
		this.chunks = tribeDataFile.getStringList(name + ".Chunks");
		this.world = Bukkit.getWorld(tribeDataFile.getString(name + ".World"));
		this.extraChunks = tribeDataFile.getStringList(name + ".ExtraChunks");
		this.requests = tribeDataFile.getStringList(name + ".Requests");
		this.bonusChunks = tribeDataFile.getInt(name + ".BonusChunks");
		this.joinMsg = tribeDataFile.getString(name + ".TribeMsg");
	}
	
	/**
	 * Only a name present in requests is admitted. The residents write is not saved here, and
	 * removeRequest does not save either, so both stay in memory until a later saveFile call.
	 */
	public void acceptRequest(Player player){
		if(requests.contains(player.getName())){
			this.residents.add(player.getName());
			tribeDataFile.set(name + ".Residents", residents);
			removeRequest(player);
		}
		return;
	}
	
	/**
	 * player receives the error messages; name is the resident being promoted, and it must already
	 * be in residents but not yet in elders.
	 */
	public void addElder(Player player, String name) {
		if(residents.contains(name)){
			if(elders.contains(name)){
				player.sendMessage(ChatColor.RED + "That person is already an elder ... moron");
				return;
			}
			this.elders.add(name);
			this.tribeDataFile.set(this.name + ".Elders", this.elders);
			tribeData.saveFile();
			
			// The new elder is also a resident, so they receive the announcement too if online.
			for (String people : this.residents) {
				OfflinePlayer person = Bukkit.getServer().getOfflinePlayer(people);
				if (person.isOnline()) {
					((Player) person).sendMessage(name + " is now elder");
				}
			}
		}
		else
			player.sendMessage(ChatColor.RED + "That person isn't even in the tribe you derp");
	}

	/**
	 * Resident.getTribe() returning null means the player belongs to no tribe, which is the only
	 * condition checked; pending requests are not consulted. On success, the new member is saved
	 * first and then included in the broadcast loop.
	 */
	public void addToTribe(String name, Player sender) {
		Resident resident = new Resident(plugin, name);
		if(resident.getTribe() == null){
			this.residents.add(name);
			this.tribeDataFile.set(this.name + ".Residents", this.residents);
			tribeData.saveFile();
			for (String people : this.residents) {
				OfflinePlayer person = Bukkit.getServer().getOfflinePlayer(people);
				if (person.isOnline()) {
					((Player) person).sendMessage(ChatColor.GOLD + name + ChatColor.GREEN + " has been added to the tribe");
				}
			}
			return;
		}
		sender.sendMessage(ChatColor.RED + "That person is already in the tribe " + resident.getTribeName());
	}
	
	/**
	 * Only the Chief field and key change; the residents and elders lists are left as they are.
	 */
	public void changeChief(String oldChief, String newChief) {
		this.Chief = newChief;
		tribeDataFile.set(name+".Chief", Chief);
		tribeData.saveFile();
		for (String people : this.residents) {
			OfflinePlayer person = Bukkit.getServer().getOfflinePlayer(people);
			if (person.isOnline()) {
				((Player) person).sendMessage(newChief + " is now chief");
			}
		}
	}
	
	/**
	 * The player must be online under this name; the chunk they stand in is passed to
	 * TribeBlock.writeBlock, which does the claiming.
	 */
	public void claimLand(String name){
		Player claimer = Bukkit.getServer().getPlayer(name);
		Chunk toClaim = claimer.getLocation().getChunk();
		TribeBlock claim = new TribeBlock(toClaim, this.util, this.plugin);
		claim.writeBlock(claimer);
	}

	/**
	 * The chunk keys are cleared before the tribe's own section, then the list entry is removed
	 * and the file saved before the object leaves plugin.getTribes().
	 */
	public void deleteTribe(){
		// top-level chunk keys map to the name of the tribe owning them
		for(String chunks: tribeDataFile.getKeys(false)){
			if(tribeDataFile.getString(chunks).equals(name)){
				tribeDataFile.set(chunks, null);
			}
		}
		// In a Bukkit configuration, setting a path to null removes it along with everything
		// nested beneath it.
		tribeDataFile.set(name, null);
		this.tribeList.removeFromList(name);
		tribeData.saveFile();
		plugin.getTribes().remove(this);
	}
	
	public int getBonusChunks(){
		return bonusChunks;
	}
	
	public String getChief(){
		return Chief;
	}

	/**
	 * The getters return the live lists, so changes made by a caller alter this tribe without
	 * writing to the file.
	 */
	public List<String> getChunks(){
		return chunks;
	}

	public List<String> getElders(){
		return elders;
	}
	
	public List<String> getExtraChunks(){
		return extraChunks;
	}
	
	public String getJoinMsg(){
		return joinMsg;
	}
	
	public String getMaker(){
		return maker;
	}
	
	public String getName(){
		return name;
	}
	
	public List<String> getRequests(){
		return requests;
	}
	
	public List<String> getResidents(){
		return residents;
	}
	
	public String getSpawn(){
		return spawn;
	}
	
	public TribesNextDoor getplugin(){
		return plugin;
	}
	
	/**
	 * The claimed counts come from the file rather than the in-memory lists; with 3 residents and
	 * 2 bonus chunks, the cap shown is 3*6+2 = 20.
	 */
	public void getTribeInfo(Player player) {
		player.sendMessage(ChatColor.DARK_GREEN + "Name: " + ChatColor.GOLD + getName());
		player.sendMessage(ChatColor.DARK_GREEN + "Claimed: " + ChatColor.GOLD + tribeDataFile.getList(name + ".Chunks").size() + "/" + ((residents.size() * 6) + tribeDataFile.getInt(name + ".BonusChunks")));
		player.sendMessage(ChatColor.DARK_GREEN + "Extra claim: " + ChatColor.GOLD + tribeDataFile.getList(name + ".ExtraChunks").size() + "/10" ); 
		player.sendMessage(ChatColor.DARK_GREEN + "Chief: " + ChatColor.GOLD + getChief());
		player.sendMessage(ChatColor.DARK_GREEN + "Maker: " + ChatColor.GOLD + getMaker());
		player.sendMessage(ChatColor.DARK_GREEN + "Elders: " + ChatColor.GOLD + getElders().toString());
		player.sendMessage(ChatColor.DARK_GREEN + "Residents: " + ChatColor.GOLD + getResidents().toString());
		
	}
	
	public TribeUtil getUtil(){
		return util;
	}

	
	public World getWorld(){
		return world;
	}
	
	/**
	 * The chief cannot leave. Anyone else is removed from elders, if present, and from residents,
	 * and one saveFile covers both writes.
	 */
	public void leaveTribe(Player player){
		if(getChief().equals(player.getName())){
			player.sendMessage("You must pass ownership on before leaving your tribe");
			return;
		}
		else{
			if(this.getElders().contains(player.getName())){
				this.elders.remove(player.getName());
				tribeDataFile.set(this.name + ".Elders", this.elders);
			}
			this.residents.remove(player.getName());
			tribeDataFile.set(this.name + ".Residents", this.residents);
			tribeData.saveFile();
			// The leaver is already out of residents at this point, so they get LEAVE_TRIBE
			// instead of the broadcast.
			for(String people: residents){
				OfflinePlayer person = Bukkit.getServer().getOfflinePlayer(people);
				if(person.isOnline()){
					Bukkit.getServer().getPlayer(people).sendMessage(Message.PLAYER_LEFT_TRIBE.getMessage().replaceAll("%n", player.getName()));
				}
			}
			player.sendMessage(Message.LEAVE_TRIBE.getMessage().replace("%t", name));
		}
	}
	
	@SuppressWarnings("unchecked")
	public void makeTribeFile() throws IOException {
		Resident resident = new Resident(this.plugin, this.Chief);
		if(this.name.equals("None")){
			 Bukkit.getServer().getPlayer(maker).sendMessage("The tribe cannot have that name because i am a lazy dev");
			 return;
		}
		if(!(Bukkit.getServer().getPlayer(maker).getWorld().getEnvironment() == World.Environment.NORMAL)){
			Bukkit.getServer().getPlayer(maker).sendMessage(Message.MAKE_TRIBE_NOT_NORMAL_WORLD.getMessage());
			return;
		}
		TribeBlock block = new TribeBlock(Bukkit.getServer().getPlayer(maker).getLocation().getChunk(), this.util, this.plugin);
		// getOwnerName() returns "None" for a chunk with no owner, the same value the name check
		// above refuses as a tribe name.
		if(!block.getOwnerName().equals("None")){
			Bukkit.getServer().getPlayer(maker).sendMessage("There is already a tribe here");
			return;
		}
		if(resident.getTribe() == null){
			// The chief is added before the section is written, so the saved Residents list
			// already contains them.
			this.residents.add(this.Chief);
			// An existing ".Name" key under this name means another tribe already holds it.
			if(this.tribeDataFile.get(this.name + ".Name")== null){
				this.tribeDataFile.set(this.name + ".Name", this.name);
				this.tribeDataFile.set(this.name + ".Chief", this.Chief);
				this.tribeDataFile.set(this.name + ".Residents", this.residents);
				this.tribeDataFile.set(this.name + ".Elders", this.elders);
				this.tribeDataFile.set(this.name + ".Spawn", this.spawn);
				this.tribeDataFile.set(this.name + ".Maker", this.maker);
				this.tribeDataFile.set(this.name + ".Chunks", this.chunks);
				this.tribeDataFile.set(this.name + ".World", this.world.getName());
				this.tribeDataFile.set(this.name + ".ExtraChunks", this.extraChunks);
				this.tribeDataFile.set(this.name + ".Requests", this.requests);
				this.tribeDataFile.set(this.name + ".BonusChunks", this.bonusChunks);
				this.tribeDataFile.set(this.name + ".TribeMsg", this.joinMsg);

				Player claimer = Bukkit.getServer().getPlayer(this.maker);
				Chunk toClaim = claimer.getLocation().getChunk();
				TribeBlock tBlock = new TribeBlock(toClaim, this.util, this.plugin);
				// The starting chunk is appended to the list read back from ".Chunks" and also
				// written as a top-level key pointing at this tribe, the reverse lookup that
				// deleteTribe and renameTribe scan.
				List<String> current = (List<String>) tribeDataFile.getList(this.name + ".Chunks");
				String claimString = tBlock.writeChunk(toClaim);
				current.add(claimString);
				this.tribeDataFile.set(tBlock.writeChunk(toClaim), this.name);
				tribeData.saveFile();
				claimer.sendMessage(Message.CLAIM_CHUNK_SUCCESS.getMessage());
				// The tribe is registered in plugin.getTribes() and TribeList only after the save,
				// so a failed check leaves no entry in either.
				plugin.getTribes().add(this);
				tribeList.addToList(name);
				Bukkit.getServer().broadcastMessage(Message.MAKE_TRIBE.getMessage().replace("%t", name).replaceAll("%c", Chief));
			}
			else{
				Bukkit.getServer().getPlayer(this.maker).sendMessage("There is already a tribe with that name");
			}
		}
		else{
			Bukkit.getServer().getPlayer(this.maker).sendMessage("That person is already in a tribe");
		}
		return;
	}
	
	/**
	 * Unlike addElder, this method does no residency check and sends no error. Bukkit.getPlayer
	 * returns null for offline names, and those are skipped.
	 */
	public void removeElder(String name){
		if(!(this.elders.contains(name))){
			return;
		}
		this.elders.remove(name);
		this.tribeDataFile.set(this.name + ".Elders", this.elders);
		tribeData.saveFile();
		for(String people: this.residents){
			Player person = Bukkit.getPlayer(people);
			if(person != null){
				person.sendMessage(name + " is no longer town elder");
			}
		}
	}

	/**
	 * The Resident is built from the sender, so the role being checked belongs to the sender and
	 * not to the target.
	 */
	public void removeFromTribe(String name, Player sender) {
		Resident resident = new Resident(plugin, sender);
		// An admin (op or tribes.admin) removes members of any tribe.
		if(resident.getRole().equals("Chief") || resident.getRole().equals("Elder") || sender.hasPermission("tribes.admin")){
			// The chief stays until the role is handed on; only an admin removes them.
			if(name.equals(this.Chief) && !sender.hasPermission("tribes.admin")){
				sender.sendMessage(ChatColor.RED + "The chief cannot be kicked from the tribe");
				return;
			}
			if(this.getResidents().contains(name)){
				this.residents.remove(name);
				this.tribeDataFile.set(this.name + ".Residents", this.residents);
				if(this.getElders().contains(name)){
					this.elders.remove(name);
					this.tribeDataFile.set(this.name + ".Elders", this.elders);
				}
				tribeData.saveFile();
				// The kicked player was removed from residents before this loop, so only the
				// remaining members are told.
				for (String people : this.residents) {
					OfflinePlayer person = Bukkit.getServer().getOfflinePlayer(people);
					if (person.isOnline()) {
						((Player) person).sendMessage(ChatColor.GOLD + name + ChatColor.GREEN + " has been kicked from the tribe");
					}
				}
				return;
			}
			sender.sendMessage(ChatColor.RED + "That person was not in the tribe anyway...");
		}
		else{
			sender.sendMessage(ChatColor.RED + "You need to be a chief or elder to use this command");
		}
	}
	
	/**
	 * Writes the shortened list without saving; acceptRequest relies on this after admitting a
	 * player.
	 */
	public void removeRequest(Player player){
		if(requests.contains(player.getName())){
			requests.remove(player.getName());
			tribeDataFile.set(name + ".Requests", requests);
		}
		return;
	}
	
	/**
	 * Every field is copied under the new name before the old section is cleared, since the copies
	 * read from the old keys. The object leaves
	 * plugin.tribes first and is added back only after its fields are reloaded under the new name.
	 */
	public void renameTribe(String newName) {
		Bukkit.getServer().broadcastMessage(ChatColor.DARK_GREEN + "The tribe " + ChatColor.GOLD + this.name + ChatColor.DARK_GREEN + " shall now go by the name " + ChatColor.GOLD + newName);
		plugin.tribes.remove(this);
		this.tribeDataFile.set(newName + ".Name", newName);
		this.tribeDataFile.set(newName + ".Chief", this.tribeDataFile.getString(this.name + ".Chief"));
		this.tribeDataFile.set(newName + ".Maker", this.tribeDataFile.getString(this.name + ".Maker"));
		this.tribeDataFile.set(newName + ".Spawn", this.tribeDataFile.getString(this.name + ".Spawn"));
		this.tribeDataFile.set(newName + ".Residents", this.tribeDataFile.getStringList(this.name + ".Residents"));
		this.tribeDataFile.set(newName + ".Elders", this.tribeDataFile.getStringList(this.name + ".Elders"));
		this.tribeDataFile.set(newName + ".Chunks", this.tribeDataFile.getStringList(this.name + ".Chunks"));
		this.tribeDataFile.set(newName + ".World", this.tribeDataFile.getString(this.name + ".World"));
		this.tribeDataFile.set(newName + ".ExtraChunks", this.tribeDataFile.getStringList(this.name + ".ExtraChunks"));
		this.tribeDataFile.set(newName + ".Requests", this.tribeDataFile.getStringList(this.name + ".Requests"));
		this.tribeDataFile.set(newName + ".BonusChunks", this.tribeDataFile.getInt(this.name + ".BonusChunks"));
		this.tribeDataFile.set(newName + ".TribeMsg", this.tribeDataFile.getString(this.name + ".TribeMsg"));
		// Any top-level key whose value equals the old name is a chunk owned by this tribe, so it
		// is re-pointed to the new name before the old section is dropped.
		for(String chunk: this.tribeDataFile.getKeys(false)){
			if(this.tribeDataFile.getString(chunk).equals(this.name)){
				this.tribeDataFile.set(chunk, newName);
			}
		}
		tribeList.renameFromList(name, newName);
		// The old name's section is removed only after every value has been copied out of it and
		// the chunk keys have been re-pointed.
		this.tribeDataFile.set(name, null);
		// The fields are reloaded from the new keys; joinMsg is not reassigned and keeps its
		// current in-memory value.
		this.name = newName;
		this.Chief = tribeDataFile.getString(newName + ".Chief");
		this.maker = tribeDataFile.getString(newName + ".Maker");
		this.spawn = tribeDataFile.getString(newName + ".Spawn");
		this.residents = tribeDataFile.getStringList(newName + ".Residents");
		this.elders = tribeDataFile.getStringList(newName + ".Elders");
		this.chunks = tribeDataFile.getStringList(newName + ".Chunks");
		this.world = Bukkit.getWorld(tribeDataFile.getString(newName + ".World"));
		this.extraChunks = tribeDataFile.getStringList(newName + ".ExtraChunks");
		this.requests = tribeDataFile.getStringList(newName + ".Requests");
		this.bonusChunks = tribeDataFile.getInt(newName + ".BonusChunks");
		plugin.tribes.add(this);
		tribeData.saveFile();
		// util.refresh() is called only after the new name is saved and the tribe is back in
		// plugin.tribes.
		util.refresh();
	}
	
	/**
	 * Delivers the message to every online player listed in residents, including the sender when
	 * they are a member.
	 */
	public void sendTribeChatMsg(Player sender, String msg){
		for (Player player: Bukkit.getServer().getOnlinePlayers()) {
			if(this.getResidents().contains(player.getName())){
				player.sendMessage(ChatColor.GRAY + "[Tribe] " + ChatColor.DARK_GREEN + "(" + ChatColor.GREEN + sender.getName() +
						ChatColor.DARK_GREEN + ") " + ChatColor.WHITE + msg);
			}
		}
	}

	/**
	 * Saves at once; setJoinMsg works the same way for the join message.
	 */
	public void setBonusChunks(int bonus){
		this.bonusChunks = bonus;
		tribeDataFile.set(name + ".BonusChunks", bonus);
		tribeData.saveFile();
	}
	
	/**
	 * This setter, like the other plain setters below except setSpawn, changes only the field;
	 * changeChief is the method that also writes and saves the new chief.
	 */
	public void setChief(String chief){
		this.Chief = chief;
	}
	
	public void setChunks(List<String> chunks){
		this.chunks = chunks;
	}
	
	public void setElders(List<String> elders){
		this.elders = elders;
	}
	
	public void setExtraChunks(List<String> extraChunks){
		this.extraChunks = extraChunks;
	}
	
	public void setJoinMsg(String joinMsg){
		this.joinMsg = joinMsg;
		tribeDataFile.set(name + ".TribeMsg", joinMsg);
		tribeData.saveFile();
	}
	
	public void setMaker(String maker){
		this.maker = maker;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public void setRequests(List<String> requests){
		this.requests = requests;
	}
	
	public void setResidents(List<String> residents){
		this.residents = residents;
	}
	
	/**
	 * The spawn moves only if the player is in the tribe's world and standing in a chunk this
	 * tribe owns; the new value is saved, then read back into the field.
	 */
	public void setSpawn(Player player) {
		double x = player.getLocation().getX(), y = player.getLocation().getY(), z = player.getLocation().getZ();
		TribeBlock block = new TribeBlock(player.getLocation().getChunk(), this.util, this.plugin);
		if (player.getWorld().equals(this.world)) {
			if (block.getOwnerName().equals(this.name)){
				this.tribeDataFile.set(this.name + ".Spawn", x + "," + y + "," + z);
				tribeData.saveFile();
				this.spawn = this.tribeDataFile.getString(this.name + ".Spawn");
				player.sendMessage(Message.SET_SPAWN_SUCCESS.getMessage());
			}
			else{
				player.sendMessage(Message.DONT_OWN_CHUNK.getMessage());
			}
		}
		else{
			player.sendMessage(Message.SET_SPAWN_WRONG_WORLD.getMessage());
		}
	}
	
	public void setplugin(TribesNextDoor plugin){
		this.plugin = plugin;
	}
	
	public void setUtil(TribeUtil util){
		this.util = util;
	}

	public void setWorld(World world){
		this.world = world;
	}
	
	/**
	 * Expects three comma-separated numbers, for example "10.5,64.0,-3.2", which becomes a
	 * Location at x 10.5, y 64.0, z -3.2 in the tribe's world.
	 */
	public void spawn(Player player) {
		String[] coords = this.spawn.split(",");
		double x = Double.parseDouble(coords[0]), y = Double.parseDouble(coords[1]), z = Double.parseDouble(coords[2]);
		Location spawn = new Location(this.world, x, y, z);
		player.teleport(spawn);
		player.sendMessage(Message.TELEPORT_TO_TRIBE_SPAWN.getMessage());
	}
	
	/**
	 * Both players must be residents. TribeTpEvent is fired first so that listeners can cancel it,
	 * and the teleport and both messages happen only if it is not cancelled.
	 */
	public void tribeTeleport(Player player, Player player2){
		if((residents.contains(player.getName()) && residents.contains(player2.getName()))){
			TribeTpEvent event = new TribeTpEvent(player, player2);
			Bukkit.getServer().getPluginManager().callEvent(event);
			if(!(event.isCancelled())){
				player.teleport(player2);
				player.sendMessage(Message.TRIBE_TP_SENDER.getMessage().replaceAll("%n", player2.getName()));
				player2.sendMessage(Message.TRIBE_TP_TO.getMessage().replaceAll("%n", player.getName()));
			}
		}
		else{
			// This branch reaches the second message only when player2 is a resident, so the
			// failing check was the sender's own membership.
			if(!residents.contains(player2.getName()))
				player.sendMessage(ChatColor.RED + "That person is not in this tribe");
			else
				player.sendMessage(ChatColor.RED + "You muppet");
		}
	}

}
