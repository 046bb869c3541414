// Stand-in for the Bukkit API's HumanEntity: what a player has as a human.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {
	String getName();

	PlayerInventory getInventory();

	Inventory getEnderChest();

	@Deprecated
	ItemStack getItemInHand();

	ItemStack getItemOnCursor();

	void setItemOnCursor(ItemStack item);

	void closeInventory();

	GameMode getGameMode();

	void setGameMode(GameMode mode);
}
