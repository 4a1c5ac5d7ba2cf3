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
		if (plugin.getConfig().isSet("version-url")) {
			readurl = plugin.getConfig().getString("version-url");
		}
		if (plugin.getConfig().isSet("supported-versions-url")) {
			readurl2 = plugin.getConfig().getString("supported-versions-url");
		}
	}
	
	private String readurl = "https://updates.example/blockminer/version.txt";
	private String readurl2 = "https://updates.example/blockminer/supportedminecraftversions.txt";

	/**
	 * A null plr2 reports to every online player holding blockminer.updatechecker; otherwise only
	 * plr2, if they hold it. Runs asynchronously so the HTTP reads stay off the main server
	 * thread.
	 */
	public void startUpdateCheck(final Player plr2) {

		new BukkitRunnable() {

			public void run() {
				List<String> supportedversions = new ArrayList<>();
				Logger log = plugin.getLogger();
				BufferedReader br = null;
				BufferedReader br2 = null;
				try {
					log.info("Checking for a new version...");
					final URL url = new URL(readurl);
					final URL url2 = new URL(readurl2);
					br = new BufferedReader(new InputStreamReader(url.openStream()));
					br2 = new BufferedReader(new InputStreamReader(url2.openStream()));
					
					String text;
					// The supported-versions file is read to its end before the version file is
					// read.
					while ((text = br2.readLine()) != null) {
						String vr = text;
						supportedversions.add(vr);
					}
					
					// Each line is compared on its own, so every line differing from
					// currentVersion sends its own release message.
					while ((text = br.readLine()) != null) {
						String line = text;
						if (!line.equals(currentVersion)) {
							log.info("BlockMiner " + line + " has been released! Get it on https://plugins.example/blockminer");
							if (plr2 == null) {
								for (Player plr : plugin.getServer().getOnlinePlayers()) {
									if (plr.hasPermission("blockminer.updatechecker")) {
										plr.sendMessage("BlockMiner §e" + line + " §fhas been released! Get it on §ehttps://plugins.example/blockminer");
									}
								} 
							} else {
								if (plr2.hasPermission("blockminer.updatechecker")) {
									plr2.sendMessage("BlockMiner §e" + line + " §fhas been released! Get it on §ehttps://plugins.example/blockminer");
								}
							}
						} else {
							
							log.info("Your version of BlockMiner is currently up to date");
							if (plr2 == null) {
								for (Player plr : plugin.getServer().getOnlinePlayers()) {
									if (plr.hasPermission("blockminer.updatechecker")) {
										plr.sendMessage("§aYour version of BlockMiner is currently up to date");
									}
								} 
							} else {
								if (plr2.hasPermission("blockminer.updatechecker")) {
									plr2.sendMessage("§aYour version of BlockMiner is currently up to date");
								}
							}
						}
					}
				} catch (IOException e) {
					log.severe("The UpdateChecker URL is invalid! Please let me know!");
					return;
				} finally {
					try {
						if (br != null) {
							br.close();
						}
						if (br2 != null) {
							br2.close();
						}
					} catch (IOException e) {
					}
				}
			}
			
		}.runTaskAsynchronously(BlockMiner.instance);
	}
}
