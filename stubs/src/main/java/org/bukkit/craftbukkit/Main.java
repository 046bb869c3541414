// The stand-in server's start, in place of CraftBukkit's: run in a server folder, it loads and
// enables every plugins/*.jar, then runs console lines from standard input until "stop".
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R2.CraftServer;
import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Main {
	private final CraftServer server = new CraftServer();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public static void main(String[] args) throws Exception {
		Main main = new Main();
		// Only .jar files directly inside plugins are picked up, in the order listFiles returns
		// them, with no ordering by plugin.yml dependencies. A Bukkit server loads the plugins
		// that others depend on first.
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		main.start(jars == null ? new File[0] : jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty()) {
				main.console(line.trim());
			}
		}
		main.stop();
		System.exit(0);
	}

	/** Starts the server and loads and enables the plug-ins of these jars or class folders. */
	public void start(File... plugins) throws Exception {
		Bukkit.setServer(server);
		PacketHost.start();
		for (File file : plugins) {
			// Each plugin is enabled as soon as it is loaded, so an earlier plugin's onEnable runs
			// before later plugins exist. CraftBukkit loads all plugins before it enables any.
			Plugin plugin = server.getPluginManager().loadPlugin(file);
			System.out.println("Enabling " + plugin.getName());
			server.getScheduler().callOnMainThread(() -> {
				plugin.onEnable();
				return null;
			});
		}
		System.out.println("Done. Console lines: join, quit, give, click, use, interact, hit, break, open, close, inv, <player>: <command>, <command>, stop");
	}

	public void stop() throws Exception {
		// Plugins are disabled in the order getPlugins gives, whereas Bukkit disables them in
		// reverse order of loading.
		for (Plugin plugin : server.getPluginManager().getPlugins()) {
			server.getScheduler().callOnMainThread(() -> {
				plugin.onDisable();
				return null;
			});
		}
		server.getScheduler().getMainThread().shutdown();
	}

	public CraftServer getServer() {
		return server;
	}

	/** Runs one console line on the main thread, as the table in the README says. */
	public void console(String line) throws Exception {
		server.getScheduler().callOnMainThread(() -> {
			try {
				run(line);
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
			return null;
		});
	}

	private void run(String line) {
		int colon = line.indexOf(": ");
		if (colon > 0 && server.getPlayer(line.substring(0, colon)) != null) {
			server.getPluginManager().dispatchCommand(server.getPlayer(line.substring(0, colon)), line.substring(colon + 2));
			return;
		}
		String[] words = line.split("\\s+", 4);
		CraftPlayer player = words.length > 1 ? server.getPlayers().get(words[1]) : null;
		switch (words[0]) {
		case "join":
			player = new CraftPlayer(words[1], server.getWorld(words.length > 2 ? words[2] : "world"));
			server.getPlayers().put(player.getName(), player);
			call(new PlayerJoinEvent(player));
			System.out.println(player.getName() + " joined " + player.getLocation().getWorld().getName());
			return;
		}
		if (player == null) {
			server.getPluginManager().dispatchCommand(console, line);
			return;
		}
		switch (words[0]) {
		case "quit":
			player.closeInventory();
			call(new PlayerQuitEvent(player));
			server.getPlayers().remove(player.getName());
			System.out.println(player.getName() + " left");
			break;
		case "give":
			player.getInventory().setItem(Integer.parseInt(words[2]), item(words[3]));
			System.out.println(player.getName() + " slot " + words[2] + ": " + player.getInventory().getItem(Integer.parseInt(words[2])));
			break;
		case "click":
			PlayerInteractEvent click = call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, false));
			outcome(click.useItemInHand() == Event.Result.DENY);
			break;
		case "use":
			outcome(PacketHost.receiveBlockPlace(player));
			break;
		case "interact":
			outcome(call(new PlayerInteractEntityEvent(player)).isCancelled());
			break;
		case "hit":
			outcome(call(new EntityDamageByEntityEvent(player)).isCancelled());
			break;
		case "break":
			outcome(call(new BlockBreakEvent(block(words[2]), player)).isCancelled());
			break;
		case "open":
			boolean cancelled = call(new InventoryOpenEvent(player)).isCancelled();
			if (!cancelled) {
				player.openInventory();
			}
			outcome(cancelled);
			break;
		case "close":
			player.closeInventory();
			System.out.println(player.getName() + " has no view open");
			break;
		case "inv":
			list(player);
			break;
		default:
			server.getPluginManager().dispatchCommand(console, line);
		}
	}

	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private static void outcome(boolean cancelled) {
		System.out.println(cancelled ? "cancelled" : "allowed");
	}

	/** Parses MATERIAL[:damage] [name[|lore...]]. */
	private static ItemStack item(String text) {
		String[] parts = text.split(" ", 2);
		String[] type = parts[0].split(":");
		ItemStack item = new ItemStack(Material.valueOf(type[0]), 1, type.length > 1 ? Short.parseShort(type[1]) : 0);
		if (parts.length > 1) {
			String[] meta = parts[1].split("\\|");
			ItemMeta im = item.getItemMeta();
			im.setDisplayName(meta[0]);
			if (meta.length > 1) {
				im.setLore(Arrays.asList(meta).subList(1, meta.length));
			}
			item.setItemMeta(im);
		}
		return item;
	}

	/** A block of MATERIAL[:data]. */
	private static Block block(String text) {
		String[] type = text.split(":");
		Material material = Material.valueOf(type[0]);
		byte data = type.length > 1 ? Byte.parseByte(type[1]) : 0;
		return new Block() {
			public int getTypeId() {
				return material.getId();
			}

			public Material getType() {
				return material;
			}

			public BlockState getState() {
				return () -> data;
			}

			public boolean isEmpty() {
				return material == Material.AIR;
			}
		};
	}

	private void list(CraftPlayer player) {
		ItemStack[] items = player.getInventory().getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() != Material.AIR) {
				System.out.println("slot " + i + ": " + items[i]);
			}
		}
		items = player.getEnderChest().getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				System.out.println("ender chest " + i + ": " + items[i]);
			}
		}
		CraftWorld world = (CraftWorld) player.getLocation().getWorld();
		for (ItemStack item : world.getDropped()) {
			System.out.println("dropped in " + world.getName() + ": " + item);
		}
	}
}
