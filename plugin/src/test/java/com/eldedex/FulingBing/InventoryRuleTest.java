/*
 * Loads eight generated rules and checks how the 1-second check moves forbidden items, waiting
 * with StandinServer.await because moves happen on that timer. Slots follow Bukkit's player
 * inventory: 0–8 hotbar, 9–35 backpack, 36–39 armour with 39 the helmet, 40 off hand; the ender
 * chest has 27 slots. Type 2 checks armour, type 4 the hotbar and type 3 every slot. Operate 3
 * moves to the backpack else the ground, 2 to backpack, ender chest, then ground, 4 to the ender
 * chest, 5 to the ground.
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Types 2, 3 and 4 move forbidden items by operate 2-5 at the 1-second check. */
class InventoryRuleTest {
	static StandinServer server;

	/**
	 * Builds one YAML rule under key id with a single world and item and empty lore and NBT lists.
	 * Its messages end with the item name, so each assertion can tell which rule spoke.
	 */
	static String rule(int id, String world, String item, int ruletype, int operate) {
		return "'" + id + "':\n  worldlist:\n  - '" + world + "'\n  itemlist:\n  - '" + item + "'\n  itemlore: []\n  itemnbt: []\n"
				+ "  looknbt: []\n  clickmsg: 'click'\n  invmsg: 'inv " + item + "'\n  endmsg: 'end " + item + "'\n"
				+ "  dropmsg: 'drop " + item + "'\n  ruletype: " + ruletype + "\n  operate: " + operate + "\n";
	}

	@BeforeAll
	static void start() throws Exception {
		// Rules 5 to 8 pair STONE with type/operate 3/2, 2/1, 1/3 and 5/5, which the plug-in
		// rejects, so only rules 1 to 4 act and the printed counts are 4 and 4.
		server = new StandinServer("outputcmd: false\n" + rule(1, "*", "DIAMOND_HELMET", 2, 3) + rule(2, "*", "TOTEM_OF_UNDYING", 3, 4)
				+ rule(3, "*", "LAVA_BUCKET", 4, 2) + rule(4, "world", "BEDROCK", 3, 5) + rule(5, "*", "STONE", 3, 2)
				+ rule(6, "*", "STONE", 2, 1) + rule(7, "*", "STONE", 1, 3) + rule(8, "*", "STONE", 5, 5));
	}

	static ItemStack item(Material type) {
		return new ItemStack(type, 1, (short) 0);
	}

	/**
	 * Fills slots from through to-1 with swords to leave no free slot, forcing the next fallback;
	 * for example 10..35 with a helmet already in 9 fills the backpack.
	 */
	static void fill(org.bukkit.inventory.Inventory inventory, int from, int to) {
		for (int i = from; i < to; i++) {
			inventory.setItem(i, item(Material.DIAMOND_SWORD));
		}
	}

	/**
	 * The ground fallback shows up only in the world's dropped-item list.
	 */
	static boolean dropped(CraftPlayer player, Material type) {
		return ((CraftWorld) player.getLocation().getWorld()).getDropped().stream().anyMatch(i -> i.getType() == type);
	}

	@Test
	void rulesWhoseTypeAndOperateDontFitAreInvalid() {
		assertTrue(StandinServer.printed().contains("[UseWorld] 可用的规则:4条\n[UseWorld] 无效/错误的规则:4条\n"));
	}

	@Test
	void armourGoesToBackpackElseGround() throws Exception {
		server.run("join Steve", "give Steve 39 DIAMOND_HELMET", "give Steve 0 DIAMOND_HELMET");
		CraftPlayer steve = server.player("Steve");
		// The helmet from slot 39 lands in slot 9, the first free backpack slot.
		assertTrue(StandinServer.await(() -> steve.getInventory().getItem(9) != null));
		assertEquals(Material.DIAMOND_HELMET, steve.getInventory().getItem(9).getType());
		assertNull(steve.getInventory().getItem(39));
		assertEquals(Material.DIAMOND_HELMET, steve.getInventory().getItem(0).getType(), "type 2 checks armour only");
		assertTrue(steve.getMessages().contains("inv DIAMOND_HELMET"));
		// With slot 9 taken, filling 10–35 leaves the backpack full, so the helmet put in slot 36
		// has to go to the ground.
		fill(steve.getInventory(), 10, 36);
		server.run("give Steve 36 DIAMOND_HELMET");
		assertTrue(StandinServer.await(() -> dropped(steve, Material.DIAMOND_HELMET)));
		assertTrue(steve.getMessages().contains("drop DIAMOND_HELMET"));
	}

