// Stand-in for Bukkit's materials: those the plug-in names, and a few to mine and hold.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, DIRT, BEDROCK, COAL_ORE, COAL, IRON_ORE, IRON_INGOT, GOLD_ORE, GOLD_INGOT, DIAMOND_PICKAXE;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
