// Stand-in for a Minecraft server: one world, players, events, commands and a clock of ticks.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements BukkitScheduler {
	public final World world = new World("world");
	public long currentTick;
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> players = new ArrayList<>();
	private final List<BukkitTask> tasks = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();
	private JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** Reads plugin.yml from the loader, creates its main class and gives it plugins/<name>/. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void breakBlock(Player player, Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// Nothing is dropped here, unlike a real server, where a block broken in survival also
			// drops its items unless the event turns drops off.
			block.setType(Material.AIR);
		}
	}

	/** Runs a command line such as "/blockminer info" for the player. */
	public void dispatch(Player player, String line) {
		String[] words = line.substring(1).split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			player.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		// An exception in the command is only logged by run, unlike a real server, which also
		// tells the sender an internal error occurred.
		run(() -> command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length)));
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(task, 0, 0);
	}

	public BukkitTask schedule(Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(delay, 1), period);
		synchronized (tasks) {
			tasks.add(scheduled);
		}
		return scheduled;
	}

	public BukkitTask runAsync(Runnable task) {
		Thread thread = new Thread(() -> run(task));
		synchronized (threads) {
			threads.add(thread);
		}
		thread.start();
		return new BukkitTask(task, currentTick, 0);
	}

	/** Advances the clock, running the tasks that fall due in tick order. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			List<BukkitTask> due = new ArrayList<>();
			synchronized (tasks) {
				for (BukkitTask task : tasks) {
					if (task.due == currentTick) {
						due.add(task);
					}
				}
				tasks.removeAll(due);
			}
			for (BukkitTask task : due) {
				run(task.task);
				if (task.period > 0) {
					task.due += task.period;
					synchronized (tasks) {
						tasks.add(task);
					}
				}
			}
		}
	}

	/** Waits for the asynchronous tasks, those they start included. */
	public void waitAsync() throws InterruptedException {
		while (true) {
			Thread thread;
			synchronized (threads) {
				if (threads.isEmpty()) {
					return;
				}
				thread = threads.remove(0);
			}
			thread.join();
		}
	}

	private void run(Runnable task) {
		try {
			task.run();
		} catch (Throwable e) {
			Logger.getLogger("Server").log(Level.SEVERE, "Task threw an exception", e);
		}
	}
}
