// Stand-in for a Bukkit item stack: material, amount and lore.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final Material type;
	int amount;
	List<String> lore;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy of the item's meta; AIR has none. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : new ItemMeta(lore);
	}

	public void setItemMeta(ItemMeta meta) {
		lore = meta.getLore();
	}

	@Override
	public String toString() {
		return type + " x" + amount + (lore == null ? "" : " " + lore);
	}
}
