// Stand-in of Bukkit's HandlerList: the handlers of one event class, in the order they run.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {

	public static class Handler {
		public final Plugin plugin;
		public final Listener listener;
		public final Method method;
		final EventPriority priority;

		Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void register(Plugin plugin, Listener listener, Method method, EventPriority priority) {
		handlers.add(new Handler(plugin, listener, method, priority));
		Collections.sort(handlers, new Comparator<Handler>() {
			public int compare(Handler a, Handler b) {
				return a.priority.compareTo(b.priority);
			}
		});
	}

	public List<Handler> getHandlers() {
		// Gives a list copy where Bukkit gives an array of registered listeners.
		return new ArrayList<Handler>(handlers);
	}
}
