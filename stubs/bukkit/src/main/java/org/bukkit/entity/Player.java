// Stand-in of Bukkit's Player: an online player of the stand-in server. Besides the API the
// plug-in calls, it has the actions the console and the tests perform for a player; each fires
// its event and, unless a listener cancels it, changes the world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender, OfflinePlayer {

	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private final Inventory inventory = new Inventory();
	private double health = 20;

	public Player(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/**
	 * Every message this player was sent, colour codes kept.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ops pass every check here; in Bukkit an op is still denied a permission declared with
	 * default false unless granted.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean isOnline() {
		return true;
	}

	public boolean hasPlayedBefore() {
		return true;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public double getHealth() {
		return health;
	}

	public void damage(double amount) {
		// Only lowers health, which can go below zero; Bukkit's damage fires a damage event and
		// kills the player at zero.
		health -= amount;
		Bukkit.getServer().print(name + " is hurt, health " + health);
	}

	public boolean teleport(Location to) {
		if (!fire(new PlayerTeleportEvent(this, location, to))) {
			return false;
		}
		// Goes to the given point; Bukkit moves the player to the event's getTo, which a listener
		// may change.
		location = to;
		return true;
	}

	public boolean teleport(Entity entity) {
		return teleport(entity.getLocation());
	}

	public boolean performCommand(String commandLine) {
		return Bukkit.getServer().dispatchCommand(this, commandLine);
	}

	public boolean move(Location to) {
		if (!fire(new PlayerMoveEvent(this, location, to))) {
			return false;
		}
		location = to;
		return true;
	}

	public boolean chat(String message) {
		PlayerChatEvent event = new PlayerChatEvent(this, message);
		if (!fire(event)) {
			return false;
		}
		Bukkit.getServer().broadcastMessage("<" + name + "> " + event.getMessage());
		return true;
	}

	public boolean breakBlock(Block block) {
		return change(new BlockBreakEvent(block, this), block, Material.AIR);
	}

	public boolean placeBlock(Block block) {
		return change(new BlockPlaceEvent(block, this), block, Material.STONE);
	}

	public boolean emptyBucket(Block clicked) {
		Location at = clicked.getLocation();
		Block above = at.getWorld().getBlockAt(at.getBlockX(), at.getBlockY() + 1, at.getBlockZ());
		return change(new PlayerBucketEmptyEvent(this, clicked), above, Material.WATER);
	}

	public boolean fillBucket(Block clicked) {
		return change(new PlayerBucketFillEvent(this, clicked), clicked, Material.AIR);
	}

	public boolean click(Action action, Block block) {
		return fire(new PlayerInteractEvent(this, action, block));
	}

	/**
	 * Respawns at the world's spawn, or where a listener sends the player.
	 */
	public Location respawn() {
		PlayerRespawnEvent event = new PlayerRespawnEvent(this, new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5));
		Bukkit.getPluginManager().callEvent(event);
		health = 20;
		location = event.getRespawnLocation();
		return location;
	}

	private boolean change(Event event, Block block, Material type) {
		if (!fire(event)) {
			return false;
		}
		block.setTypeId(type.getId());
		return true;
	}

	private static boolean fire(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		return !((Cancellable) event).isCancelled();
	}
}
