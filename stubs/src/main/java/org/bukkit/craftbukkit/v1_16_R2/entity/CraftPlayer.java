// Stand-in for CraftBukkit's CraftPlayer: inventory of 41 slots (held slot 0, off hand 40), ender
// chest of 27, item on cursor, op flag, game mode, world, and an open view or none. Messages
// sent to the player are printed as "[<name>] <message>" and kept.
package org.bukkit.craftbukkit.v1_16_R2.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R2.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftEntity implements Player {
	private final String name;
	private final Location location;
	private final CraftInventory inventory = new CraftInventory(41);
	private final CraftInventory enderChest = new CraftInventory(27);
	private final List<String> messages = new CopyOnWriteArrayList<String>();
	private ItemStack cursor;
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean viewOpen;

	public CraftPlayer(String name, World world) {
		this.name = name;
		location = new Location(world);
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public CraftInventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	/**
	 * Slot 0 is always the held slot here. In Bukkit the item in hand comes from whichever hotbar
	 * slot is selected.
	 */
	public ItemStack getItemInHand() {
		ItemStack held = inventory.getItem(0);
		return held == null ? new ItemStack(Material.AIR, 0, (short) 0) : held;
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	/**
	 * Does nothing here, whereas on a real server this resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void openInventory() {
		viewOpen = true;
	}

	public void closeInventory() {
		if (viewOpen) {
			viewOpen = false;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
		}
	}
}
