// Stand-in for the Bukkit API's BlockState: the block's data value.
package org.bukkit.block;

public interface BlockState {
	@Deprecated
	byte getRawData();
}
