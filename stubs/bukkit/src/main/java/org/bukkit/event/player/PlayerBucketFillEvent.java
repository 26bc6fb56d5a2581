// Stand-in of Bukkit's PlayerBucketFillEvent: a player fills a bucket against a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit's event, which extends PlayerBucketEvent, this stub has no bucket, block face or
 * item stack.
 */
public class PlayerBucketFillEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Block blockClicked;
	private boolean cancelled;

	public PlayerBucketFillEvent(Player player, Block blockClicked) {
		this.player = player;
		this.blockClicked = blockClicked;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlockClicked() {
		return blockClicked;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
