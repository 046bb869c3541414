/*
 * Shares plugin-wide static state among all callers: the click and backpack rule lists, the player
 * list, an output flag, the plugin handle, and each player's last message, which canMsg checks so
 * that a repeated message is held back.
 */
package com.eldedex.FulingBing;

import com.eldedex.FulingBing.data.UseworldRule;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UserworldData {

    private static List<UseworldRule> click = new ArrayList<UseworldRule>();
    private static List<UseworldRule> backpack = new ArrayList<UseworldRule>();// 定时查库存

    public static boolean outputcmd;
    /**
     * Players whose inventories are checked by the backpack rules.
     */
    public static List<Player> player = new ArrayList<Player>();// 在线玩家列表

    /**
     * Players that are skipped while their name is present here.
     */
    public static Hashtable<String, Integer> open = new Hashtable<String, Integer>();

    public static Plugin plugin;
    public static Hashtable<String, String> noSendName = new Hashtable<String, String>(); // 提示信息限制发送
    /**
     * Compares only with the last message stored under the player's name, so sending a, a, b, a
     * gives true, false, true, true. This method never removes an entry, and a null message makes
     * the Hashtable throw a NullPointerException.
     */
    public static boolean canMsg(Player pl,String msg){
        String key = pl.getName();
        if(noSendName.containsKey(key) && noSendName.get(key).equals(msg)){
            return false;
        }
        noSendName.put(key,msg);
        return true;
    }

    public static List<UseworldRule> getClick() {
        return click;
    }

    /**
     * Replaces the list itself, so a list that was got earlier from getClick no longer shows the
     * current rules.
     */
    public static void setClick(List<UseworldRule> click) {
        UserworldData.click = click;
    }

    public static List<UseworldRule> getBackpack() {
        return backpack;
    }

    public static void setBackpack(List<UseworldRule> backpack) {
        UserworldData.backpack = backpack;
    }
}
