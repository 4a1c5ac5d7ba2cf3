package mc.alessandroch.base.utils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics, shaded into the plugin jar under this package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {
	public Metrics(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}
}
