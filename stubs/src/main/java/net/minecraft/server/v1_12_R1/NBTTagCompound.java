// Stand-in for the Minecraft server's NBTTagCompound of v1_12_R1 (logic in net.minecraft.server.ItemTag).
package net.minecraft.server.v1_12_R1;

import java.util.Set;

public class NBTTagCompound extends net.minecraft.server.ItemTag {
	public Set<String> c() {
		return keys();
	}
}
