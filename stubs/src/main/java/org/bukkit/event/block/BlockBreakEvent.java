// Stand-in for Bukkit's block break event.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Ores drop exactly 1 experience here, others 0; Bukkit varies it.
 */
public class BlockBreakEvent {
	private final Block block;
	private final Player player;
	private final int expToDrop;
	private boolean cancelled;

	public BlockBreakEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
		this.expToDrop = block.getType().name().endsWith("_ORE") ? 1 : 0;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}

	public int getExpToDrop() {
		return expToDrop;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
