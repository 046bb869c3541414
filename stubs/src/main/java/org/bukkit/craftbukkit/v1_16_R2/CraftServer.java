// Stand-in for CraftBukkit's CraftServer of Minecraft 1.16.3: its package names the server
// version, as on a real server. It holds the players, worlds, plug-ins and the main thread.
package org.bukkit.craftbukkit.v1_16_R2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R2.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.SimplePluginManager;

public class CraftServer implements Server {
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();

	public SimplePluginManager getPluginManager() {
		return pluginManager;
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Map<String, CraftPlayer> getPlayers() {
		return players;
	}

	public World getWorld(String name) {
		// An unknown name makes a new world here; CraftBukkit gives null.
		return worlds.computeIfAbsent(name, CraftWorld::new);
	}

	public String getVersion() {
		return "git-StandIn (MC: 1.16.3)";
	}

	public boolean isPrimaryThread() {
		return scheduler.isPrimaryThread();
	}
}
