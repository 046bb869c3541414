/*
 * Covers uw nbt output, a type-1 rule that matches by NBT, and the per-version adapter
 * UseworldNBTGet picks from Useworld.version. ItemTag builds an item's tag from its display name
 * and lore as one display compound. So a sword named Sword with one lore line gives exactly TAG,
 * and a plain STONE has no tag. Tests that change the static Useworld.version restore 18 in
 * finally, since the other tests rely on it.
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.eldedex.FulingBing.data.UseworldNBTData;
import com.eldedex.FulingBing.nbt.UseworldNBT;
import com.eldedex.FulingBing.nbt.UseworldNBTGet;

/** The command uw nbt, NBT rules, and the NBT adapter of each server version. */
class NbtTest {
	/**
	 * An adapter yields this as key display plus value, the compound text.
	 */
	static final String TAG = "display:{Name:\"Sword\",Lore:[\"bound to Steve\"]}";
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		// itemlist is empty and looknbt names DIAMOND_SWORD, so the keyword is looked for only in
		// the tags of swords.
		server = new StandinServer("outputcmd: false\n'1':\n  worldlist:\n  - '*'\n  itemlist: []\n  itemlore: []\n"
				+ "  itemnbt:\n  - 'to %player%'\n  looknbt:\n  - 'DIAMOND_SWORD'\n  clickmsg: 'bound'\n"
				+ "  invmsg: ''\n  endmsg: ''\n  dropmsg: ''\n  ruletype: 1\n  operate: 1\n");
		server.run("join Steve", "join Sam", "join Alex");
	}

	@Test
	void nbtListsTheTagOfTheItemInHand() throws Exception {
		server.run("give Steve 0 DIAMOND_SWORD Sword|bound to Steve");
		assertEquals("[Steve] §a==========NBT数据==========\n[Steve] " + TAG + "\n", server.run("Steve: uw nbt"));
		server.run("give Steve 0 STONE");
		// A stone with no name or lore has no tag, which gives the not-found line.
		assertEquals("[Steve] §a找不到这个物品的nbt数据\n", server.run("Steve: uw nbt"));
		server.player("Steve").getInventory().setItem(0, null);
		server.run("give Steve 40 DIAMOND_SWORD Sword|bound to Steve");
		assertEquals("[Steve] §a==========NBT数据(副手)==========\n[Steve] " + TAG + "\n", server.run("Steve: uw nbt"));
		assertEquals("这个指令只能由玩家执行\n", server.run("uw nbt"));
		Useworld.version = -1;
		try {
			assertEquals("[Steve] NBT功能不可用\n", server.run("Steve: uw nbt"));
		} finally {
			Useworld.version = 18;
		}
	}

	@Test
	void nbtRuleForbidsListedItemsWhoseTagHasTheKeyword() throws Exception {
		// %player% becomes the holder's name: Sam's tag contains "to Sam" and is stopped, while
		// Alex's same tag lacks "to Alex".
		server.run("give Sam 0 DIAMOND_SWORD Sword|bound to Sam", "give Alex 0 DIAMOND_SWORD Sword|bound to Sam");
		StandinServer.afterCheck();
		assertEquals("[Sam] bound\ncancelled\n", server.run("click Sam"));
		assertEquals("allowed\n", server.run("click Alex"));
		// Same kind of tag, but a helmet is not in looknbt, so the rule does not apply.
		server.run("give Sam 0 DIAMOND_HELMET Helmet|bound to Sam");
		assertEquals("allowed\n", server.run("click Sam"));
	}

	@Test
	void eachVersionHasAnAdapterThatReadsTheTag() {
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 0);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Sword");
		meta.setLore(Arrays.asList("bound to Steve"));
		sword.setItemMeta(meta);
		// Index v-1 names the adapter expected for version number v, from 1 for 1_7_R1 to 18 for
		// 1_16_R2.
		String[] versions = { "1_7_R1", "1_7_R2", "1_7_R3", "1_7_R4", "1_8_R1", "1_8_R2", "1_8_R3", "1_9_R1", "1_9_R2", "1_10_R1",
				"1_11_R1", "1_12_R1", "1_13_R1", "1_13_R2", "1_14_R1", "1_15_R1", "1_16_R1", "1_16_R2" };
		try {
			for (int v = 1; v <= versions.length; v++) {
				Useworld.version = v;
				UseworldNBT adapter = new UseworldNBTGet().getUseworldNBT();
				assertEquals("Useworld" + versions[v - 1], adapter.getClass().getSimpleName());
				// The tag classes name their key set c() up to 1_12_R1 and getKeys() from 1_13_R1,
				// so each adapter is run against its own version's classes.
				List<UseworldNBTData> tag = adapter.getNBT(sword);
				assertEquals(1, tag.size());
				assertEquals(TAG, tag.get(0).key + ":" + tag.get(0).value);
				assertTrue(adapter.getNBT(new ItemStack(Material.STONE, 1, (short) 0)).isEmpty());
			}
			// A version outside 1..18 has no adapter.
			Useworld.version = -1;
			assertNull(new UseworldNBTGet().getUseworldNBT());
		} finally {
			Useworld.version = 18;
		}
	}
}
