// Stand-in for the Bukkit API's InventoryOpenEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;

/**
 * Only the player is kept, while Bukkit's event also carries the inventory view being opened.
 */
public class InventoryOpenEvent extends CancellableEvent {
	private final HumanEntity player;

	public InventoryOpenEvent(HumanEntity player) {
		this.player = player;
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
