// Stand-in for a Bukkit player: name, op, inventory, experience, the block looked at and the messages received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * getTargetBlock ignores both arguments and returns the block at the target field, where Bukkit
 * traces the player's line of sight.
 */
public class Player implements CommandSender {
	public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
	public Location target;
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private int totalExperience;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/** An op holds every permission, other players none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public World getWorld() {
		return Bukkit.getServer().world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int totalExperience) {
		this.totalExperience = totalExperience;
	}

	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return getWorld().getBlockAt(target);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
