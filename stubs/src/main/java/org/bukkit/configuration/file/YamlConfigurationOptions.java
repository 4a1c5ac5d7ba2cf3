// Stand-in for Bukkit's YAML configuration options: the header and copying the defaults in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private final FileConfiguration config;

	YamlConfigurationOptions(FileConfiguration config) {
		this.config = config;
	}

	public YamlConfigurationOptions header(String header) {
		config.header = header;
		return this;
	}

	public YamlConfigurationOptions copyDefaults(boolean copy) {
		if (copy) {
			for (String path : config.defaults.keySet()) {
				if (!config.isSet(path)) {
					config.set(path, config.defaults.get(path));
				}
			}
		}
		return this;
	}
}
