package com.eldedex.FulingBing.nbt;

import com.eldedex.FulingBing.data.UseworldNBTData;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * 版本适配接口
 *
 */
public interface UseworldNBT {

    /**
     * 获取物品上的所有nbt，并且以List结构返回UseworldNBTData类
     *
     * @param item 物品
     * @return NBT集合
     */
    public List<UseworldNBTData> getNBT(ItemStack item);

}
