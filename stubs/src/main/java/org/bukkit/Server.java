// Stand-in for the Bukkit API's Server: the members that the plug-in and ProtocolLib call.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Player getPlayer(String name);

	String getVersion();

	boolean isPrimaryThread();
}
