// Stand-in for Bukkit's runnable, scheduled on the stand-in server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Plugin argument unused; Bukkit requires an enabled plugin.
 */
public abstract class BukkitRunnable implements Runnable {
	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return Bukkit.getServer().schedule(this, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return Bukkit.getServer().schedule(this, delay, period);
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin) {
		return Bukkit.getServer().runAsync(this);
	}
}
