// Stand-in console start: hosts a plug-in jar on the stand-in server, Steve (an op) playing from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		plugin.setEnabled(true);
		Player steve = server.join(new Player("Steve", true) {
			@Override
			public void sendMessage(String message) {
				System.out.println(message);
			}
		});
		server.waitAsync();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] w = line.trim().split(" +");
			try {
				Location loc = w.length > 3 && w[1].matches("-?\\d+") ? new Location(server.world, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])) : null;
				switch (w[0]) {
					case "//pos1" -> WorldEdit.getInstance().getSessionManager().findByName("Steve").pos1 = BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
					case "//pos2" -> WorldEdit.getInstance().getSessionManager().findByName("Steve").pos2 = BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
					case "hold" -> steve.getInventory().setItemInHand(new ItemStack(Material.valueOf(w[1])));
					case "look" -> steve.target = loc;
					case "set" -> server.world.getBlockAt(loc).setType(Material.valueOf(w[4]));
					case "break" -> server.breakBlock(steve, server.world.getBlockAt(loc));
					case "block" -> System.out.println(server.world.getBlockAt(loc).getType());
					case "inventory" -> {
						System.out.println("hand: " + steve.getItemInHand());
						for (ItemStack item : steve.getInventory().items) {
							System.out.println(item);
						}
						System.out.println("experience: " + steve.getTotalExperience());
					}
					case "tick" -> server.tick(Long.parseLong(w[1]));
					default -> {
						if (!w[0].startsWith("/")) {
							throw new IllegalArgumentException();
						}
						server.dispatch(steve, line.trim());
					}
				}
			} catch (RuntimeException e) {
				System.out.println("Unknown line: " + line);
			}
			server.waitAsync();
		}
		plugin.setEnabled(false);
		System.exit(0);
	}
}
