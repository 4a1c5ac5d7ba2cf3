/*
 * Holds a box of whole blocks in one world, built from two corner locations, and tells whether a
 * location falls inside it; the getters return the sorted bounds.
 */
package mc.alessandroch.blockminer;

import org.bukkit.Location;
import org.bukkit.World;

public class Cuboid {
	private World world;
	private int minX, minY, minZ;
	private int maxX, maxY, maxZ;
	
	/**
	 * Block bounds between two corners, whichever corner each coordinate comes from.
	 */
	public Cuboid(Location loc1, Location loc2) {
		// Only the first corner's world is kept, and the second corner gives coordinates alone.
		this.world = loc1.getWorld();
		// Each axis is sorted so corner order does not matter: corners at x 5 and x 0 give minX 0
		// and maxX 5.
		this.minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
		this.minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
		this.minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
		this.maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
		this.maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
		this.maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
	}
	
	/**
	 * True when the location is in the same world and within the bounds, both inclusive.
	 */
	public boolean contains(Location loc) {
		if (!this.world.equals(loc.getWorld())) {
			return false;
		}
		return loc.getBlockX() >= minX && loc.getBlockX() <= maxX
			&& loc.getBlockY() >= minY && loc.getBlockY() <= maxY
			&& loc.getBlockZ() >= minZ && loc.getBlockZ() <= maxZ;
	}
	
	public World getWorld() {
		return this.world;
	}
	
	public int getMinX() {
		return this.minX;
	}
	
	public int getMinY() {
		return this.minY;
	}
	
	public int getMinZ() {
		return this.minZ;
	}
	
	public int getMaxX() {
		return this.maxX;
	}
	
	public int getMaxY() {
		return this.maxY;
	}
	
	public int getMaxZ() {
		return this.maxZ;
	}
}
