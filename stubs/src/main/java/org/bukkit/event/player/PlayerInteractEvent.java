// Stand-in for the Bukkit API's PlayerInteractEvent. As on a real server, a click on air starts
// out with the use of the clicked block denied, so the event starts out cancelled; the item in
// hand is used unless its use is denied.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event implements Cancellable {
	private final Player player;
	private final Action action;
	private Result useClickedBlock;
	private Result useItemInHand = Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action, boolean clickedBlock) {
		this.player = player;
		this.action = action;
		useClickedBlock = clickedBlock ? Result.ALLOW : Result.DENY;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public boolean isCancelled() {
		return useClickedBlock == Result.DENY;
	}

	public void setCancelled(boolean cancel) {
		setUseInteractedBlock(cancel ? Result.DENY : Result.DEFAULT);
		setUseItemInHand(cancel ? Result.DENY : Result.DEFAULT);
	}

	public Result useItemInHand() {
		return useItemInHand;
	}

	public void setUseInteractedBlock(Result result) {
		useClickedBlock = result;
	}

	public void setUseItemInHand(Result result) {
		useItemInHand = result;
	}
}
