// Stand-in for a Minecraft world: the material of each block, AIR where nothing was set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	public final Map<Location, Material> blocks = new HashMap<>();
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location loc) {
		return new Block(new Location(this, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()));
	}
}
