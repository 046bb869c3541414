package com.eldedex.FulingBing.gui;

import com.eldedex.FulingBing.UserworldData;
import com.eldedex.FulingBing.data.UseworldRule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class UseworldConfig {
	public static void writeDefault() {
		// Passes save=false, so an existing config.yml is never overwritten with the defaults.
		writeConfig(UseworldCore.getDefaultConfig(), false);
	}

	/**
	 * With save=false this only creates a missing file; with save=true it replaces the whole file
	 * with data. IO errors are printed and not thrown, so callers cannot tell whether the write
	 * succeeded.
	 */
	public static void writeConfig(String data, boolean save) {
		FileWriter fw = null;
		try {
			// The path is folder plus a relative part with no separator between them, so folder
			// must already end with one.
			File f = new File(UseworldCore.folder + "UseWorld/config.yml");
			if (f.exists() && !save) {
				return;
			}
			File parentDir = f.getParentFile();

			// The parent directories are created first because FileWriter cannot create a file
			// inside a missing directory.
			if (!parentDir.exists()) {

				parentDir.mkdirs();

			}

			if (!f.exists()) {

				f.createNewFile();

			}
			// FileWriter truncates the file and uses the platform default charset, while the
			// readers decode with UseworldCore.encode; text above 255 is escaped before it gets
			// here.
			fw = new FileWriter(f);
			fw.write(data);
			// The finally block closes the writer again; a second close of an already closed
			// writer has no effect.
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fw != null)
				try {
					fw.close();
				} catch (IOException ignored) {
				}
		}
	}

	/**
	 * Removes one pair of enclosing quotes. For single quotes it also collapses doubled
	 * apostrophes, so 'it''s' becomes it's, reversing the doubling done by getnozhcn.
	 * Double-quoted text has its quotes stripped and nothing else. Unquoted text is returned
	 * unchanged.
	 */
	public static String removeMh(String str) {
		if (str.startsWith("'") && str.endsWith("'"))
			return str.replaceAll("^'|'$", "").replace("''", "'"); 
		if (str.startsWith("\"") && str.endsWith("\""))
			return str.replaceAll("^\"|\"$", ""); 
		return str;
	}

	/**
	 * Copies config.yml into config.yml.bak.old in 1024-byte chunks, replacing any earlier backup.
	 * If config.yml is missing, the exception is printed and no copy is made.
	 */
	public static void bkConfig() {
		File f = new File(UseworldCore.folder + "UseWorld/config.yml");
		File backup = new File(UseworldCore.folder + "UseWorld/config.yml.bak.old");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(f);
			out = new FileOutputStream(backup);
			byte[] buf = new byte[1024];
			int bytes;
			while ((bytes = in.read(buf)) != -1)
				out.write(buf, 0, bytes);
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException ignored) {
				}
			if (out != null)
				try {
					out.close();
				} catch (IOException ignored) {
				}
		}
	}

	/**
	 * Builds the whole file in memory, then writes it with writeConfig(data, true).
	 */
	public static void saveConfig() {
		String ln = System.getProperty("line.separator");
		String data = "outputcmd: ";
		if (UserworldData.outputcmd) {
			data += "true" + ln;
		} else
			data += "false" + ln;
		for (int i = 0; i < UseworldCore.config.size(); i++) {
			UseworldRule ur = UseworldCore.config.get(i);
			// Rules are keyed '1', '2', … in list order, which is the exact sequence the header
			// check in read_1_6 expects.
			data += "'" + (i + 1) + "':" + ln;
			data += "  worldlist:";
			if (ur.worldlist.size() != 0) {
				data += ln;
				for (String s : ur.worldlist)
					data += "  - '" + getnozhcn(s) + "'" + ln;
			} else {
				
				// An empty list is written inline as []. On reading, that line only selects the
				// section and no dash items follow, so the list comes back empty.
				data += " []" + ln;
			}
			
			data += "  itemlist:";
			if (ur.item.size() != 0) {
				data += ln;
				for (String s : ur.item)
					data += "  - '" + getnozhcn(s) + "'" + ln;
			} else {
				
				data += " []" + ln;
			}
			
			data += "  itemlore:";
			if (ur.itemlore.size() != 0) {
				data += ln;
				for (String s : ur.itemlore)
					data += "  - '" + getnozhcn(s) + "'" + ln;
			} else {
				
				data += " []" + ln;
			}
			
			data += "  itemnbt:";
			if (ur.itemnbt.size() != 0) {
				data += ln;
				for (String s : ur.itemnbt)
					data += "  - '" + getnozhcn(s) + "'" + ln;
			} else {
				
				data += " []" + ln;
			}
			
			data += "  looknbt:";
			if (ur.look.size() != 0) {
				data += ln;
				for (String s : ur.look)
					data += "  - '" + getnozhcn(s) + "'" + ln;
			} else {
				
				data += " []" + ln;
			}
			
			// Messages are wrapped in single quotes after getnozhcn doubles their apostrophes, so
			// removeMh restores them exactly on read.
			data += "  clickmsg: '" + getnozhcn(ur.clickmsg) + "'" + ln;
			
			data += "  invmsg: '" + getnozhcn(ur.invmsg) + "'" + ln;
			
			data += "  endmsg: '" + getnozhcn(ur.endmsg) + "'" + ln;
			
			data += "  dropmsg: '" + getnozhcn(ur.dropmsg) + "'" + ln;
			
			// ruletype and operate are written unquoted because read_1_6 parses them with
			// Integer.parseInt.
			data += "  ruletype: " + ur.ruletype + ln;
			
			data += "  operate: " + ur.operate + ln;
		} 
		writeConfig(data, true);
	}

	/**
	 * Works out the layout from marker keys: stopworldlist (read by read_1_2) gives 12,
	 * allkillitem (read by read_1_3) gives 13, and anything else gives 16. stopworldlist is
	 * checked first, so it wins if both appear. If the read fails, both flags stay false and the
	 * result is 16.
	 */
	public static int configVersion() {
		BufferedReader br = null;
		boolean hasAllKillItem = false, hasStopWorldList = false;
		try {
			File f = new File(UseworldCore.folder + "UseWorld/config.yml");
			String str;
			br = new BufferedReader(new FileReader(f));
			while ((str = br.readLine()) != null) {
				str = str.trim();
				if (str.startsWith("allkillitem:"))
					hasAllKillItem = true; 
				if (str.startsWith("stopworldlist:"))
					hasStopWorldList = true; 
			} 
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException ignored) {
				}
		} 
		if (hasStopWorldList)
			return 12; 
		if (hasAllKillItem)
			return 13; 
		return 16;
	}

	/**
	 * The reader keeps two pieces of state. ruleIndex points at the rule built by the last
	 * accepted header, and look records which list section the following dash items belong to.
	 * look is not reset by a new header or by scalar keys. Dash items that come before any section
	 * key match no case and are dropped.
	 */
	public static void read_1_6() {
		// Clearing first means the result reflects only this file; a read that stops early leaves
		// a partial rule list.
		UseworldCore.config.clear();
		UserworldData.outputcmd = false;
		BufferedReader br = null;
		try {
			File f = new File(UseworldCore.folder + "UseWorld/config.yml");
			InputStreamReader reader = new InputStreamReader(new FileInputStream(f), UseworldCore.encode);
			br = new BufferedReader(reader);
			int look = -1;
			int id = 1;
			int ruleIndex = -1;
			String str;
			while ((str = br.readLine()) != null) {
				// The regex cuts off a # and everything after it, unless the # sits inside quotes.
				// For example, clickmsg: 'a#b' # note keeps 'a#b'. Possessive quantifiers stop
				// backtracking from putting a quoted # outside the quotes. The check is
				// case-sensitive on keys.
				if (str.contains("#"))
					str = str.replaceAll("^((?:[^'\"#]++|'[^']*+'|\"[^\"]*+\"|['\"])*+)#.*$", "$1"); 
				str = str.trim();
				if (str.length() == 0)
					continue; 
				str = getzhcn(str, false);
				if (isfalseencode(str)) {
					// wrongly decoded text: switch to GBK and stop reading
					UseworldCore.encode = "GBK";
					UseworldCore.reconfig = true;
					break;
				} 
				if (str.startsWith("outputcmd:")) {
					UserworldData.outputcmd = (str.substring(10).trim().equalsIgnoreCase("true"));
					continue;
				} 
				if (str.startsWith("ruletype:")) {
					// Rule keys must follow a header line; until the first header, ruleIndex is -1
					// and get(-1) throws. A non-numeric value throws NumberFormatException, and
					// the IOException handler does not catch either exception.
					UseworldCore.config.get(ruleIndex).ruletype = Integer.parseInt(str.substring(9).trim());
					continue;
				} 
				if (str.startsWith("operate:")) {
					UseworldCore.config.get(ruleIndex).operate = Integer.parseInt(str.substring(8).trim());
					continue;
				} 
				if (str.startsWith("clickmsg:")) {
					UseworldCore.config.get(ruleIndex).clickmsg = removeMh(str.substring(9).trim());
					continue;
				} 
				if (str.startsWith("invmsg:")) {
					UseworldCore.config.get(ruleIndex).invmsg = removeMh(str.substring(7).trim());
					continue;
				} 
				if (str.startsWith("endmsg:")) {
					UseworldCore.config.get(ruleIndex).endmsg = removeMh(str.substring(7).trim());
					continue;
				} 
				if (str.startsWith("dropmsg:")) {
					UseworldCore.config.get(ruleIndex).dropmsg = removeMh(str.substring(8).trim());
					continue;
				} 
				if (str.startsWith("worldlist:")) {
					look = 1;
					continue;
				} 
				if (str.startsWith("itemlist:")) {
					look = 2;
					continue;
				} 
				if (str.startsWith("itemlore:")) {
					look = 3;
					continue;
				} 
				if (str.startsWith("itemnbt:")) {
					look = 4;
					continue;
				} 
				if (str.startsWith("looknbt:")) {
					look = 5;
					continue;
				} 
				if (str.startsWith("-")) {
					str = removeMh(str.substring(1).trim());
					switch (look) {case 1: UseworldCore.config.get(ruleIndex).worldlist.add(str); break;
					case 2: UseworldCore.config.get(ruleIndex).item.add(str); break;case 3: UseworldCore.config.get(ruleIndex).itemlore.add(str); break;case 4: 
						UseworldCore.config.get(ruleIndex).itemnbt.add(str); break;case 5: UseworldCore.config.get(ruleIndex).look.add(str); break; }
					continue;
				} 
				// A header is accepted only if it carries the next expected number, so '1': then
				// '2': works. A skipped or repeated number is ignored, and any keys after it go to
				// the previous rule.
				if (str.startsWith("'" + id + "':") || str.startsWith("\"" + id + "\":")) {
					id++;
					ruleIndex++;
					UseworldCore.config.add(new UseworldRule());
				} 
			} 
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException ignored) {
				} 
		} 
	}

	/**
	 * Reads the older layout. It has numbered rules as in read_1_6, one msg key that sets all four
	 * messages, and allkill* keys that collect into one extra rule named all.
	 */
	public static void read_1_3() {
		UseworldCore.config.clear();
		UserworldData.outputcmd = false;
		BufferedReader br = null;
		try {
			File f = new File(UseworldCore.folder + "UseWorld/config.yml");
			InputStreamReader reader = new InputStreamReader(new FileInputStream(f), UseworldCore.encode);
			br = new BufferedReader(reader);
			UseworldRule all = new UseworldRule();
			int look = -1;
			int id = 1;
			int ruleIndex = -1;
			String str;
			while ((str = br.readLine()) != null) {
				if (str.contains("#"))
					str = str.replaceAll("^((?:[^'\"#]++|'[^']*+'|\"[^\"]*+\"|['\"])*+)#.*$", "$1"); 
				str = str.trim();
				if (str.length() == 0)
					continue; 
				str = getzhcn(str, false);
				if (isfalseencode(str)) {
					// wrongly decoded text: switch to GBK and stop reading
					UseworldCore.encode = "GBK";
					UseworldCore.reconfig = true;
					break;
				} 
				if (str.startsWith("outputcmd:")) {
					UserworldData.outputcmd = (str.substring(10).trim().equalsIgnoreCase("true"));
					continue;
				} 
				// A single msg value is copied into clickmsg, dropmsg, endmsg and invmsg because
				// this layout has only one message per rule.
				if (str.startsWith("msg:")) {
					String tmp = removeMh(str.substring(4).trim());
					UseworldCore.config.get(ruleIndex).clickmsg = tmp;
					UseworldCore.config.get(ruleIndex).dropmsg = tmp;
					UseworldCore.config.get(ruleIndex).endmsg = tmp;
					UseworldCore.config.get(ruleIndex).invmsg = tmp;
					continue;
				} 
				if (str.startsWith("allkillmsg:")) {
					all.clickmsg = removeMh(str.substring(11).trim());
					all.dropmsg = all.clickmsg;
					all.endmsg = all.clickmsg;
					all.invmsg = all.clickmsg;
					continue;
				} 
				if (str.startsWith("worldlist:")) {
					look = 1;
					continue;
				} 
				if (str.startsWith("itemlist:")) {
					look = 2;
					continue;
				} 
				if (str.startsWith("itemlore:")) {
					look = 3;
					continue;
				} 
				if (str.startsWith("itemnbt:")) {
					look = 4;
					continue;
				} 
				if (str.startsWith("looknbt:")) {
					look = 5;
					continue;
				} 
				// Sections 6 to 9 fill the separate all rule, not the current numbered rule.
				if (str.startsWith("allkillitem:")) {
					look = 6;
					continue;
				} 
				if (str.startsWith("allkilllore:")) {
					look = 7;
					continue;
				} 
				if (str.startsWith("allkillnbt:")) {
					look = 8;
					continue;
				} 
				if (str.startsWith("alllooknbt:")) {
					look = 9;
					continue;
				} 
				if (str.startsWith("-")) {
					str = removeMh(str.substring(1).trim());
					switch (look) {case 1: UseworldCore.config.get(ruleIndex).worldlist.add(str); break;
					case 2: UseworldCore.config.get(ruleIndex).item.add(str); break;case 3: UseworldCore.config.get(ruleIndex).itemlore.add(str); break;case 4: 
						UseworldCore.config.get(ruleIndex).itemnbt.add(str); break;case 5: UseworldCore.config.get(ruleIndex).look.add(str); break;case 6: 
						all.item.add(str); break;case 7: all.itemlore.add(str); break;case 8: all.itemnbt.add(str); break;case 9: all.look.add(str); break; }
					continue;
				} 
				if (str.startsWith("'" + id + "':") || str.startsWith("\"" + id + "\":")) {
					id++;
					ruleIndex++;
					UseworldCore.config.add(new UseworldRule());
				} 
			} 
			br.close();
			// all applies to every world through the "*" entry and is appended after the numbered
			// rules. This step still runs after an encoding break, but not after an IOException.
			all.worldlist.add("*");
			UseworldCore.config.add(all);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException ignored) {
				} 
		} 
	}

	/**
	 * Reads the oldest layout, which has no rule headers. Its keys fill exactly two rules: ur, the
	 * single normal rule, and all, the allkill rule. The section codes 11–14, 22–24 and 35 are
	 * only internal tags for look.
	 */
	public static void read_1_2() {
		UseworldCore.config.clear();
		UserworldData.outputcmd = false;
		BufferedReader br = null;
		try {
			File f = new File(UseworldCore.folder + "UseWorld/config.yml");
			InputStreamReader reader = new InputStreamReader(new FileInputStream(f), UseworldCore.encode);
			br = new BufferedReader(reader);
			UseworldRule all = new UseworldRule();
			UseworldRule ur = new UseworldRule();
			int look = -1;
			String str;
			while ((str = br.readLine()) != null) {
				if (str.contains("#"))
					str = str.replaceAll("^((?:[^'\"#]++|'[^']*+'|\"[^\"]*+\"|['\"])*+)#.*$", "$1"); 
				str = str.trim();
				if (str.length() == 0)
					continue; 
				str = getzhcn(str, false);
				if (isfalseencode(str)) {
					// wrongly decoded text: switch to GBK and stop reading
					UseworldCore.encode = "GBK";
					UseworldCore.reconfig = true;
					break;
				} 
				if (str.startsWith("outputcmd:")) {
					UserworldData.outputcmd = (str.substring(10).trim().equalsIgnoreCase("true"));
					continue;
				} 
				if (str.startsWith("stopworldlist:")) {
					look = 11;
					continue;
				} 
				if (str.startsWith("itemlist:")) {
					look = 12;
					continue;
				} 
				if (str.startsWith("itemlore:")) {
					look = 13;
					continue;
				} 
				if (str.startsWith("itemnbt:")) {
					look = 14;
					continue;
				} 
				if (str.startsWith("looknbt:")) {
					look = 35;
					continue;
				} 
				if (str.startsWith("msg:")) {
					ur.clickmsg = removeMh(str.substring(4).trim());
					ur.dropmsg = ur.clickmsg;
					ur.endmsg = ur.clickmsg;
					ur.invmsg = ur.clickmsg;
					continue;
				} 
				if (str.startsWith("allkillitem:")) {
					look = 22;
					continue;
				} 
				if (str.startsWith("allkilllore:")) {
					look = 23;
					continue;
				} 
				if (str.startsWith("allkillnbt:")) {
					look = 24;
					continue;
				} 
				if (str.startsWith("allkillmsg:")) {
					all.clickmsg = removeMh(str.substring(11).trim());
					all.dropmsg = all.clickmsg;
					all.endmsg = all.clickmsg;
					all.invmsg = all.clickmsg;
					continue;
				} 
				if (str.startsWith("-")) {
					str = removeMh(str.substring(1).trim());
					switch (look) {case 11: ur.worldlist.add(str); break;
					case 12: ur.item.add(str); break;case 13: ur.itemlore.add(str); break;case 14: ur.itemnbt.add(str); break;case 22: all.item.add(str); break;case 23: all.itemlore.add(str); break;case 24: 
						// looknbt items go into both ur and all, because this layout has only one
						// looknbt list for the two rules.
						all.itemnbt.add(str); break;case 35: ur.look.add(str); all.look.add(str); break; }
					continue;
				} 
			} 
			br.close();
			// all is added before ur, so it comes first in UseworldCore.config. When saveConfig
			// runs it becomes rule '1'.
			all.worldlist.add("*");
			UseworldCore.config.add(all);
			UseworldCore.config.add(ur);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException ignored) {
				} 
		} 
	}

	public static boolean isfalseencode(String str) {
		str = getnozhcn(str);
		return str.contains("\\ufffd\\ufffd\\ufffd\\ufffd");
	}

	public static String getzhcn(String intext, boolean rep) {
		String t;
		if (rep)
			intext = intext.replaceAll("&", "§"); 
		t = "\\u";
		if (intext.indexOf(t) == -1)
			return intext; 
		while (intext.indexOf(t) >= 0) {
			StringBuilder sb = new StringBuilder();
			int i = intext.indexOf(t);
			if (i + 6 > intext.length())
				break; 
			String txt = intext.substring(i + 2, i + 6);
			
			if (txt.matches("^[A-Fa-f0-9]+$")) {
				sb.append((char) Integer.parseInt(txt, 16));
				intext = intext.substring(0, i) + sb.toString() + intext.substring(i + 6, intext.length());
				continue;
			} 
			txt = "strJAVAreplaceSetTeXt6699" + txt;
			
			intext = intext.substring(0, i) + txt + intext.substring(i + 6, intext.length());
		} 
		
		intext = intext.replace("strJAVAreplaceSetTeXt6699", "\\u");
		return intext;
	}

	public static String getnozhcn(String intext) {
		String t = "\\u", str;
		str = "";
		intext = intext.replace("'", "''");
		if (intext.contains(t))
			return intext; 
		for (int i = 0; i < intext.length(); i++) {
			int ch = intext.charAt(i);
			
			if (ch > 255) {
				str += t + String.format("%04x", ch);
			} else {
				str += intext.substring(i, i + 1);
			} 
		} 
		return str;
	}
}
