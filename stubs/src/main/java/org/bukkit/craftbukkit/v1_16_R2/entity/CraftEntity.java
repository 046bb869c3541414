// Stand-in for CraftBukkit's CraftEntity, the base of CraftPlayer. ProtocolLib reads the return
// type of getHandle() to find the Minecraft server's package.
package org.bukkit.craftbukkit.v1_16_R2.entity;

import org.bukkit.entity.Entity;

public class CraftEntity implements Entity {
	public net.minecraft.server.v1_16_R2.Entity getHandle() {
		return null;
	}
}
