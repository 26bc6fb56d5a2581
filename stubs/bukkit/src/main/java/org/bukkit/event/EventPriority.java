// Stand-in of Bukkit's EventPriority: handlers run in this order, LOWEST first.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL
}
