/*
 * Guards claimed chunks and drives tribe-related player feedback. Each check wraps a chunk in a
 * TribeBlock and compares its owner name with the player's tribe, where "None" means unclaimed.
 * Players with tribes.bypass skip the protections, and ops skip all of them except block breaking.
 * The listener also reroutes tribe chat, restores claimed blocks after explosions, greets joining
 * players, moves respawns to the tribe spawn and announces entering or leaving claims. The
 * announcements use messageOnce, which the move and teleport handlers both edit.
 */
package me.selberio.tribesnextdoor.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.events.TribeChatEvent;
import me.selberio.tribesnextdoor.tribe.Resident;
import me.selberio.tribesnextdoor.tribe.Tribe;
import me.selberio.tribesnextdoor.tribe.TribeBlock;
import me.selberio.tribesnextdoor.util.Message;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class TribeListener implements Listener
{
	public TribesNextDoor plugin;
	public TribeUtil util;
    /**
     * Shared by move and teleport: each announcement removes the player and adds them again, and a
     * teleport removes them.
     */
    public List<Player> messageOnce= new ArrayList<Player>();
	public TribeDataFile tribeData;
    /**
     * Read once in the constructor; move looks up chunk keys in it and join reads
     * "<tribe>.TribeMsg".
     */
    public FileConfiguration tribeDataFile;
	public TribeListener(TribesNextDoor instance)
	{
		plugin = instance;
		util = new TribeUtil(plugin);
		tribeData = new TribeDataFile(plugin);
		tribeDataFile = tribeData.getFile();
	}
	
	/**
	 * Cancels the break and damages the player by the configured Tribe.Damage-On-Block-Break when
	 * the chunk is claimed by another tribe or the player has no tribe, e.g. chunk owner "Red" and
	 * player tribe "Blue", or a null tribe. An owner of "None" always lets the break through.
	 * Unlike the other guards, being op alone does not skip this check.
	 */
	@EventHandler
	public void blockBreak(BlockBreakEvent e)
	{
		Player player = e.getPlayer();
		Resident resident = new Resident(plugin,player);
		Tribe tribe = resident.getTribe();
		Location blockLoc = e.getBlock().getLocation();
		TribeBlock block = new TribeBlock(blockLoc.getChunk(),util,plugin);
		if(!block.getOwnerName().equals("None") && (tribe == null || !block.getOwnerName().equals(tribe.getName()))){
			if(!player.hasPermission("tribes.bypass")){
				player.sendMessage(ChatColor.RED + "You can't break blocks in other peoples tribes");
				player.damage(plugin.getConfig().getInt("Tribe.Damage-On-Block-Break"));
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Compares the chunk owner with the tribe name string from util; if the lookup throws, the
	 * exception is swallowed and the placement stands.
	 */
	@EventHandler
	public void blockPlace(BlockPlaceEvent e)
	{
		Player player = e.getPlayer();
		String tribeName = util.getTribe(player);
		Location blockLoc = e.getBlock().getLocation();
		TribeBlock block = new TribeBlock(blockLoc.getChunk(),util,plugin);
		if(!player.hasPermission("tribes.bypass") && !player.isOp()){
			try{
				if(!block.getOwnerName().equals(tribeName)&&!block.getOwnerName().equals("None")){
					e.setCancelled(true);
					player.sendMessage(ChatColor.RED + "Nope");
				}
			}
			catch(Exception ex){}
		}
	
	}
	
	/**
	 * Tests the chunk of the clicked block, the same way as block placing.
	 */
	@EventHandler
	public void bucketEmpty(PlayerBucketEmptyEvent e)
	{
		Player player = e.getPlayer();
		String tribeName = util.getTribe(player);
		Location blockLoc = e.getBlockClicked().getLocation();
		TribeBlock block = new TribeBlock(blockLoc.getChunk(),util,plugin);
		if(!player.hasPermission("tribes.bypass") && !player.isOp()){
			try{
				if(!block.getOwnerName().equals(tribeName)&&!block.getOwnerName().equals("None")){
					e.setCancelled(true);
					player.sendMessage(ChatColor.RED + "Nope");
				}
			}
			catch(Exception ex){}
		}
	}
	/**
	 * Same test as emptying a bucket, but without the try, so a failing owner lookup propagates
	 * out of the handler.
	 */
	@EventHandler
	public void bucketFill(PlayerBucketFillEvent e)
	{
		Player player = e.getPlayer();
		String tribeName = util.getTribe(player);
		Location blockLoc = e.getBlockClicked().getLocation();
		TribeBlock block = new TribeBlock(blockLoc.getChunk(),util,plugin);
		if(!player.hasPermission("tribes.bypass") && !player.isOp()){
			if(!block.getOwnerName().equals(tribeName)&&!block.getOwnerName().equals("None")){
				e.setCancelled(true);
				player.sendMessage(ChatColor.RED + "Nope");
				}
		
		}
	}
	/**
	 * LOWEST priority runs this before other listeners, so public chat is cancelled early for
	 * tribe-chat users. Only players named in plugin.tribeChat who belong to a tribe are rerouted.
	 * TribeChatEvent lets other listeners veto or rewrite the text, and the tribe receives
	 * event.getMsg().
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void chat(PlayerChatEvent e)
	{
		final Player player = e.getPlayer();
		final Resident resident = new Resident(plugin,player);
		if(e.isCancelled()) return;
		if(resident.getTribe()==null) return;
		if(plugin.tribeChat.contains(player.getName())){
			TribeChatEvent event = new TribeChatEvent(player,e.getMessage());
			Bukkit.getServer().getPluginManager().callEvent(event);

			if (!event.isCancelled()){
	            e.setCancelled(true);
		        final Tribe tribe = resident.getTribe();
		        tribe.sendTribeChatMsg(player, event.getMsg());
		        // Logs e.getMessage(), the original text, even if a listener changed the tribe
		        // message.
		        plugin.getLogger().log(Level.INFO, player.getName() + ": " + e.getMessage());
				}
		}
	}
	
	/**
	 * Skipped unless Tribe.Ground-Regen-From-Explosions is enabled. Block type ids in claimed
	 * chunks are recorded before anything is cleared.
	 */
	@EventHandler
	public void explode(EntityExplodeEvent e)
	{
		if(!plugin.getConfig().getBoolean("Tribe.Ground-Regen-From-Explosions"))return;
		final Entity entity = e.getEntity();
	    TribeBlock tb = new TribeBlock(e.getEntity().getLocation().getChunk(),util,plugin);
		final Map<Block,Integer> id = new HashMap<Block,Integer>();
		for(Block block: e.blockList()){
			TribeBlock tb2 = new TribeBlock(block.getChunk(),util,plugin);
			if(!tb2.getOwnerName().equals("None")){
			id.put(block, block.getTypeId());
			}
		}
		// A creeper or primed TNT exploding in a claimed chunk clears the block list, so nothing
		// breaks, and returns before any restore is scheduled.
		if(tb.getOwnerName() !="None"){
	    if(entity instanceof Creeper){
	    	e.blockList().clear();
	    	return;
	    }
	    
	    if(entity instanceof TNTPrimed){
	    	e.blockList().clear();
	    	return;
	    }
		}
	    // restore the blocks of claimed chunks shortly after the explosion
	    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
	        @Override
	        public void run(){
	        if(!id.isEmpty())
		    for(Block b : id.keySet()){
		    	(e.getEntity().getWorld().getBlockAt(b.getLocation())).setTypeId(id.get(b));
		    }
	       
	        id.clear();
	        
	        }
	    } , 10L);

	}
    /**
     * A null owner and "None" both count as wild, so fromTribe and fromWild always return opposite
     * values.
     */
    public boolean fromTribe(Chunk chunk){
        
        TribeBlock block = new TribeBlock(chunk,util,plugin);
        if(block.getOwnerName() != null && !block.getOwnerName().equals("None"))
          {
            return true;
          }
        else
          {
            return false;
          }
    }

    public boolean fromWild(Chunk chunk){     
        TribeBlock block = new TribeBlock(chunk,util,plugin);
        if(block.getOwnerName() != null && !block.getOwnerName().equals("None"))
          {
            return false;
          }
        else
          {

            return true;
          }
    }
    
    /**
     * Bypass and op return before anything else. Of the click and PHYSICAL actions, where PHYSICAL
     * includes stepping on plates, only buttons, levers, stone pressure plates and paintings are
     * blocked in another tribe's claim.
     */
    @EventHandler
    public void interact(PlayerInteractEvent e)
    {
    	Player player = e.getPlayer();
    	String tribeName = util.getTribe(player);
    	if(player.hasPermission("tribes.bypass") || player.isOp())return;
    	if(e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.PHYSICAL){
        	Block block = e.getClickedBlock();
        	if(block.getType()==Material.STONE_BUTTON || block.getType() == Material.LEVER || block.getType() == Material.STONE_PLATE || block.getType() == Material.PAINTING){
        		Location blockLoc = block.getLocation();
        		TribeBlock tBlock = new TribeBlock(blockLoc.getChunk(),util,plugin);
        		if(!tBlock.getOwnerName().equals(tribeName)&&!tBlock.getOwnerName().equals("None")){
        		e.setCancelled(true);
        		}
        	}
    	}
    }
    
    /**
     * Returns early unless the player is in a tribe, has a pending invite, or is a chief with
     * fewer than 4 residents. The messages are sent 8 ticks later from a scheduled task.
     */
    @EventHandler
    public void joinMessage(PlayerJoinEvent e)
    {
    	final Player player = e.getPlayer();
    	final Resident resident = new Resident(plugin,player);
    	
    	if(!(resident.getTribe() != null || plugin.invites.containsKey(player.getName()) || 
    	  ((resident.isChief()) && (resident.getTribe().getResidents().size() < 4))))return;       
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
        @Override
        public void run(){
        	if((resident.isChief()) && (resident.getTribe().getResidents().size() < 4)){
        		player.sendMessage(ChatColor.DARK_RED + "**YOU HAVE UNDER 4 PEOPLE IN YOUR TRIBE**");
        	}
			if(resident.getTribe() !=null)
        	player.sendMessage(resident.getTribeName()+": "+tribeDataFile.getString(resident.getTribeName()+".TribeMsg").replaceAll("&([a-f A-F 0-9])", "§$1"));
			
	        if(plugin.invites.containsKey(player.getName())){
	            player.sendMessage("You have currently been invited to join the tribe: " + plugin.invites.get(player.getName()));
	            player.sendMessage("Type /t accept to accept it, or /t decline to decline it");
		        }
	        }
        },8L);
   }
    /**
     * Works only when the chunk changes. The enter message needs a data-file entry for the
     * destination chunk and either a wild-to-claimed move or a change of owner. The leave message
     * needs a claimed-to-wild move or a change of owner. Going from "Red" to "Blue" sends both,
     * naming Blue on entry and Red on leaving.
     */
    @EventHandler
    public void move(PlayerMoveEvent e)
    {
        Player player = e.getPlayer();
        Chunk toChunk = e.getTo().getChunk();
        Chunk fromChunk = e.getFrom().getChunk();
        if(toChunk != fromChunk){
            TribeBlock toBlock = new TribeBlock(toChunk,util,plugin);
            TribeBlock fromBlock = new TribeBlock(fromChunk,util,plugin);
            if(tribeDataFile.getString(e.getTo().getChunk().toString()) != null
              && ((fromWild(fromChunk) && toTribe(toChunk))
              || toDifferentTribe(fromChunk,toChunk))){
                if(messageOnce.contains(player)){
                    messageOnce.remove(player);
                }
                if(!toBlock.getOwnerName().equals("None")){
                    player.sendMessage(Message.ENTER_TRIBE.getMessage().replace("%t", toBlock.getOwnerName()));
                }
                messageOnce.add(player);
            }
          
            if((fromTribe(fromChunk) && toWild(toChunk)) 
            || toDifferentTribe(fromChunk,toChunk)){
                if(messageOnce.contains(player)){
                    messageOnce.remove(player);
                }
                player.sendMessage(Message.LEAVE_TRIBE.getMessage().replace("%t", fromBlock.getOwnerName()));
                messageOnce.add(player);
            }
        }
    }
    
    /**
     * The tribe spawn is stored as "x,y,z", e.g. "100,64,-20" gives Location(world, 100.0, 64.0,
     * -20.0). Players whose tribe is "None" keep the default respawn.
     */
    @EventHandler
    public void respawn(PlayerRespawnEvent e)
    {
    	Player player = e.getPlayer();
    	if(!util.getTribe(player).equals("None")){
    	Tribe tribe = new Tribe(util.getTribe(player),util,plugin);
        String[] coords = tribe.spawn.split(",");
        double x = Double.parseDouble(coords[0]);
        double y = Double.parseDouble(coords[1]);
        double z = Double.parseDouble(coords[2]);
        Location spawn = new Location(tribe.world,x,y,z);
		e.setRespawnLocation(spawn);
    	}
    	
    }
    /**
     * Sends only the enter message, for wild-to-claimed teleports; no leave message is sent here,
     * and the player is always removed from messageOnce.
     */
    @EventHandler
    public void teleport(PlayerTeleportEvent e){
        Player player=e.getPlayer();
        Chunk toChunk=e.getTo().getChunk();
        Chunk fromChunk=e.getFrom().getChunk();
        if(fromWild(fromChunk) && toTribe(toChunk)){
            TribeBlock block=new TribeBlock(toChunk, util, plugin);
            if(!block.getOwnerName().equals("None")){
                player.sendMessage(Message.ENTER_TRIBE.getMessage().replace("%t", block.getOwnerName()));
            }
        }
                
        if(messageOnce.contains(player)){
            messageOnce.remove(player);
        }
    }
    
	/**
	 * True only when the first chunk is claimed and the owners differ, e.g. "Red"→"Blue" and
	 * "Red"→"None" are true but "None"→"Red" is false.
	 */
	public boolean toDifferentTribe(Chunk chunk,Chunk chunk2){
		TribeBlock block = new TribeBlock(chunk,util,plugin);
		TribeBlock block2 = new TribeBlock(chunk2,util,plugin);
		if((!block.getOwnerName().equals(block2.getOwnerName())) && (!block.getOwnerName().equals("None"))){
				return true;
			}
			else{
				return false;
			}
	}
	/**
	 * Same test as fromTribe, used for the destination chunk.
	 */
	public boolean toTribe(Chunk chunk){
		TribeBlock block = new TribeBlock(chunk,util,plugin);
		if(block.getOwnerName() == null || block.getOwnerName().equals("None")){
				return false;
			}
			else{
				return true;
			}
	}
	/**
	 * Same test as fromWild: a null owner or "None" means wild.
	 */
	public boolean toWild(Chunk chunk){
		TribeBlock block = new TribeBlock(chunk,util,plugin);
		if(block.getOwnerName() == null){
				return true;
			}
			else{
		       if(block.getOwnerName().equals("None")){
		           return true;
		       }
		       else{
		           return false;
		       }
				
			}
	}
}
