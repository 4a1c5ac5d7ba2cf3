// Stand-in for a player's inventory: the item in hand and the items carried.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;

public class PlayerInventory {
	public final List<ItemStack> items = new ArrayList<>();
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/** Adds to a carried stack of the same material and lore, or carries a new one. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			ItemStack same = null;
			for (ItemStack carried : items) {
				if (carried.type == item.type && Objects.equals(carried.lore, item.lore)) {
					same = carried;
				}
			}
			if (same == null) {
				items.add(item);
			} else {
				same.amount += item.amount;
			}
		}
	}
}
