// Stand-in for CraftBukkit's CraftInventory: a row of slots, empty ones null.
package org.bukkit.craftbukkit.v1_16_R2.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements PlayerInventory {
	private final ItemStack[] items;

	public CraftInventory(int size) {
		items = new ItemStack[size];
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		// Stores the same object; CraftBukkit stores a copy.
		items[index] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}
}
