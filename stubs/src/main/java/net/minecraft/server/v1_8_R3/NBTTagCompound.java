// Stand-in for the Minecraft server's NBTTagCompound of v1_8_R3 (logic in net.minecraft.server.ItemTag).
package net.minecraft.server.v1_8_R3;

import java.util.Set;

public class NBTTagCompound extends net.minecraft.server.ItemTag {
	public Set<String> c() {
		return keys();
	}
}
