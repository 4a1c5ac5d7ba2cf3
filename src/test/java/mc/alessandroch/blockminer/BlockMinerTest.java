package mc.alessandroch.blockminer;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockMinerTest {
	/**
	 * JUnit gives each test a new empty folder, so config.yml is written fresh and files saved by
	 * one test never reach another.
	 */
	@TempDir
	File dir;
	Server server;
	Player steve;

	/** Loads the plug-in from plugin.yml on a new server in dir, the update check pointed at url, and Steve (an op) joins. */
	BlockMiner start(String url) throws Exception {
		// The file is written only when it is missing, so a second start in the same test keeps
		// the first URLs and whatever the plug-in saved there.
		File config = new File(dir, "plugins/BlockMiner/config.yml");
		config.getParentFile().mkdirs();
		if (!config.exists()) {
			// Both update-check addresses are built from url; start() with no argument passes a
			// local port-1 address for tests that serve no update files.
			Files.writeString(config.toPath(), "version-url: " + url + "/version.txt\nsupported-versions-url: " + url + "/supported.txt\n");
		}
		server = new Server(dir);
		// plugin.yml and the main class both come from the test's class loader, so the cast needs
		// plugin.yml to name BlockMiner as main.
		BlockMiner plugin = (BlockMiner) server.load(getClass().getClassLoader());
		plugin.setEnabled(true);
		// Steve joins after enabling, so his join event reaches the listeners the plug-in
		// registered when enabled.
		steve = server.join(new Player("Steve", true));
		return plugin;
	}

	BlockMiner start() throws Exception {
		return start("http://127.0.0.1:1");
	}

	/**
	 * Returns only the last chat line Steve has, which is an older line if the command sent
	 * nothing; replies of several lines are read from steve.messages directly.
	 */
	String run(String line) {
		server.dispatch(steve, line);
		return steve.messages.get(steve.messages.size() - 1);
	}

	void hold(Material material) {
		steve.getInventory().setItemInHand(new ItemStack(material));
	}

	/**
	 * All test blocks lie on one row at y 64, z 0, so x alone picks a block.
	 */
	Block block(int x) {
		return server.world.getBlockAt(new Location(server.world, x, 64, 0));
	}

	Material breakAt(int x) {
		server.breakBlock(steve, block(x));
		return block(x).getType();
	}

	/** Region "mine" over x 0..2 from a WorldEdit selection, materials IRON_ORE then STONE, its blocks STONE. */
	void mine() {
		// The corners are given in reverse x order, 2 then 0; the info test expects loc1 0-64-0
		// and loc2 2-64-0, so the region must sort them.
		LocalSession session = WorldEdit.getInstance().getSessionManager().findByName("Steve");
		session.pos1 = BlockVector3.at(2, 64, 0);
		session.pos2 = BlockVector3.at(0, 64, 0);
		run("/blockminer createregion mine");
		hold(IRON_ORE);
		run("/blockminer addblocktoregion mine");
		hold(STONE);
		run("/blockminer addblocktoregion mine");
		// The blocks are set after the region exists, so they start as STONE whatever the commands
		// did to them.
		for (int x = 0; x < 3; x++) {
			block(x).setType(STONE);
		}
	}

	/** Template "t" with materials COAL_ORE then IRON_ORE at the block x the player looks at. */
	void template(int x) {
		run("/blockminer createtemplate t");
		hold(COAL_ORE);
		run("/blockminer addmaterialtotemplate t");
		hold(IRON_ORE);
		run("/blockminer addmaterialtotemplate t");
		// steve.target acts as the block the player looks at, and addlocationtotemplate reads it.
		steve.target = block(x).getLocation();
		run("/blockminer addlocationtotemplate t");
	}

	@Test
	void startWritesSettingsAndListsSubCommands() throws Exception {
		BlockMiner plugin = start();
		// Both files exist right after enabling, so the plug-in writes its settings on start.
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
		assertEquals("&6[Miners]", messages.getString("miner-prefix"));
		assertEquals("&eThe mines have been reset!", messages.getString("miners-resetting"));
		assertEquals(300, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml")).getInt("timer-for-reset"));
		// run sees only the last line, here the version banner; the sub-command list is read from
		// Steve's earlier messages.
		assertEquals("§6BlockMiner plugin by ExampleDev version beta 0.10", run("/blockminer"));
		assertEquals("§6/blockminer createregion (regionname) - Set first a region with WorldEdit", steve.messages.get(1));
	}

	@Test
	void regionIsMinedAndRefilled() throws Exception {
		start();
		Player alex = server.join(new Player("Alex", false));
		mine();
		assertTrue(steve.messages.containsAll(List.of("§aRegion 'mine' created successfully!", "§aMaterial STONE added to region material list")));
		// x 2 lies inside the region but is not one of its materials, and x 3 lies just outside
		// the x 0..2 region.
		block(2).setType(DIRT);
		block(3).setType(STONE);
		// A break inside the region puts a new block in place of air: STONE becomes IRON_ORE, then
		// that IRON_ORE becomes BEDROCK.
		assertEquals(IRON_ORE, breakAt(0));
		assertEquals(BEDROCK, breakAt(0));
		// The DIRT break is cancelled and leaves DIRT, while the STONE at x 3, outside the region,
		// breaks normally to AIR.
		assertEquals(DIRT, breakAt(2));
		assertEquals(AIR, breakAt(3));
		assertEquals("[COBBLESTONE x1, IRON_ORE x1]", steve.getInventory().items.toString());
		assertEquals(1, steve.getTotalExperience());
		// A second region on the same selection with no materials; the checks after the reset show
		// 'mine' is still refilled with it there.
		run("/blockminer createregion empty");
		// The reset falls on the 300th tick: after 299 ticks x 0 is still BEDROCK, and one more
		// tick brings back STONE while the DIRT at x 2 stays.
		server.tick(299);
		assertEquals(BEDROCK, block(0).getType());
		server.tick(1);
		assertEquals(List.of(STONE, STONE, DIRT), List.of(block(0).getType(), block(1).getType(), block(2).getType()));
		// Alex, who is not an op, gets just one line, the miner-prefix and miners-resetting texts
		// from messages.yml joined.
		assertEquals(List.of("§6[Miners] §eThe mines have been reset!"), alex.messages);
	}

	@Test
	void cuboidHoldsItsBoundsInclusiveInItsWorldOnly() {
		World world = new World("world");
		// The corners are out of order on every axis; the checks try both inclusive corners, one
		// step past max x, below min y and past max z, and a location in another world.
		Cuboid cuboid = new Cuboid(new Location(world, 5, 70, -1), new Location(world, 0, 64, 3));
		assertTrue(cuboid.contains(new Location(world, 0, 64, -1)));
		assertTrue(cuboid.contains(new Location(world, 5, 70, 3)));
		assertFalse(cuboid.contains(new Location(world, 6, 70, 3)));
		assertFalse(cuboid.contains(new Location(world, 5, 63, 3)));
		assertFalse(cuboid.contains(new Location(world, 5, 70, 4)));
		assertFalse(cuboid.contains(new Location(new World("nether"), 1, 65, 0)));
	}

	@Test
	void templateBlocksAreMinedRefilledRemovedAndDeleted() throws Exception {
		BlockMiner plugin = start();
		template(0);
		// A second createtemplate with the same name is refused.
		assertEquals("§cTemplate §4't'§c already exit!", run("/blockminer createtemplate t"));
		// Adding a location set that block to IRON_ORE, the second of the template's two
		// materials.
		assertEquals(IRON_ORE, block(0).getType());
		assertEquals("§cPointed block location already added to this template", run("/blockminer addlocationtotemplate t"));
		// Indexes start at 0: index 2 is past the two-item list and gives 'not found', and index 1
		// then replaces IRON_ORE with the held STONE, leaving COAL_ORE, STONE.
		assertEquals("§cMaterial to replace not found", run("/blockminer setmaterialtotemplate t 2"));
		hold(STONE);
		run("/blockminer setmaterialtotemplate t 1");
		steve.target = block(1).getLocation();
		run("/blockminer addlocationtotemplate t");
		// x 1 breaks to COAL_ORE and then BEDROCK, giving COBBLESTONE from the STONE and then the
		// COAL_ORE itself.
		assertEquals(COAL_ORE, breakAt(1));
		assertEquals(BEDROCK, breakAt(1));
		assertEquals("[COBBLESTONE x1, COAL_ORE x1]", steve.getInventory().items.toString());
		server.tick(300);
		assertEquals(List.of(STONE, STONE), List.of(block(0).getType(), block(1).getType()));
		// Steve still looks at x 1, so that location is removed; the block becomes BEDROCK, and
		// after that a break is not caught and leaves AIR.
		run("/blockminer removelocationtotemplate t");
		assertEquals(BEDROCK, block(1).getType());
		assertEquals(AIR, breakAt(1));
		// Saved first so Templates/t.yml is on disk, which lets the checks show deletetemplate
		// removes the file and turns the remaining location x 0 to BEDROCK.
		plugin.saveAll();
		assertEquals("§aTemplate §2't'§a deleted!", run("/blockminer deletetemplate t"));
		assertEquals(BEDROCK, block(0).getType());
		assertFalse(new File(plugin.getDataFolder(), "Templates/t.yml").exists());
		assertTrue(plugin.blockstemplate.isEmpty());
	}

	@Test
	void smeltingGivesSmeltedDropsAndExperience() throws Exception {
		start();
		mine();
		template(5);
		hold(DIAMOND_PICKAXE);
		// The custom enchant appears as the lore line §eSmelting on the held pickaxe.
		run("/blockminer addenchantcustom Smelting");
		assertEquals(List.of("§eSmelting"), steve.getItemInHand().getItemMeta().getLore());
		// Four breaks give smelted items: the region's STONE gives STONE, not COBBLESTONE, the
		// IRON_ORE at x 0 and at x 5 give an IRON_INGOT each, and the template's COAL_ORE gives
		// COAL.
		breakAt(0);
		breakAt(0);
		breakAt(5);
		breakAt(5);
		assertEquals("[STONE x1, IRON_INGOT x2, COAL x1]", steve.getInventory().items.toString());
		assertEquals(3, steve.getTotalExperience());
	}

	@Test
	void regionIsToggledEditedListedAndDeleted() throws Exception {
		BlockMiner plugin = start();
		mine();
		// disable toggles: this call disables 'mine', and the same command later enables it again.
		assertEquals("§aRegion §2'mine'§c disabled", run("/blockminer disable mine"));
		block(1).setType(BEDROCK);
		// While the region is disabled, breaks inside it are not caught (x 0 ends as AIR), and the
		// reset leaves the BEDROCK at x 1 alone.
		assertEquals(AIR, breakAt(0));
		server.tick(300);
		assertEquals(BEDROCK, block(1).getType());
		assertEquals("§aRegion §2'mine'§a enabled", run("/blockminer disable mine"));
		// Once enabled again, breaks are replaced and the next reset refills x 1 with STONE.
		assertEquals(IRON_ORE, breakAt(2));
		server.tick(300);
		assertEquals(STONE, block(1).getType());
		hold(COAL_ORE);
		// Region indexes start at 0: with IRON_ORE, STONE, index 2 is not found, index 0 swaps
		// IRON_ORE for the held COAL_ORE, and removing the held STONE leaves only COAL_ORE.
		assertEquals("§cMaterial to replace not found", run("/blockminer setblocktoregion mine 2"));
		run("/blockminer setblocktoregion mine 0");
		hold(STONE);
		run("/blockminer removeblocktoregion mine");
		assertEquals(List.of(COAL_ORE), plugin.regions.get(0).materials);
		template(5);
		run("/blockminer info");
		// info prints a count line and numbered entries for regions, then for templates; the
		// region entry shows the disabled flag and the corners sorted despite the reversed
		// selection.
		assertEquals(List.of("Regions list: (1)", "1. mine [disabled:false,loc1:0-64-0,loc2:2-64-0]", "Templates list: (1)", "1. t"),
				steve.messages.subList(steve.messages.size() - 4, steve.messages.size()));
		assertEquals("§aTemplate §2't'§a deleted!", run("/blockminer deletetemplate t"));
		assertTrue(plugin.blockstemplate.isEmpty());
		// Saved before deleting so the file is on disk, and deleteregion must remove both the file
		// and the list entry.
		plugin.saveAll();
		assertEquals("§aRegion §4'mine'§a deleted successfull", run("/blockminer deleteregion mine"));
		assertTrue(plugin.regions.isEmpty());
		assertFalse(new File(plugin.getDataFolder(), "Regions/mine.yml").exists());
		// A region made again but never saved must also delete without error and leave the list
		// empty.
		run("/blockminer createregion mine");
		assertEquals("§aRegion §4'mine'§a deleted successfull", run("/blockminer deleteregion mine"));
		assertTrue(plugin.regions.isEmpty());
	}

	@Test
	void regionsAndTemplatesComeBackAfterARestart() throws Exception {
		BlockMiner plugin = start();
		mine();
		run("/blockminer disable mine");
		template(5);
		// Disabling the plug-in writes both files, and the next start reads them back.
		plugin.setEnabled(false);
		assertTrue(new File(plugin.getDataFolder(), "Regions/mine.yml").exists());
		assertTrue(new File(plugin.getDataFolder(), "Templates/t.yml").exists());
		// The second start reuses dir and its config.yml; a new Server and a new plug-in instance
		// take over.
		plugin = start();
		// Saved data is loaded late: there are still no regions after 19 ticks, and the list is
		// filled on tick 20.
		server.tick(19);
		assertTrue(plugin.regions.isEmpty());
		server.tick(1);
		// Every field comes back: the name, corners as x-y-z strings, disabled true as set before
		// the restart, materials in order, and the template location x 5 as an equal Location.
		Region region = plugin.regions.get(0);
		assertEquals(List.of("mine", "0-64-0", "2-64-0", "true", "[IRON_ORE, STONE]"),
				List.of(region.getName(), region.getPos1S(), region.getPos2S(), "" + region.disabled, "" + region.materials));
		BlockM template = plugin.blockstemplate.get(0);
		assertEquals(List.of(COAL_ORE, IRON_ORE), template.materials);
		assertEquals(List.of(block(5).getLocation()), template.locations);
		// This toggle re-enables the restored region, so both the region and the template catch
		// breaks again and refill on the next reset.
		run("/blockminer disable mine");
		block(0).setType(STONE);
		block(5).setType(IRON_ORE);
		assertEquals(IRON_ORE, breakAt(0));
		assertEquals(COAL_ORE, breakAt(5));
		server.tick(300);
		assertEquals(List.of(STONE, IRON_ORE), List.of(block(0).getType(), block(5).getType()));
	}

	@Test
	void subCommandsAnswerTheirErrors() throws Exception {
		start();
		// With pos1 cleared the WorldEdit selection is incomplete, so createregion x cannot get
		// its bounds.
		WorldEdit.getInstance().getSessionManager().findByName("Steve").pos1 = null;
		// With no arguments each sub-command answers with its red usage line, checked by prefix
		// only.
		for (String sub : List.of("deleteregion", "createregion", "addenchantcustom", "createtemplate", "deletetemplate", "addmaterialtotemplate",
				"setmaterialtotemplate", "addlocationtotemplate", "removelocationtotemplate", "addblocktoregion", "removeblocktoregion", "disable", "setblocktoregion")) {
			assertTrue(run("/blockminer " + sub).startsWith("§c/blockminer " + sub + " ("), sub);
		}
		// Naming a region or template x that does not exist gives 'not found'; the trailing 0
		// fills an index argument where one is needed.
		for (String sub : List.of("deleteregion", "addblocktoregion", "removeblocktoregion", "disable", "setblocktoregion")) {
			assertEquals("§cRegion §4'x'§c not found", run("/blockminer " + sub + " x 0"));
		}
		for (String sub : List.of("addmaterialtotemplate", "setmaterialtotemplate", "addlocationtotemplate", "removelocationtotemplate")) {
			assertEquals("§cTemplate §4'x'§c not found", run("/blockminer " + sub + " x 0"));
		}
		assertEquals("§cTemplate §4'x'§c not exist!", run("/blockminer deletetemplate x"));
		assertEquals("§cUnable to get min and max selection from worldedit", run("/blockminer createregion x"));
		assertEquals("§c/blockminer for a sub commands list", run("/blockminer nope"));
	}

	@Test
	void updateCheckReadsTheConfiguredUrls() throws Exception {
		// A one-item array lets the handler lambda read a version the test changes later.
		String[] version = { "beta 0.10" };
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			// /version.txt serves the current version, and every other path gets the
			// supported-versions list.
			byte[] body = (exchange.getRequestURI().getPath().equals("/version.txt") ? version[0] : "1.19\n1.20").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		List<String> log = Collections.synchronizedList(new ArrayList<>());
		// Records from the logger named BlockMiner are kept as 'LEVEL message' strings for the
		// checks below.
		Logger.getLogger("BlockMiner").addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getLevel() + " " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		String url = "http://127.0.0.1:" + http.getAddress().getPort();
		start(url);
		Player alex = server.join(new Player("Alex", false));
		// waitAsync lets the check started on enable finish, so clearing the log then leaves only
		// what the check after 20 ticks writes.
		server.waitAsync();
		log.clear();
		server.tick(20);
		server.waitAsync();
		assertTrue(log.contains("INFO Your version of BlockMiner is currently up to date"));
		// When the served version matches, the op Steve gets the up-to-date line and non-op Alex
		// gets nothing.
		assertEquals("§aYour version of BlockMiner is currently up to date", steve.messages.get(steve.messages.size() - 1));
		assertEquals(List.of(), alex.messages);
		// Once the served version changes, an op who joins gets the release notice, and the same
		// notice is logged.
		version[0] = "beta 0.11";
		Player notch = server.join(new Player("Notch", true));
		server.waitAsync();
		assertEquals(List.of("BlockMiner §ebeta 0.11 §fhas been released! Get it on §ehttps://plugins.example/blockminer"), notch.messages);
		assertTrue(log.contains("INFO BlockMiner beta 0.11 has been released! Get it on https://plugins.example/blockminer"));
		// With the HTTP server stopped, the check after a restart fails and logs SEVERE about the
		// URL.
		http.stop(0);
		start(url);
		server.waitAsync();
		assertTrue(log.contains("SEVERE The UpdateChecker URL is invalid! Please let me know!"));
	}
}
