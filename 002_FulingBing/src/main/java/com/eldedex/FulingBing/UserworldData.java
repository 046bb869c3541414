package com.eldedex.FulingBing;

import com.eldedex.FulingBing.data.UseworldRule;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.bukkit.entity.Player;

public class UserworldData {
	private static List<UseworldRule> click = new ArrayList<UseworldRule>();
	private static List<UseworldRule> backpack = new ArrayList<UseworldRule>();
	public static List<UseworldRule> getClick() {
		return click;
	}

	public static void setClick(List<UseworldRule> click) {
		UserworldData.click = click;
	}

	public static List<UseworldRule> getBackpack() {
		return backpack;
	}

	public static void setBackpack(List<UseworldRule> backpack) {
		UserworldData.backpack = backpack;
	}

	public static boolean outputcmd = false;
	/**
	 * Players whose inventories are checked by the backpack rules.
	 */
	public static List<Player> player = new ArrayList<Player>();
	/**
	 * Players that are skipped while their name is present here.
	 */
	public static Hashtable<String, Integer> open = new Hashtable<String, Integer>();
}
