/*
 * Drives the default config's rules through console lines and checks what each action prints: a
 * line "[name] text" for a message to the player, then "cancelled" or "allowed". The forbidding
 * message goes out once per run of the 1-second check. So the tests call afterCheck before an
 * action whose message they expect, and later actions in the same run print only "cancelled".
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.GameMode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Type-1 rules of the default config stop the use of an item and block breaking. */
class ClickRuleTest {
	/**
	 * The first default rule's clickmsg, kept in the config with & and sent with § in its place.
	 */
	static final String LAVA_MSG = "§e这个物品以被限制使用,仅用于合成";
	static final String WORLD_MSG = "§e这个世界不允许使用物品";
	/**
	 * Shared by every test; each test joins its own players so their items and sent messages don't
	 * mix.
	 */
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandinServer(null);
	}

	@Test
	void forbiddenItemIsStoppedEveryWayWithTheMessageOnce() throws Exception {
		server.run("join Steve", "give Steve 0 LAVA_BUCKET:0", "open Steve");
		// Without this wait the message may already count as sent in the current run, and the
		// click would print only "cancelled".
		StandinServer.afterCheck();
		assertEquals("[Steve] " + LAVA_MSG + "\ncancelled\n", server.run("click Steve"));
		assertFalse(UserworldData.open.containsKey("Steve"), "the open view is closed first");
		// These fall in the same check run, so all four actions are stopped without a second
		// message.
		assertEquals("cancelled\ncancelled\ncancelled\ncancelled\n", server.run("click Steve", "use Steve", "interact Steve", "hit Steve"));
		server.run("open Steve");
		StandinServer.afterCheck();
		assertEquals("[Steve] " + LAVA_MSG + "\ncancelled\n", server.run("use Steve"), "the packet is checked on the main thread");
		assertFalse(UserworldData.open.containsKey("Steve"));
	}

	@Test
	void rulesMatchByTypeNameLoreAndOffHandPerWorld() throws Exception {
		server.run("join Bob", "join Alex world1", "give Bob 0 DIAMOND_SWORD", "give Alex 0 DIAMOND_SWORD");
		assertEquals("allowed\nallowed\nallowed\nallowed\n", server.run("click Bob", "use Bob", "interact Bob", "hit Bob"));
		// world1 falls under a rule that stops this sword with the world message, while the
		// default world lets it through.
		assertEquals("[Alex] " + WORLD_MSG + "\ncancelled\n", server.run("click Alex"));
		server.run("give Bob 0 DIAMOND_SWORD Sword|a lore1 line");
		StandinServer.afterCheck();
		assertEquals("[Bob] " + LAVA_MSG + "\ncancelled\n", server.run("click Bob"));
		// Lore "other" matches no listed lore, so the stop now comes from the lava bucket in
		// off-hand slot 40; there is no message because one already went out in this run.
		server.run("give Bob 0 DIAMOND_SWORD Sword|other", "give Bob 40 LAVA_BUCKET");
		assertEquals("cancelled\n", server.run("hit Bob"));
	}

	@Test
	void breakingListedBlockIsCancelledExceptForOpInCreative() throws Exception {
		server.run("join Eve world2", "join Tom");
		assertEquals("allowed\n", server.run("break Tom STONE"));
		assertEquals("[Eve] " + WORLD_MSG + "\ncancelled\n", server.run("break Eve STONE"));
		server.player("Eve").setOp(true);
		// Being op alone does not lift the block; the next step adds creative mode.
		assertEquals("cancelled\n", server.run("break Eve STONE"));
		server.player("Eve").setGameMode(GameMode.CREATIVE);
		assertEquals("allowed\n", server.run("break Eve STONE"));
	}
}
