package com.eldedex.FulingBing.data;

/**
 * No constructor, so id starts null and fid starts 0, not -1.
 */
public class UseworldItem {
	/**
	 * Item id or type name
	 */
	public String id;
	/**
	 * Durability value, -1 for any
	 */
	public int fid;
}
