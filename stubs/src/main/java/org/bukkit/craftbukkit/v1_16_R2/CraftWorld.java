// Stand-in for CraftBukkit's CraftWorld: a named world that keeps the items dropped in it.
package org.bukkit.craftbukkit.v1_16_R2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	private final String name;
	private final List<ItemStack> dropped = new CopyOnWriteArrayList<ItemStack>();

	public CraftWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Item dropItem(Location location, ItemStack item) {
		dropped.add(item);
		return () -> item;
	}

	public List<ItemStack> getDropped() {
		return dropped;
	}
}
