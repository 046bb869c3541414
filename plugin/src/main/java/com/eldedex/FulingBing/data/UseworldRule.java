package com.eldedex.FulingBing.data;

import java.util.ArrayList;
import java.util.List;

public class UseworldRule {

	/**
	 * Lists start empty and messages start as empty strings, so none is null by default.
	 */
	public List<String> worldlist = new ArrayList<String>();
	public List<UseworldItem> itemlist = new ArrayList<UseworldItem>();
	public List<String> item = new ArrayList<String>();
	public List<String> itemlore = new ArrayList<String>();
	public List<String> itemnbt = new ArrayList<String>();
	public List<UseworldItem> looknbt = new ArrayList<UseworldItem>();
	public List<String> look = new ArrayList<String>();
	public String clickmsg = "";
	public String invmsg = "";
	public String endmsg = "";
	public String dropmsg = "";
	/**
	 * operate also defaults to 1, which means drop.
	 */
	public int ruletype = 1;
	/**
	 * 2: inventory, then ender chest, then drop; 3: inventory, then drop; 4: ender chest, then drop; otherwise drop
	 */
	public int operate = 1;
}
