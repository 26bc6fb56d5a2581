// Stand-in of Bukkit's PlayerRespawnEvent: a player respawns where the listeners leave the location.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerRespawnEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		this.player = player;
		this.respawnLocation = respawnLocation;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	/**
	 * A null location is taken here, unlike Bukkit, which rejects a null location or world.
	 */
	public void setRespawnLocation(Location location) {
		respawnLocation = location;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
