// Stand-in of Bukkit's scheduler: delayed tasks run on the main thread once their ticks have
// passed; the console's wait and the tests pass the ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private long currentTick;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] {currentTick + delay, task, plugin});
		return tasks.size();
	}

	public void tick(long ticks) {
		for (long end = currentTick + ticks; currentTick < end;) {
			currentTick++;
			for (Object[] task : new ArrayList<Object[]>(tasks)) {
				if ((Long) task[0] <= currentTick) {
					tasks.remove(task);
					try {
						((Runnable) task[1]).run();
					} catch (Throwable t) {
						Bukkit.getServer().getLogger().log(Level.WARNING, "Task of " + ((Plugin) task[2]).getName() + " threw", t);
					}
				}
			}
		}
	}
}
