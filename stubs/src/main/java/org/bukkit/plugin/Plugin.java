// Stand-in for Bukkit's plugin interface.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
	PluginDescriptionFile getDescription();

	Logger getLogger();
}
