// Stand-in for CraftBukkit's CraftItemStack of v1_9_R2: the copy of an item as the Minecraft server holds it.
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import net.minecraft.server.v1_9_R2.ItemStack;

public class CraftItemStack {
	public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
		return new ItemStack(item);
	}
}
