// Stand-in of Bukkit's Cancellable: the server leaves undone what a listener cancels.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
