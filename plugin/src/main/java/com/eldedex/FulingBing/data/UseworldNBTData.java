/*
 * Pairs one key with a value of any object type.
 */
package com.eldedex.FulingBing.data;

public class UseworldNBTData {
	public String key;
	public Object value;
}
