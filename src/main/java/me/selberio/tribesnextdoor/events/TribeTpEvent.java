/*
 * Custom cancellable Bukkit event that carries a player and a second target player, both of which
 * listeners may replace through the setters before the firing code reads them back.
 */
package me.selberio.tribesnextdoor.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class TribeTpEvent extends Event implements Cancellable
{
  /**
   * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must return
   * this one shared list.
   */
  private static final HandlerList handlers = new HandlerList();
  
  private Player player;
  private Player playerTo;
  
  /**
   * Starts false, so the event goes ahead unless a listener sets it.
   */
  private boolean cancelled = false;
  public TribeTpEvent(Player p, Player pTo) {
	  player = p;
	  playerTo = pTo;
  }
    
  public HandlerList getHandlers() {
      return handlers;
  }
 
  public Player getPlayer() {
      return player;
  }

  public Player getPlayerTo() {
      return playerTo;
  }
  public void setPlayer(Player player) {
      this.player = player;
  }
  public void setPlayerTo(Player player) {
      this.playerTo = player;
  }
  public boolean isCancelled() {
	  return cancelled;
  }
  public void setCancelled(boolean cancel) {
	  cancelled = cancel;
  }
  public static HandlerList getHandlerList() {
      return handlers;
  }
}
