// Stand-in for the Minecraft server's Entity class of 1.16.3: only its name and package are used.
package net.minecraft.server.v1_16_R2;

public class Entity {
}
