// Stand-in for a scheduled Bukkit task: what runs, the tick it falls due and its period.
package org.bukkit.scheduler;

public class BukkitTask {
	public final Runnable task;
	public final long period;
	public long due;

	public BukkitTask(Runnable task, long due, long period) {
		this.task = task;
		this.due = due;
		this.period = period;
	}
}
