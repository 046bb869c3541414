/*
 * Round-trips rules through the editor's config routines on UseWorld/config.yml with no server
 * running. It writes the default, reads it into the static list UseworldCore.config, edits that
 * list, saves, and reads again. Quotes, backslashes, non-ASCII text and the outputcmd flag must
 * all survive the trip.
 */
package com.eldedex.FulingBing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

import com.eldedex.FulingBing.data.UseworldRule;
import com.eldedex.FulingBing.gui.UseworldConfig;
import com.eldedex.FulingBing.gui.UseworldCore;

/** The editor's read and save of UseWorld/config.yml, through UseworldConfig as the editor calls it. */
class ConfigEditorTest {
	/**
	 * Flattens a rule's fields in one fixed order, so two rules compare as one string.
	 */
	static String text(UseworldRule r) {
		return r.worldlist + " " + r.item + " " + r.itemlore + " " + r.itemnbt + " " + r.look + " " + r.clickmsg + " " + r.invmsg + " "
				+ r.endmsg + " " + r.dropmsg + " " + r.ruletype + " " + r.operate;
	}

	@Test
	void savedRulesReadBackTheSame() throws Exception {
		new File("UseWorld/config.yml").delete();
		UseworldConfig.writeDefault();
		assertEquals(16, UseworldConfig.configVersion());
		UseworldConfig.read_1_6();
		assertEquals(2, UseworldCore.config.size());
		assertTrue(text(UseworldCore.config.get(0))
				.startsWith("[*] [7:0, 52, LAVA_BUCKET:0] [lore1, lore2] [nbt1%player%] [7:0, LAVA_BUCKET] &e这个物品以被限制使用,仅用于合成 "));
		UseworldRule rule = new UseworldRule();
		rule.worldlist.addAll(Arrays.asList("world", "世界"));
		rule.item.addAll(Arrays.asList("DIAMOND_HELMET", "310:0"));
		rule.itemlore.addAll(Arrays.asList("诅咒", "can't drop"));
		rule.look.add("*");
		rule.invmsg = "&e头盔放进了背包";
		rule.dropmsg = "dropped";
		rule.endmsg = "Ωμέγα";
		rule.clickmsg = "C:\\users";
		rule.ruletype = 2;
		rule.operate = 3;
		UseworldCore.config.add(rule);
		UseworldCore.config.remove(0);
		UserworldData.outputcmd = true;
		// Taken before saving, so the final comparison tests what was read from the file and not
		// the list that was edited.
		String expected = text(UseworldCore.config.get(0)) + "\n" + text(rule);
		UseworldConfig.saveConfig();
		assertFalse(StandinServer.read("UseWorld/config.yml").contains("头盔"), "Chinese is written as \\u escapes");
		// After rule 0 is removed and the new rule appended, the new rule is saved second, under
		// key 2, so its second lore line must read back with the apostrophe intact.
		assertEquals("can't drop", new FileConfiguration(new File("UseWorld/config.yml")).getStringList("2.itemlore").get(1), "as the plug-in reads it");
		// Cleared so that only reading the saved file can set it back to true.
		UserworldData.outputcmd = false;
		UseworldConfig.read_1_6();
		assertEquals(2, UseworldCore.config.size());
		assertEquals(expected, text(UseworldCore.config.get(0)) + "\n" + text(UseworldCore.config.get(1)));
		assertEquals(true, UserworldData.outputcmd);
	}
}
