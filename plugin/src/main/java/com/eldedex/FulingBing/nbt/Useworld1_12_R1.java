/*
 * Reads the NBT entries of a Bukkit item for the v1_12_R1 server build through its native item
 * stack. It returns one key/value pair per entry in the root compound.
 */
package com.eldedex.FulingBing.nbt;

import com.eldedex.FulingBing.data.UseworldNBTData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class Useworld1_12_R1 implements UseworldNBT {
	public List<UseworldNBTData> getNBT(ItemStack item) {
		List<UseworldNBTData> datalist = new ArrayList<UseworldNBTData>();
		// Without a tag the result is an empty list, never null. With a tag, each element of the
		// key set becomes a string key paired with the value get returns for it.
		if (CraftItemStack.asNMSCopy(item).hasTag()) {
			NBTTagCompound nbttag = CraftItemStack.asNMSCopy(item).getTag();
			Set<?> set = nbttag.c();
			for (Object o : set) {
				UseworldNBTData data = new UseworldNBTData();
				data.key = o.toString();
				data.value = nbttag.get(data.key);
				datalist.add(data);
			}
			return datalist;
		} else {
			return datalist;
		}
	}
}
