// Stand-in for a WorldEdit session: the two corners of the player's selection, which the host sets.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

public class LocalSession {
	public BlockVector3 pos1, pos2;

	public CuboidRegion getSelection() throws IncompleteRegionException {
		if (pos1 == null || pos2 == null) {
			throw new IncompleteRegionException();
		}
		return new CuboidRegion(pos1, pos2);
	}
}
