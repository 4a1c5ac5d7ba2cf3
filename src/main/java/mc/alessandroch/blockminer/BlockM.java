/*
 * Holds a named template with a material list and a list of single block locations, which
 * ResetArea fills with the last listed material; both lists are public and callers fill them after
 * construction.
 */
package mc.alessandroch.blockminer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockM {
	private String templatename;
	public boolean disabled = false;
	public List<Material> materials;
	public List<Location> locations;
	
	public BlockM() {
		disabled = false;
		materials = new ArrayList<>();
		locations = new ArrayList<>();
	}
	
	/**
	 * Scans in order and returns the index of the first equal material, or 0 when no material
	 * matches.
	 */
	public int checkBlock(Material type) {
		for (int i = 0; i < materials.size(); i++) {
            Material mat = materials.get(i);
            if (mat.equals(type)) {
            	return i;
            }
        }
		return 0;
	}
	
	public boolean contains(Location loc) {
		if (locations.contains(loc)) {
			return true;
		}
		return false;
	}
	
	public void setName(String name) {
		templatename = name;
	}
	
	public String getName() {
		return templatename;
	}
	
	/**
	 * Sets each stored location to the last listed material unless disabled or without
	 * materials.
	 */
	public void ResetArea() {
		if (disabled || materials.isEmpty()) { return; }
		for (Location loc : locations) {
			loc.getWorld().getBlockAt(loc).setType(materials.get(materials.size()-1));
		}
	}
}
