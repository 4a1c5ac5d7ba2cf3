/*
 * Describes a named cuboid area with an ordered material list, whose last entry is the refill
 * block. ResetArea walks every block of the cuboid and, through canReplace, overwrites only blocks
 * that hold a listed material or bedrock. The position getters turn the cuboid's minimum and
 * maximum corners into Locations or dash-joined strings. cuboid must be set before any of these
 * methods is called.
 */
package mc.alessandroch.blockminer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;

public class Region {
	public Cuboid cuboid;
	private String regionname;
	public boolean disabled = false;
	public List<Material> materials;
	
	public Region() {
		disabled = false;
		materials = new ArrayList<>();
	}
	
	/**
	 * Returns the index of the first equal material, or -1 when none matches.
	 */
	public int checkBlock(Material type) {
		for (int i = 0; i < materials.size(); i++) {
            Material mat = materials.get(i);
            if (mat.equals(type)) {
            	return i;
            }
        }
		return -1;
	}
	
	public Location getPos1() {
		return new Location(this.cuboid.getWorld(), this.cuboid.getMinX(), this.cuboid.getMinY(), this.cuboid.getMinZ());
	}
	
	/**
	 * For a minimum corner of 10, 64, -5 this gives "10-64--5", because a negative coordinate
	 * keeps its own minus sign after the dash.
	 */
	public String getPos1S() {
		return this.cuboid.getMinX() + "-" + this.cuboid.getMinY() + "-" + this.cuboid.getMinZ();
	}
	
	public Location getPos2() {
		return new Location(this.cuboid.getWorld(), this.cuboid.getMaxX(), this.cuboid.getMaxY(), this.cuboid.getMaxZ());
	}
	
	public String getPos2S() {
		return this.cuboid.getMaxX() + "-" + this.cuboid.getMaxY() + "-" + this.cuboid.getMaxZ();
	}
	
	/**
	 * Refills the cuboid, bounds inclusive, with the last listed material unless disabled or
	 * without materials.
	 */
	public void ResetArea() {
		if (disabled || materials.isEmpty()) { return; }
		Cuboid region = cuboid;
		// Bounds are inclusive on all three axes, so a min of 0 and a max of 1 on each axis checks
		// 2 × 2 × 2 = 8 blocks.
		for (int x = region.getMinX(); x <= region.getMaxX(); x++) {
			for (int z = region.getMinZ(); z <= region.getMaxZ(); z++) {
				for (int y = region.getMinY(); y <= region.getMaxY(); y++) {
					// Blocks that already hold the refill material are left untouched, so setType
					// runs only on blocks that change.
					if (!region.getWorld().getBlockAt(new Location(region.getWorld(), x, y, z)).getType().equals(materials.get(materials.size()-1))) {
						if (canReplace(new Location(region.getWorld(), x, y, z))) {
							region.getWorld().getBlockAt(new Location(region.getWorld(), x, y, z)).setType(materials.get(materials.size()-1));
						}
					}
				}
			}
		}
	}
	
	// A block may be replaced if it is one of the region's materials, or bedrock while the region has any material
	private boolean canReplace(Location location) {
		Cuboid region = cuboid;
		for (Material mat : materials) {
			if (region.getWorld().getBlockAt(location).getType().equals(mat)) {
				return true;
			}
			if (region.getWorld().getBlockAt(location).getType().equals(Material.BEDROCK)) {
				return true;
			}
		}
		return false;
	}
	
	public void setName(String name) {
		this.regionname = name;
	}
	
	public String getName() {
		return this.regionname;
	}
}
