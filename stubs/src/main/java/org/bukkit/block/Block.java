// Stand-in for a Bukkit block: a place in the world and its material.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public Material getType() {
		return location.getWorld().blocks.getOrDefault(location, Material.AIR);
	}

	public void setType(Material type) {
		location.getWorld().blocks.put(location, type);
	}

	/** A block drops one of itself; STONE drops COBBLESTONE and AIR nothing. */
	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<>();
		if (getType() != Material.AIR) {
			drops.add(new ItemStack(getType() == Material.STONE ? Material.COBBLESTONE : getType()));
		}
		return drops;
	}
}
