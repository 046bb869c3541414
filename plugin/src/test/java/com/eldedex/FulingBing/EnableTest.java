/*
 * Starts in an empty folder, where the plug-in writes its default config with two valid rules,
 * then checks uw reload and the usage text.
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Enable in a fresh folder, uw reload, and the usage that uw prints. */
class EnableTest {
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandinServer(null);
	}

	@Test
	void enableWritesDefaultConfigAndCountsRules() throws Exception {
		assertTrue(new File("plugins/UseWorld/config.yml").isFile());
		String log = StandinServer.printed();
		assertTrue(log.contains("[UseWorld] 配置读取完成\n[UseWorld] 可用的规则:2条\n[UseWorld] 无效/错误的规则:0条\n[UseWorld] 插件启用"), log);
		// Version 18 selects the v1_16_R2 adapter, the last entry in NbtTest's version list.
		assertEquals(18, Useworld.version);
	}

	@Test
	void reloadAnswersWithTheCounts() throws Exception {
		// Changes rule 1's operate from 1 to 2, a pairing with type 1 that reload counts as
		// invalid, so the counts become 1 valid and 1 invalid.
		StandinServer.write("plugins/UseWorld/config.yml", StandinServer.read("plugins/UseWorld/config.yml")
				.replace("  ruletype: 1\n  operate: 1\n'2'", "  ruletype: 1\n  operate: 2\n'2'"));
		assertEquals("配置读取完成\n可用的规则:1条\n无效/错误的规则:1条\n重载完成\n", server.run("uw reload"));
	}

	@Test
	void usageLines() throws Exception {
		String usage = "用法：\n/uw reload 重载\n/uw lore 查看你手中的物品的名字和lore\n/uw nbt 查看你手中的物品的nbt信息\n/uw look 查看你手中的物品的ID和类型\n";
		assertEquals(usage, server.run("uw"));
		// An unknown subcommand gets the same usage text as none.
		assertEquals(usage, server.run("uw what"));
		// Sent from the console, which cannot hold an item, so it gets the player-only line.
		assertEquals("这个指令只能由玩家执行\n", server.run("uw lore"));
	}
}
