package me.selberio.tribesnextdoor.tribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.util.Message;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * TribeBlock class file
 * Handles claiming and unclaiming of chunks for tribes
 */
public class TribeBlock {
	
	//Plugin reference
	private final TribesNextDoor plugin;
	
	//Chunk reference
	private final Chunk chunk;

	//Utility and tribe data references
	public TribeUtil util;
	public TribeDataFile tribeData;
	public FileConfiguration tribeDataFile;


    public TribeBlock(Chunk chunk, TribeUtil util, TribesNextDoor instance) {
        this.chunk = chunk;
        this.plugin = instance;

        this.util = util;

        // Each instance opens the tribe data through its own TribeDataFile. A claimed chunk is
        // stored twice: the chunk's toString text is a key holding the tribe name, and the same
        // text is an entry in that tribe's "<name>.Chunks" list.
        tribeData = new TribeDataFile(plugin);
        tribeDataFile = tribeData.getFile();
    }
    
    /**
     * Debug helper: sends the numbers parsed from the player's current chunk string
     */
    public void debugChunk(Player player){
    	Chunk chunk = player.getLocation().getChunk();
    	String write = writeChunk(chunk);
    	// Parsing assumes the chunk text has at least two "=" after its first 11 characters.
    	// Otherwise split[2] throws, and a segment with no digits makes group() throw.
    	String writeSub = write.substring(11);
    	
    	String[] split = writeSub.split("=");

    	// Digit runs are matched with their minus sign, so a chunk at x = -4 parses as -4.
    	Pattern intsOnly = Pattern.compile("-?\\d+");
    	
    	Matcher makeMatch = intsOnly.matcher(split[1]);
    	makeMatch.find();
    	String inputInt = makeMatch.group();

    	Matcher makeMatch2 = intsOnly.matcher(split[2]);
    	makeMatch2.find();
    	String inputInt2 = makeMatch2.group();
		
		player.sendMessage("[split1] " + inputInt);
		player.sendMessage("[split2] " + inputInt2);
    	
    }
    
    /**
     * Debug helper: sends the parsed coordinates of every chunk claimed by the player's tribe
     */
    public void debugClaim(Player claimer){
    	String tribeName = this.util.getTribe(claimer);
    	if (tribeDataFile.getList(tribeName + ".Chunks") != null) {
    	List<?> claimed = tribeDataFile.getList(tribeName + ".Chunks");
    	for (Object claim : claimed) {
    		// This uses the same parse as writeBlock, so the output shows the signed numbers the
    		// adjacency check compares against.
    		String coords = ((String) claim).substring(11);
    		String[] split = coords.split("=");
        	Pattern intsOnly = Pattern.compile("-?\\d+");
        	
        	Matcher makeMatch = intsOnly.matcher(split[1]);
        	makeMatch.find();
        	String inputInt = makeMatch.group();

        	Matcher makeMatch2 = intsOnly.matcher(split[2]);
        	makeMatch2.find();
        	String inputInt2 = makeMatch2.group();
    		claimer.sendMessage("[DEBUG] " + split[1] + " " + split[2]);
    		claimer.sendMessage("[DEBUG] " + inputInt + " " + inputInt2);
    		
    	}
    	} else {
    		if (tribeDataFile.getList(tribeName + ".Chunks") == null){
    			claimer.sendMessage("[DEBUG] No claimed chunks");
    		}
    		else {
    			claimer.sendMessage("Something went wrong");
    		}
    	}
    }

	/**
	 * Get the absolute x value of this chunk
	 * @return the absolute x value of this chunk
	 */
	public int getBlockAbsX() {
		return Math.abs(this.chunk.getX());
	}
	
	/**
	 * Get the absolute z value of this chunk
	 * @return the absolute z value of this chunk
	 */
	public int getBlockAbsZ() {
        return Math.abs(this.chunk.getZ());
    }

	/**
	 * Get the the x value of this chunk
	 * @return the the x value of this chunk
	 */
    public int getBlockX() {
        return this.chunk.getX();
    }

    /**
     * Get the the z value of this chunk
     * @return the the z value of this chunk
     */
    public int getBlockZ() {
        return this.chunk.getZ();
    }

    /**
     * Get the chunk object
     * @return this chunk as a Bukkit Chunk object
     */
    public Chunk getChunk() {
        return this.chunk;
    }

    /**
     * Get the name of the tribe that owns this chunk
     * @return the name of the tribe that owns this chunk
     */
    public String getOwnerName() {
        // The owner is read under this block's chunk, not the player's current chunk. An unowned
        // chunk reports "None" rather than null.
        if (tribeDataFile.getString(this.writeChunk(this.chunk)) != null) {
            return tribeDataFile.getString(this.writeChunk(this.chunk));
        } else {
            return "None";
        }
    }

