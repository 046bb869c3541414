/*
 * Checks uw lore and uw look as player Steve types them. They read the main hand first and fall
 * back to off-hand slot 40 when the main hand is empty. Messages to the player print as "[Steve]
 * text"; with outputcmd on, each line also prints plainly on the console.
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The commands uw lore and uw look on the item in hand. */
class PlayerCommandTest {
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandinServer(null);
		server.run("join Steve");
	}

	@Test
	void loreShowsNameAndLoreOfMainHandThenOffHand() throws Exception {
		server.run("give Steve 0 DIAMOND_SWORD Sword|first line|second line");
		assertEquals("[Steve] §a==========物品数据==========\n[Steve] Sword\n[Steve] first line\n[Steve] second line\n",
				server.run("Steve: uw lore"));
		// Emptying the main hand makes lore fall back to the off hand, with its own header.
		server.player("Steve").getInventory().setItem(0, null);
		server.run("give Steve 40 TOTEM_OF_UNDYING Totem");
		assertEquals("[Steve] §a==========物品数据(副手)==========\n[Steve] Totem\n", server.run("Steve: uw lore"));
		server.run("give Steve 40 STONE");
		assertEquals("[Steve] §a这个物品没有名字和lore\n", server.run("Steve: uw lore"));
		// With both hands empty, lore and look give the same unreadable-item line.
		server.player("Steve").getInventory().setItem(40, null);
		assertEquals("[Steve] 无法读取你手中的物品数据\n", server.run("Steve: uw lore"));
		assertEquals("[Steve] 无法读取你手中的物品数据\n", server.run("Steve: uw look"));
	}

	@Test
	void lookShowsTypeAndDamage() throws Exception {
		// The number after the colon is the damage, which look prints on its second ID line.
		server.run("give Steve 0 DIAMOND_SWORD:12");
		assertEquals("[Steve] §a==========物品数据==========\n[Steve] ID: --\n[Steve] 副ID: 12\n[Steve] 类型: DIAMOND_SWORD\n"
				+ "[Steve] §a1.13以上版本建议使用物品类型而不是ID\n", server.run("Steve: uw look"));
	}

	@Test
	void outputcmdAlsoPrintsTheLinesOnTheConsole() throws Exception {
		String config = StandinServer.read("plugins/UseWorld/config.yml");
		StandinServer.write("plugins/UseWorld/config.yml", config.replace("outputcmd: false", "outputcmd: true"));
		server.run("uw reload", "give Steve 0 DIAMOND_SWORD Sword|bound");
		assertEquals("[Steve] §a==========物品数据==========\n§a==========物品数据==========\n[Steve] Sword\nSword\n[Steve] bound\nbound\n",
				server.run("Steve: uw lore"));
		// Restores the config and reloads, so the other tests in this class see outputcmd false
		// again.
		StandinServer.write("plugins/UseWorld/config.yml", config);
		server.run("uw reload");
	}
}
