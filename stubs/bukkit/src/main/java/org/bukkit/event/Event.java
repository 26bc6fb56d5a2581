// Stand-in of Bukkit's Event: each event class keeps the static list of its handlers.
package org.bukkit.event;

public abstract class Event {

	public abstract HandlerList getHandlers();
}
