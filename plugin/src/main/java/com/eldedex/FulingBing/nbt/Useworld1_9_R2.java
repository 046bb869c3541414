/*
 * Reads the top-level tags of a Bukkit item through the 1.9 R2 server classes and returns each tag
 * as a key/value record behind the version-neutral interface.
 */
package com.eldedex.FulingBing.nbt;

import com.eldedex.FulingBing.data.UseworldNBTData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_9_R2.NBTTagCompound;

import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * v1_9_R2适配
 *
 */
public class Useworld1_9_R2 implements UseworldNBT {

    @Override
    public List<UseworldNBTData> getNBT(ItemStack item) {
        List<UseworldNBTData> list = new ArrayList<UseworldNBTData>();
        // An item without a tag skips the loop and yields an empty list, never null.
        if (CraftItemStack.asNMSCopy(item).hasTag()) {
            NBTTagCompound nbt = CraftItemStack.asNMSCopy(item).getTag();
            Set<String> ss = nbt.c();
            for (Object s : ss) {
                UseworldNBTData data = new UseworldNBTData();
                data.key = s.toString();
                // The value is the raw tag object looked up by its key, not a converted Java
                // value.
                data.value = nbt.get(data.key);
                list.add(data);
            }
            return list;
        }
        return list;
    }

}
