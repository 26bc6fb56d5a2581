/*
 * Bukkit event fired for a tribe chat message. Listeners registered for it can rewrite the text
 * through setMsg or stop it with setCancelled, and whoever fires it reads both back afterwards.
 */
package me.selberio.tribesnextdoor.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Cancellable event carrying a player and a tribe chat message. Listeners may change the message
 * or cancel it.
 */
public class TribeChatEvent extends Event implements Cancellable
{
  /**
   * One list shared by every instance. Bukkit finds listeners through the static getHandlerList,
   * and getHandlers returns the same list.
   */
  private static final HandlerList handlers = new HandlerList();
  
  private Player player;
  private String msg;
  
  private boolean cancelled = false;
  public TribeChatEvent(Player p, String message) {
	  player = p;
	  msg = message;
  }
    
  public HandlerList getHandlers() {
      return handlers;
  }
 
  public Player getPlayer() {
      return player;
  }

  public String getMsg() {
      return msg;
  }
  public void setMsg(String message) {
      this.msg = message;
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
