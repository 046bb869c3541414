/*
 * Holds shared static state for the rule editor and builds the default rule configuration as YAML
 * text. The list window reads and writes the rule list, the edit index and the unsaved-changes
 * flag.
 */
package com.eldedex.FulingBing.gui;

import com.eldedex.FulingBing.data.UseworldRule;

import java.util.ArrayList;
import java.util.List;

public class UseworldCore {
	/**
	 * Index into config of the rule to edit. UseworldList sets it before opening UseworldInfo, and
	 * uses -1 when a new rule is being created.
	 */
	public static int setInfoType;
	public static List<UseworldRule> config = new ArrayList<UseworldRule>();
	public static String encode="UTF-8";
	public static boolean reconfig=false;
	public static String folder = "";
	/**
	 * True while edits are unsaved. Deleting a rule or toggling the checkbox sets it, saving
	 * clears it, and close() checks it before exiting.
	 */
	public static boolean isSet = false;
	
	/**
	 * 获取默认配置
	*/
	public static String getDefaultConfig(){
		// Joins lines with the platform separator, so the text uses the host's line endings, and
		// the last line gets no separator. The two sample rules are the top-level keys '1' and
		// '2': the first applies to any world ('*'), the second to two named worlds.
		String n = System.getProperty("line.separator");
		String s = "";
		s+="outputcmd: false"+n;
		s+="'1':"+n;
		s+="  worldlist:"+n;
		s+="  - '*'"+n;
		s+="  itemlist:"+n;
		s+="  - '7:0'"+n;
		s+="  - '52'"+n;
		s+="  - 'LAVA_BUCKET:0'"+n;
		s+="  itemlore:"+n;
		s+="  - 'lore1'"+n;
		s+="  - 'lore2'"+n;
		s+="  itemnbt:"+n;
		s+="  - 'nbt1%player%'"+n;
		s+="  looknbt:"+n;
		s+="  - '7:0'"+n;
		s+="  - 'LAVA_BUCKET'"+n;
		s+="  clickmsg: '&e\\u8fd9\\u4e2a\\u7269\\u54c1\\u4ee5\\u88ab\\u9650\\u5236\\u4f7f\\u7528,\\u4ec5\\u7528\\u4e8e\\u5408\\u6210'"+n;
		s+="  invmsg: '&e\\u8fd9\\u4e2a\\u7269\\u54c1\\u4ee5\\u88ab\\u9650\\u5236\\u4f7f\\u7528,\\u4ec5\\u7528\\u4e8e\\u5408\\u6210'"+n;
		s+="  endmsg: '&e\\u8fd9\\u4e2a\\u7269\\u54c1\\u4ee5\\u88ab\\u9650\\u5236\\u4f7f\\u7528,\\u4ec5\\u7528\\u4e8e\\u5408\\u6210'"+n;
		s+="  dropmsg: '&e\\u4f60\\u80cc\\u5305\\u5df2\\u6ee1,\\u7269\\u54c1\\u65e0\\u6cd5\\u6536\\u5165,\\u5df2\\u6389\\u843d\\u5230\\u5730\\u4e0a'"+n;
		s+="  ruletype: 1"+n;
		s+="  operate: 1"+n;
		s+="'2':"+n;
		s+="  worldlist:"+n;
		s+="  - 'world1'"+n;
		s+="  - 'world2'"+n;
		s+="  itemlist:"+n;
		s+="  - '*'"+n;
		s+="  itemlore: []"+n;
		s+="  itemnbt: []"+n;
		s+="  looknbt:"+n;
		s+="  - '*'"+n;
		s+="  clickmsg: '&e\\u8fd9\\u4e2a\\u4e16\\u754c\\u4e0d\\u5141\\u8bb8\\u4f7f\\u7528\\u7269\\u54c1'"+n;
		s+="  invmsg: '&e\\u8fd9\\u4e2a\\u4e16\\u754c\\u4e0d\\u5141\\u8bb8\\u4f7f\\u7528\\u7269\\u54c1'"+n;
		s+="  endmsg: '&e\\u8fd9\\u4e2a\\u4e16\\u754c\\u4e0d\\u5141\\u8bb8\\u4f7f\\u7528\\u7269\\u54c1'"+n;
		s+="  dropmsg: '&e\\u4f60\\u80cc\\u5305\\u5df2\\u6ee1,\\u7269\\u54c1\\u65e0\\u6cd5\\u6536\\u5165,\\u5df2\\u6389\\u843d\\u5230\\u5730\\u4e0a'"+n;
		s+="  ruletype: 1"+n;
		s+="  operate: 1";
		return s;
	}
}
