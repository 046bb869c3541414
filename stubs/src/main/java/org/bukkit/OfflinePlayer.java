// Stand-in for the Bukkit API's OfflinePlayer: ProtocolLib's PacketEvent needs a Player to be one.
package org.bukkit;

public interface OfflinePlayer {
}
