// Stand-in for Bukkit's item meta: the lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Bukkit's ItemMeta is an interface; this stub is a class.
 */
public class ItemMeta {
	private List<String> lore;

	public ItemMeta(List<String> lore) {
		setLore(lore);
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}
}