	@Test
	void hotBarGoesToBackpackElseEnderChestElseGround() throws Exception {
		server.run("join Alex", "give Alex 3 LAVA_BUCKET");
		CraftPlayer alex = server.player("Alex");
		assertTrue(StandinServer.await(() -> alex.getInventory().getItem(9) != null));
		assertTrue(alex.getMessages().contains("inv LAVA_BUCKET"));
		fill(alex.getInventory(), 10, 36);
		// Lava in slot 8 finds the backpack full and goes to ender chest slot 0.
		server.run("give Alex 8 LAVA_BUCKET");
		assertTrue(StandinServer.await(() -> alex.getEnderChest().getItem(0) != null));
		assertTrue(alex.getMessages().contains("end LAVA_BUCKET"));
		// Slot 0 already holds lava, so filling 1–26 uses all 27 chest slots and the next lava is
		// dropped.
		fill(alex.getEnderChest(), 1, 27);
		server.run("give Alex 0 LAVA_BUCKET");
		assertTrue(StandinServer.await(() -> dropped(alex, Material.LAVA_BUCKET)));
		assertTrue(alex.getMessages().contains("drop LAVA_BUCKET"));
	}

	@Test
	void carriedGoesToEnderChestOrGroundPerWorld() throws Exception {
		server.run("join Eve", "join Tom nether", "give Eve 40 TOTEM_OF_UNDYING", "give Eve 20 BEDROCK", "give Tom 20 BEDROCK");
		CraftPlayer eve = server.player("Eve");
		assertTrue(StandinServer.await(() -> eve.getEnderChest().getItem(0) != null && dropped(eve, Material.BEDROCK)));
		assertNull(eve.getInventory().getItem(40));
		assertNull(eve.getInventory().getItem(20));
		assertTrue(eve.getMessages().contains("end TOTEM_OF_UNDYING") && eve.getMessages().contains("drop BEDROCK"));
		// Tom is in the nether while rule 4 lists only world, so his bedrock stays.
		assertEquals(Material.BEDROCK, server.player("Tom").getInventory().getItem(20).getType(), "the rule names world only");
	}

	@Test
	void playersWithOpenViewOrCursorItemOrGoneAreSkipped() throws Exception {
		// Ann has an open view, Ben gets an item on his cursor and Cid leaves; the check must
		// leave the first two alone and remove Cid from UserworldData.player.
		server.run("join Ann", "join Ben", "join Cid", "open Ann", "quit Cid");
		server.player("Ben").setItemOnCursor(item(Material.STONE));
		CraftPlayer ann = server.player("Ann");
		CraftPlayer ben = server.player("Ben");
		server.run("give Ann 39 DIAMOND_HELMET", "give Ben 39 DIAMOND_HELMET");
		// Longer than one check period, so at least one run has passed over Ann and Ben.
		Thread.sleep(1500);
		assertEquals(Material.DIAMOND_HELMET, ann.getInventory().getItem(39).getType());
		assertEquals(Material.DIAMOND_HELMET, ben.getInventory().getItem(39).getType());
		assertFalse(UserworldData.player.stream().anyMatch(p -> p.getName().equals("Cid")));
		// Closing the view makes Ann eligible again, so a later run moves her helmet.
		server.run("close Ann");
		assertTrue(StandinServer.await(() -> ann.getInventory().getItem(39) == null));
	}
}
