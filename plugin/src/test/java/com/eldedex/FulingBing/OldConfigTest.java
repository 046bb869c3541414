/*
 * Feeds two old config layouts to one server and reads the converted rules through
 * UserworldData.getClick(). The tests run in order because they share the server and the file. The
 * first checks conversion at startup, the second overwrites the file with the 1.3 layout and
 * reloads, and the third rewrites that layout in GBK. Each conversion keeps the original text as
 * config.yml.bak.old. The old single msg fills both clickmsg and dropmsg, with & turned into §.
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.eldedex.FulingBing.data.UseworldItem;
import com.eldedex.FulingBing.data.UseworldRule;
import com.eldedex.FulingBing.gui.UseworldCore;

/** Old config files are backed up and converted at enable (1.2) and at reload (1.3, and one saved in GBK). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OldConfigTest {
	static final String CONFIG = "plugins/UseWorld/config.yml";
	/**
	 * The 1.2 layout has one world rule from stopworldlist plus server-wide allkill lists, with a
	 * single looknbt list.
	 */
	static final String V12 = "outputcmd: true\nstopworldlist:\n- 'world1'\nitemlist:\n- 'DIAMOND_SWORD'\nitemlore: []\nitemnbt: []\n"
			+ "looknbt:\n- 'STONE'\nmsg: '&e本世界禁止'\nallkillitem:\n- 'BEDROCK'\nallkilllore:\n- 'cursed'\nallkillnbt: []\n"
			+ "allkillmsg: '&e全服禁止'\n";
	static final String V13 = "outputcmd: false\nallkillitem:\n- 'BEDROCK'\nallkilllore: []\nallkillnbt:\n- 'nbt1'\n"
			+ "alllooknbt:\n- '*'\nallkillmsg: '&e全服禁止使用'\n'1':\n  worldlist:\n  - 'world2'\n  itemlist:\n  - 'LAVA_BUCKET'\n"
			+ "  itemlore: []\n  itemnbt: []\n  looknbt: []\n  msg: '&e这个世界禁止使用'\n";
	static StandinServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandinServer(V12);
	}

	/**
	 * Lists a rule's worlds, items as id:fid, lore, NBT, looked-at items and two messages.
	 */
	static String rule(int index) {
		UseworldRule r = UserworldData.getClick().get(index);
		return r.worldlist + " " + ids(r.itemlist) + " " + r.itemlore + " " + r.itemnbt + " " + ids(r.looknbt) + " " + r.clickmsg + " "
				+ r.dropmsg;
	}

	/**
	 * An item given by name alone, such as BEDROCK, reads back with fid -1.
	 */
	static String ids(List<UseworldItem> items) {
		return items.stream().map(i -> i.id + ":" + i.fid).collect(Collectors.joining(",", "[", "]"));
	}

	@Test
	@Order(1)
	void format12IsConvertedAtEnable() throws Exception {
		assertTrue(StandinServer.printed().contains("[UseWorld] 插件配置文件过旧，正在尝试更新配置文件\n[UseWorld] 原配置文件已备份为：config.yml.bak.old\n"
				+ "[UseWorld] 插件配置文件更新完毕\n[UseWorld] 配置读取完成\n[UseWorld] 可用的规则:2条\n[UseWorld] 无效/错误的规则:0条\n"));
		assertEquals(V12, StandinServer.read(CONFIG + ".bak.old"));
		assertTrue(StandinServer.read(CONFIG).contains("'2':\n  worldlist:\n  - 'world1'\n"));
		// In the 1.2 conversion the server-wide rule comes first with world *, and the top-level
		// looknbt STONE goes to both rules.
		assertEquals("[*] [BEDROCK:-1] [cursed] [] [STONE:-1] §e全服禁止 §e全服禁止", rule(0));
		assertEquals("[world1] [DIAMOND_SWORD:-1] [] [] [STONE:-1] §e本世界禁止 §e本世界禁止", rule(1));
		assertTrue(UserworldData.outputcmd);
	}

	@Test
	@Order(2)
	void format13IsConvertedAtReload() throws Exception {
		StandinServer.write(CONFIG, V13);
		assertTrue(server.run("uw reload").endsWith("可用的规则:2条\n无效/错误的规则:0条\n重载完成\n"));
		assertEquals(V13, StandinServer.read(CONFIG + ".bak.old"));
		// In the 1.3 conversion the numbered rule comes first and the allkill rule second, taking
		// alllooknbt * as its looked-at item.
		assertEquals("[world2] [LAVA_BUCKET:-1] [] [] [] §e这个世界禁止使用 §e这个世界禁止使用", rule(0));
		assertEquals("[*] [BEDROCK:-1] [] [nbt1] [*:-1] §e全服禁止使用 §e全服禁止使用", rule(1));
	}

	@Test
	@Order(3)
	void fileSavedInGbkIsReadAgainAsGbk() throws Exception {
		// Same text as the previous test but in GBK bytes; reload must detect the charset, keep it
		// in UseworldCore.encode and read the message intact.
		StandinServer.write(CONFIG, V13.getBytes(Charset.forName("GBK")));
		server.run("uw reload");
		assertEquals("GBK", UseworldCore.encode);
		assertEquals("[*] [BEDROCK:-1] [] [nbt1] [*:-1] §e全服禁止使用 §e全服禁止使用", rule(1));
	}
}
