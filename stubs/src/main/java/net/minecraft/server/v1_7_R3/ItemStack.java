// Stand-in for the Minecraft server's ItemStack of v1_7_R3 (logic in net.minecraft.server.ItemTag).
package net.minecraft.server.v1_7_R3;

public class ItemStack extends net.minecraft.server.ItemTag.Copy<NBTTagCompound> {
	public ItemStack(org.bukkit.inventory.ItemStack item) {
		super(item, new NBTTagCompound());
	}
}
