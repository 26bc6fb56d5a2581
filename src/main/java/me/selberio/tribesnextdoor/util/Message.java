/*
 * Chat texts the plugin sends. Each text is built once from ChatColor codes joined with plain
 * text. The markers %t, %c and %n stay in the strings as written, and getMessage returns them
 * unchanged for callers to fill in.
 */
package me.selberio.tribesnextdoor.util;

import org.bukkit.ChatColor;

public enum Message {

	/**
	 * %t stands where the tribe name goes and %c where the chief goes. Each marker sits between
	 * colour codes, so whatever replaces it shows in gold.
	 */
	MAKE_TRIBE(ChatColor.DARK_GREEN + "The tribe" + ChatColor.GOLD + " %t " + ChatColor.DARK_GREEN + "with the Chief " + ChatColor.GOLD + "%c " + ChatColor.DARK_GREEN + "has been made"),
	MAKE_TRIBE_NOT_NORMAL_WORLD(ChatColor.GREEN + "Tribes can only be made in the normal world. I.e not in the nether or the end"),
	DELETE_TRIBE(ChatColor.DARK_GREEN + "The tribe " + ChatColor.GOLD + "%t"+ChatColor.DARK_GREEN+" has fallen into nothingness"),
	ENTER_TRIBE(ChatColor.DARK_GREEN + "Entering the tribe" + ChatColor.GOLD + " %t"),
	LEAVE_TRIBE(ChatColor.DARK_GREEN + "Leaving the tribe" + ChatColor.GOLD + " %t"),
	/**
	 * %n marks the player named in the text. The same marker is used in MADE_TOWN_ELDER,
	 * PLAYER_LEFT_TRIBE, TRIBE_TP_SENDER and TRIBE_TP_TO.
	 */
	ADD_MEMBER_TO_TRIBE(ChatColor.GOLD + "%n" + ChatColor.DARK_GREEN + " has been added to the tribe"),
	REMOVE_MEMBER_FROM_TRIBE(ChatColor.GOLD + "%n" + ChatColor.DARK_GREEN + " has been removed from the tribe"),
	/**
	 * This text has no ChatColor prefix, so it shows in the client's default chat colour.
	 */
	CHANGE_CHIEF("The new Chief of the tribe is %c"),
	CLAIM_CHUNK_SUCCESS(ChatColor.DARK_GREEN + "Chunk claimed"),
	CLAIM_CHUNK_FAIL(ChatColor.RED + "Chunk claim failed"),
	CLAIM_CHUNK_ALREADY_CLAIMED (ChatColor.RED + "That chunk has already been claimed"),
	CLAIM_CHUNK_NOT_CONNECTED (ChatColor.RED + "That chunk is not connected to your tribe"),
	UNCLAIM_CHUNK_SUCCESS(ChatColor.DARK_GREEN + "Chunk unclaimed"),
	/**
	 * These unclaim replies and DONT_OWN_CHUNK use DARK_GREEN, while the claim failures above use
	 * RED.
	 */
	UNCLAIM_CHUNK_NOT_OWNER(ChatColor.DARK_GREEN + "Your tribe is not the owner of this chunk"),
	UNCLAIM_CHUNK_NOT_CLAIMED(ChatColor.DARK_GREEN + "That chunk was not claimed in the first place"),
	TELEPORT_TO_TRIBE_SPAWN(ChatColor.DARK_GREEN + "Teleported to tribe spawn"),
	SET_SPAWN_WRONG_WORLD(ChatColor.DARK_GREEN + "You are in the wrong world to do that"),
	SET_SPAWN_SUCCESS(ChatColor.DARK_GREEN + "Tribe spawn set"),
	DONT_OWN_CHUNK(ChatColor.DARK_GREEN + "You do not own that chunk"),
	MADE_TOWN_ELDER(ChatColor.GOLD + "%n" + ChatColor.DARK_GREEN + " has been raised to town elder"),
	CHIEF_LEAVE_DENIAL(ChatColor.DARK_GREEN + "You must pass ownership of the tribe onto someone else before leaving"),
	PLAYER_LEFT_TRIBE(ChatColor.GOLD+"%n"+ChatColor.DARK_GREEN+" has left the tribe"),
	NO_PERMISSION(ChatColor.RED + "You don't have permission for this command"),
	NO_TRIBE_CONTROL(ChatColor.RED + "You must be chief or an elder to use this command"),
	NOT_IN_A_TRIBE(ChatColor.RED + "You are not in a tribe"),
	TRIBE_TP_SENDER(ChatColor.DARK_GREEN + "You have teleported to " + ChatColor.GOLD + "%n"),
	TRIBE_TP_TO(ChatColor.GOLD + "%n" + ChatColor.DARK_GREEN + " has teleported to you"),
	CLAIM_CHUNK_TOO_MANY_CLAIMED(ChatColor.RED + "You cannot claim any more land"),
	CLAIM_EXTRA_SUCCESS(ChatColor.DARK_GREEN + "Extra chunk purchased successfully");
	
	private String message;
	
	/**
	 * Enum constructors are private, so these constants are the only texts, and each is fixed when
	 * the enum loads.
	 */
	Message(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
}
