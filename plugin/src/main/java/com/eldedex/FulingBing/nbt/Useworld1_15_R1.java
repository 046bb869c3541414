/*
 * Reads the top-level NBT tags of a Bukkit item through the v1_15_R1 server classes. The item is
 * copied into its server form, and each key of its tag compound becomes one UseworldNBTData
 * holding the key and the raw tag value.
 */
package com.eldedex.FulingBing.nbt;

import com.eldedex.FulingBing.data.UseworldNBTData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_15_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class Useworld1_15_R1 implements UseworldNBT{
    public List<UseworldNBTData> getNBT(ItemStack is) {
        List<UseworldNBTData> re = new ArrayList<UseworldNBTData>();
        // An item with no tag yields an empty list rather than null.
        if(CraftItemStack.asNMSCopy(is).hasTag()==false){
            return re;
        }
        NBTTagCompound nbt =	CraftItemStack.asNMSCopy(is).getTag();
        Set s = nbt.getKeys();
        for(Object v : s){
            UseworldNBTData ad = new UseworldNBTData();
            ad.key = v.toString();
            ad.value = nbt.get(ad.key);
            re.add(ad);
        }
        return re;
    }
}
