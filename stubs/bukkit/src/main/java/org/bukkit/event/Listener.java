// Stand-in of Bukkit's Listener: its @EventHandler methods are registered.
package org.bukkit.event;

public interface Listener {
}
