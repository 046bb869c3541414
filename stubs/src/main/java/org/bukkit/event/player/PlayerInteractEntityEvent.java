// Stand-in for the Bukkit API's PlayerInteractEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * Only the player is kept, while Bukkit's event also carries the entity that was clicked.
 */
public class PlayerInteractEntityEvent extends CancellableEvent {
	private final Player player;

	public PlayerInteractEntityEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
