/*
 * Reads a version text file and a supported-versions text file over HTTP on a Bukkit async task,
 * then compares each line of the version file with the plugin's own version string. It reports the
 * result to the server log and to online players holding blockminer.updatechecker. The constructor
 * takes the current version from the plugin and lets config keys replace the two default URLs.
 * startUpdateCheck can then be called any number of times, and each call starts its own task.
 */
package mc.alessandroch.base.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import mc.alessandroch.blockminer.BlockMiner;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Fetches the latest version from a URL (config.yml's version-url, or the default one) and tells
 * the server log and permitted players whether this build is current.
 */
public class UpdateChecker {

	BlockMiner plugin;
	private String currentVersion;
	
	public UpdateChecker(BlockMiner plugin) {
		this.plugin = plugin;
		this.currentVersion = plugin.version;
		// Field initializers run before this constructor body even though they appear later in the
		// class, so a set config key replaces the default rather than being overwritten by it.
		if (plugin.getConfig().isSet("version-url")) {
			versionUrl = plugin.getConfig().getString("version-url");
		}
		if (plugin.getConfig().isSet("supported-versions-url")) {
			supportedVersionsUrl = plugin.getConfig().getString("supported-versions-url");
		}
	}
	
	private String versionUrl = "https://updates.example/blockminer/version.txt";
	private String supportedVersionsUrl = "https://updates.example/blockminer/supportedminecraftversions.txt";

	/**
	 * A null target reports to every online player holding blockminer.updatechecker; otherwise only
	 * target, if they hold it. Runs asynchronously so the HTTP reads stay off the main server
	 * thread.
	 */
	public void startUpdateCheck(final Player target) {

		new BukkitRunnable() {

			public void run() {
				List<String> supportedversions = new ArrayList<>();
				Logger log = plugin.getLogger();
				BufferedReader versionReader = null;
				BufferedReader supportedReader = null;
				try {
					log.info("Checking for a new version...");
					final URL version = new URL(versionUrl);
					final URL supported = new URL(supportedVersionsUrl);
					// Both streams are opened before any line is read, so a failure on either URL
					// ends the whole check before anything is reported.
					versionReader = new BufferedReader(new InputStreamReader(version.openStream()));
					supportedReader = new BufferedReader(new InputStreamReader(supported.openStream()));
					
					String line;
					while ((line = supportedReader.readLine()) != null) {
						supportedversions.add(line);
					}
					
					// Each line of the version file is judged on its own. A build at "1.2" reading
					// lines "1.2" and "1.3" first reports up to date and then reports a release of
					// 1.3.
					while ((line = versionReader.readLine()) != null) {
						if (!line.equals(currentVersion)) {
							log.info("BlockMiner " + line + " has been released! Get it on https://plugins.example/blockminer");
							if (target == null) {
								for (Player plr : plugin.getServer().getOnlinePlayers()) {
									if (plr.hasPermission("blockminer.updatechecker")) {
										plr.sendMessage("BlockMiner §e" + line + " §fhas been released! Get it on §ehttps://plugins.example/blockminer");
									}
								} 
							} else {
								if (target.hasPermission("blockminer.updatechecker")) {
									target.sendMessage("BlockMiner §e" + line + " §fhas been released! Get it on §ehttps://plugins.example/blockminer");
								}
							}
						} else {
							
							log.info("Your version of BlockMiner is currently up to date");
							if (target == null) {
								for (Player plr : plugin.getServer().getOnlinePlayers()) {
									if (plr.hasPermission("blockminer.updatechecker")) {
										plr.sendMessage("§aYour version of BlockMiner is currently up to date");
									}
								} 
							} else {
								if (target.hasPermission("blockminer.updatechecker")) {
									target.sendMessage("§aYour version of BlockMiner is currently up to date");
								}
							}
						}
					}
				} catch (IOException e) {
					// MalformedURLException is an IOException, so a bad URL and a failed
					// connection or read both end here with the same log line and no player
					// message.
					log.severe("The UpdateChecker URL is invalid! Please let me know!");
					return;
				} finally {
					// Runs whether the check succeeded or failed; a reader that is still null
					// never had its stream opened, and any error while closing is dropped.
					try {
						if (versionReader != null) {
							versionReader.close();
						}
						if (supportedReader != null) {
							supportedReader.close();
						}
					} catch (IOException e) {
					}
				}
			}
			
		}.runTaskAsynchronously(BlockMiner.instance);
	}
}