    /**
     * Claims beyond the member-based limit cost gold blocks; the price rises every two extra claims
     */
    @SuppressWarnings("unchecked")
    public void tryExtraClaim(Player claimer) {
   	String name = this.util.getTribe(claimer);
   	Chunk toClaim = claimer.getLocation().getChunk();
    	// The number of extra chunks already bought sets the price. A missing list counts as zero
    	// and is made empty here, so that a purchase has a list to add to.
    	int extraClaimed = tribeDataFile.getStringList(name + ".ExtraChunks").size();
    	if (tribeDataFile.getList(name + ".ExtraChunks") == null) {
    		tribeDataFile.set(name + ".ExtraChunks", new ArrayList<String>());
    	}
    	// At most ten extra chunks can be bought, at counts 0 through 9. A tribe holding ten or
    	// more gets the too-many message.
    	if (extraClaimed <= 9) {
            if (tribeDataFile.getString(this.writeChunk(this.chunk)) == null) {
                List<Object> current = null;
            	switch(extraClaimed) {
            		case 0:
            			// Price is 8 + 2 * (count / 2) gold blocks, so it rises every two
            			// purchases: 8, 8, 10, 10, 12, 12, 14, 14, 16, 16. For example, count 5
            			// costs 12. If the player lacks the gold, nothing is removed or written
            			// and no message is sent.
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 8)) {
            				// Gold is taken only after checkItem confirms the full amount, so a
            				// failed check never leaves a partial charge.
            				this.util.removeItem(claimer, Material.GOLD_BLOCK, 8);
                        	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                        	current.add(this.writeChunk(toClaim));
                        	tribeDataFile.set(this.writeChunk(this.chunk), name);
                        	tribeData.saveFile();
                        	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 1:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 8)) {
            				this.util.removeItem(claimer, Material.GOLD_BLOCK, 8);
                        	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                        	current.add(this.writeChunk(toClaim));
                        	tribeDataFile.set(this.writeChunk(this.chunk), name);
                        	tribeData.saveFile();
                        	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 2:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 10)) {
            				this.util.removeItem(claimer, Material.GOLD_BLOCK, 10);
                        	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                        	current.add(this.writeChunk(toClaim));
                        	tribeDataFile.set(this.writeChunk(this.chunk), name);
                        	tribeData.saveFile();
                        	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 3:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 10)) {
            				this.util.removeItem(claimer, Material.GOLD_BLOCK, 10);
                        	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                        	current.add(this.writeChunk(toClaim));
                        	tribeDataFile.set(this.writeChunk(this.chunk), name);
                        	tribeData.saveFile();
                        	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 4:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 12)) {
            				this.util.removeItem(claimer, Material.GOLD_BLOCK, 12);
                        	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                        	current.add(this.writeChunk(toClaim));
                        	tribeDataFile.set(this.writeChunk(this.chunk), name);
                        	tribeData.saveFile();
                        	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 5:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 12)) {
            				this.util.removeItem(claimer, Material.GOLD_BLOCK, 12);
                        	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                        	current.add(this.writeChunk(toClaim));
                        	tribeDataFile.set(this.writeChunk(this.chunk), name);
                        	tribeData.saveFile();
                    	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());	                    	
            			}
                    	break;
            		case 6:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 14)) {
            			this.util.removeItem(claimer, Material.GOLD_BLOCK, 14);
                    	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                    	current.add(this.writeChunk(toClaim));
                    	tribeDataFile.set(this.writeChunk(this.chunk), name);
                    	tribeData.saveFile();
                    	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 7:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 14)) {
            			this.util.removeItem(claimer, Material.GOLD_BLOCK, 14);
                    	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                    	current.add(this.writeChunk(toClaim));
                    	tribeDataFile.set(this.writeChunk(this.chunk), name);
                    	tribeData.saveFile();
                    	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 8:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 16)) {
            			this.util.removeItem(claimer, Material.GOLD_BLOCK, 16);
                    	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                    	current.add(this.writeChunk(toClaim));
                    	tribeDataFile.set(this.writeChunk(this.chunk), name);
                    	tribeData.saveFile();
                    	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
            		case 9:
            			if (this.util.checkItem(claimer, Material.GOLD_BLOCK, 16)) {
            			this.util.removeItem(claimer, Material.GOLD_BLOCK, 16);
                    	current = (List<Object>) tribeDataFile.getList(name + ".ExtraChunks");
                    	current.add(this.writeChunk(toClaim));
                    	tribeDataFile.set(this.writeChunk(this.chunk), name);
                    	tribeData.saveFile();
                    	claimer.sendMessage(Message.CLAIM_EXTRA_SUCCESS.getMessage());
            			}
                    	break;
					default:
                    claimer.sendMessage(Message.CLAIM_CHUNK_TOO_MANY_CLAIMED.getMessage());
                    break;
            	}
            }
    	} else {
            claimer.sendMessage(Message.CLAIM_CHUNK_TOO_MANY_CLAIMED.getMessage());
        }
    }
    
    public void unWriteBlock(Player claimer) {
        String name = this.util.getTribe(claimer);
        Chunk unclaiming = claimer.getLocation().getChunk();
        // Only a claimed chunk can be unclaimed. An unclaimed one gets its own message before any
        // ownership check.
        if (tribeDataFile.getString(this.writeChunk(unclaiming)) != null) {
            String claimedBy = tribeDataFile.getString(this.writeChunk(unclaiming));
            List<?> list = tribeDataFile.getList(name + ".Chunks");
            // Only the owning tribe may unclaim. The owner key and the entry in the chunk or
            // extra-chunk list are removed, so the records stay in step.
            if (claimedBy.equals(name)) {
                tribeDataFile.set(this.writeChunk(unclaiming), null);
                list.remove(this.writeChunk(unclaiming));
                List<String> extra = tribeDataFile.getStringList(name + ".ExtraChunks");
                extra.remove(this.writeChunk(unclaiming));
                tribeDataFile.set(name + ".ExtraChunks", extra);
                tribeData.saveFile();
                claimer.sendMessage(Message.UNCLAIM_CHUNK_SUCCESS.getMessage());
            } else {
                claimer.sendMessage(Message.UNCLAIM_CHUNK_NOT_OWNER.getMessage());
            }
        } else {
            claimer.sendMessage(Message.UNCLAIM_CHUNK_NOT_CLAIMED.getMessage());
        }
    }
    
    @SuppressWarnings("unchecked")
    public void writeBlock(Player claimer){
    	Resident resident = new Resident(plugin, claimer);
		    String name = resident.getTribeName();
		    Chunk toClaim = claimer.getLocation().getChunk();
        // Checked first so that a chunk key never maps to two tribes. This check uses this block's
        // chunk.
        if (tribeDataFile.getString(this.writeChunk(this.chunk)) != null) {
            claimer.sendMessage(Message.CLAIM_CHUNK_ALREADY_CLAIMED.getMessage());
            return;
        }
        // A tribe's first claim has no neighbour requirement. It creates the "<name>.Chunks" list
        // holding just this chunk.
        if (tribeDataFile.getList(name + ".Chunks") == null){
        	ArrayList<String> current = new ArrayList<String>();
        	current.add(this.writeChunk(toClaim));
        	tribeDataFile.set(name + ".Chunks", current);
        	tribeDataFile.set(this.writeChunk(this.chunk), name);
        	tribeData.saveFile();
            claimer.sendMessage(Message.CLAIM_CHUNK_SUCCESS.getMessage());
            return;
        }
        boolean claimed = false;
        boolean claimable = false;

        Tribe tribe = resident.getTribe();

        List<Object> current = null;
        // Each member allows six chunks, plus any bonus chunks
        if (tribeDataFile.getList(name + ".Chunks").size() < (tribe.residents.size() * 6) + tribeDataFile.getInt(name + ".BonusChunks")) {
            // The new chunk must border an already claimed chunk
            for (Object s : tribeDataFile.getList(name + ".Chunks")) {
                // Strip the fixed 11-character prefix and pull the first signed digit run from the
                // second and third "=" segments as X and Z.
                String coords = ((String) s).substring(11);
                String[] split = coords.split("=");
                Pattern intsOnly = Pattern.compile("-?\\d+");
                Matcher makeMatch = intsOnly.matcher(split[1]);
                makeMatch.find();
                String inputInt = makeMatch.group();

                Matcher makeMatch2 = intsOnly.matcher(split[2]);
                makeMatch2.find();
                String inputInt2 = makeMatch2.group();

                // These values keep their sign, so chunks on either side of 0 stay apart.
                int splitX = Integer.parseInt(inputInt);
                int splitZ = Integer.parseInt(inputInt2);

                // A chunk within one step on both axes counts as bordering, diagonals included. For
                // example, stored 3,5 accepts 4,6 and 2,4.
                if (toClaim.getX() <= splitX + 1 && toClaim.getX() >= splitX - 1) {
                    if (toClaim.getZ() <= splitZ + 1 && toClaim.getZ() >= splitZ - 1) {
                        claimable = true;
                        break;
                    }
                }
            }
            // The new chunk is appended to the list and the list is written back. Then the owner
            // key is set, and everything is saved in a single saveFile.
            if (claimable) {
                current = (List<Object>) tribeDataFile.getList(name + ".Chunks");
                current.add(this.writeChunk(toClaim));
                tribeDataFile.set(name + ".Chunks", current);
                tribeDataFile.set(this.writeChunk(this.chunk), name);
                tribeData.saveFile();
                claimer.sendMessage(Message.CLAIM_CHUNK_SUCCESS.getMessage());
                claimed = true;
            }
            // Reached when no claimed chunk borders the target while the tribe is still under its
            // member limit.
            if (!claimed){
          	claimer.sendMessage(Message.CLAIM_CHUNK_FAIL.getMessage());
            claimer.sendMessage(Message.CLAIM_CHUNK_NOT_CONNECTED.getMessage());
            }
            }
         else {
            // Over the limit of six chunks per member plus BonusChunks, the claim falls through to
            // the paid extra-claim path. For example, 3 members and 2 bonus chunks give a limit of
            // 20.
            claimer.sendMessage(ChatColor.RED + "You have reached your max claims for the amount of people in your tribe");
            tryExtraClaim(claimer);
            return;
        }
    }

    public String writeChunk(Chunk chunk) {
        // This text is both the ownership key and the list entry that the parsers above split
        // apart, so its layout must keep the prefix length and "=" positions they rely on.
        return (chunk.toString());
    }
}
