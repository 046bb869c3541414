// Stand-in for the Bukkit API's Block.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	@Deprecated
	int getTypeId();

	Material getType();

	BlockState getState();

	boolean isEmpty();
}
