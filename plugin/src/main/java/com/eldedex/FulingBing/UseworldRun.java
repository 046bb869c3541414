/*
 * Scans online players' inventories and removes items that backpack rules forbid. run goes through
 * every rule whose type is not 1 and calls setPlayer for each tracked player. setPlayer scans that
 * player's inventory slots and asks isStop whether each item matches by id, type, durability,
 * lore, display name or NBT. A matching item is moved to a free main-inventory slot or the ender
 * chest, or it is dropped. Each move queues a key through addMsg into the shared msg list, and run
 * turns that list into chat messages and clears it before going on to the next rule.
 */
package com.eldedex.FulingBing;

import com.eldedex.FulingBing.data.UseworldItem;
import com.eldedex.FulingBing.data.UseworldNBTData;
import com.eldedex.FulingBing.data.UseworldRule;
import com.eldedex.FulingBing.nbt.UseworldNBT;
import com.eldedex.FulingBing.nbt.UseworldNBTGet;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class UseworldRun implements Runnable {
    /**
     * Number of player inventory slots that are checked.
     */
    int overbk = 40;
    /**
     * Pending messages, each as "name,key,key,...,".
     */
    List<String> msg = new ArrayList<String>();
    public void run() {
        UserworldData.noSendName.clear();
        List<UseworldRule> backpack = UserworldData.getBackpack();
        if (backpack == null) {
            return;
        }
        if (backpack.size() == 0) {
            return;
        }
        if(UserworldData.player.size()==0){
            return;
        }
        // When version is above 7, the full scan widens from 40 to 41 slots, and overbk keeps that
        // value for later runs of this object.
        if(Useworld.version >7){
            overbk = 41;
        }
        for (UseworldRule ur : backpack) {
            if (ur.ruletype == 1) {
                continue;
            }
            for (Player pl : UserworldData.player) {
                setPlayer(pl, ur);
            }
            // Messages are sent once per rule because their texts come from ur. For example,
            // "abc,1,3," splits into abc, 1 and 3, since split drops the trailing empty field, so
            // that player gets invmsg and then dropmsg.
            for (String str : msg) {
                String[] tmp = str.split(",");
                Player pl = Bukkit.getPlayer(tmp[0]);
                if (pl == null) {
                    continue;
                }
                // Bukkit.getPlayer can return a player whose name only begins with the given text,
                // so the exact name is compared before sending.
                if (!pl.getName().equals(tmp[0])) {
                    continue;
                }
                // Slots were changed from the server side, so the client's view of the inventory
                // is refreshed before the messages go out.
                pl.updateInventory();
                for (int i = 1; i < tmp.length; i++) {
                    if (tmp[i].equals("1")) {
                        pl.sendMessage(ur.invmsg);
                    } else if (tmp[i].equals("2")) {
                        pl.sendMessage(ur.endmsg);
                    } else {
                        pl.sendMessage(ur.dropmsg);
                    }
                }
            }
            // Clearing here stops keys queued under this rule from being sent again with the next
            // rule's texts.
            msg.clear();
        }
    }

    /**
     * Queues a message for a player.
     * @param name player name
     * @param key 1 moved into the inventory, 2 moved into the ender chest, 3 dropped
     */
    public void addMsg(String name, int key) {
        // Each player keeps one entry and each key appears at most once: addMsg("abc",1), then
        // addMsg("abc",3), then addMsg("abc",1) leaves "abc,1,3,". The trailing comma lets the
        // contains check match the last key too, and the comma after the name stops "ab" from
        // matching the entry for "abc".
        for (int i = 0; i < msg.size(); i++) {
            String str = msg.get(i);
            if (str.startsWith(name + ",")) {
                if (str.contains("," + key + ",")) {
                    return;
                }
                msg.set(i, str + key + ",");
                return;
            }
        }
        msg.add(name + "," + key + ",");
    }

    /**
     * Finds the first empty slot of the inventory from start up to all.
     * @param inv inventory
     * @param all number of slots to check
     * @param start first slot to check
     * @return the empty slot, or -1 when there is none
     */
    public int emptySlot(Inventory inv, int all, int start) {
        ItemStack[] is = inv.getContents();
        // all must not exceed the length of the contents array, and both null and AIR count as
        // empty. Called with (pi,36,9) it checks main storage slots 9 to 35, and with (end,27,0)
        // it checks the 27 ender chest slots.
        for (int i = start; i < all; i++) {
            if (is[i] == null) {
                return i;
            }
            if (is[i].getType() == Material.AIR) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies a rule to the inventory of a player.
     * @param pl player
     * @param ur rule
     */
    public void setPlayer(Player pl, UseworldRule ur) {
        if (notInWorlds(pl.getLocation().getWorld().getName(), ur.worldlist)) {
            return;
        }
        String name = pl.getName();
        // Players listed in open are left alone, and so are players holding an item on the cursor.
        if (UserworldData.open.containsKey(name)) {
            return;
        }
        ItemStack is = pl.getItemOnCursor();
        if (is != null && is.getType() != Material.AIR) {
            return;
        }
        //rule type 2 only checks slots 36 to 39
        int i = 0;
        // Type 4 covers the nine slots 0 to 8, and any type other than 2 or 4 covers 0 up to
        // overbk.
        int lookid = overbk;
        if (ur.ruletype == 2) {
            i = 36;
            lookid = 40;
        }
        if(ur.ruletype==4){
            i = 0;
            lookid = 9;
        }

        PlayerInventory pi = pl.getInventory();
        Inventory end = pl.getEnderChest();
        for (; i < lookid; i++) {
            is = pi.getItem(i);
            if (is == null || is.getType() == Material.AIR) {

            } else if (isStop(is, name, ur)) {
                // The slot is emptied first, and is still holds the removed stack, which is then
                // placed elsewhere or dropped.
                pi.setItem(i, null);
                // With operate 2 the item goes to main storage, then the ender chest, then the
                // ground. With 3 it goes to main storage, then the ground. With 4 it goes to the
                // ender chest, then the ground. Any other value drops it at once. Each outcome
                // queues key 1, 2 or 3 for the message.
                if (ur.operate == 2) {
                    int r = emptySlot(pi, 36, 9);
                    if (r > -1) {
                        pi.setItem(r, is);
                        addMsg(name, 1);
                    } else {
                        r = emptySlot(end, 27, 0);
                        if (r > -1) {
                            end.setItem(r, is);
                            addMsg(name, 2);
                        } else {
                            dropitem(pl.getLocation(), is);
                            addMsg(name, 3);
                        }
                    }
                } else if (ur.operate == 3) {
                    int r = emptySlot(pi, 36, 9);
                    if (r > -1) {
                        pi.setItem(r, is);
                        addMsg(name, 1);
                    } else {
                        dropitem(pl.getLocation(), is);
                        addMsg(name, 3);
                    }
                } else if (ur.operate == 4) {
                    int r = emptySlot(end, 27, 0);
                    if (r > -1) {
                        end.setItem(r, is);
                        addMsg(name, 2);
                    } else {
                        dropitem(pl.getLocation(), is);
                        addMsg(name, 3);
                    }
                } else {
                    dropitem(pl.getLocation(), is);
                    addMsg(name, 3);
                }
            }
        }
    }

    /**
     * Checks whether a world is not covered by the list.
     * @param w world name
     * @param lw world list
     * @return false if the list contains the world or "*"
     */
    public boolean notInWorlds(String w, List<String> lw) {
        // An empty list returns true, so the rule applies in no world, while "*" anywhere in the
        // list matches every world.
        for (String str : lw) {
            if (str.equals(w)) {
                return false;
            }
            if (str.equals("*")){
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether an item is forbidden by a rule.
     * @param is item
     * @param name player name
     * @param ud rule
     * @return true if the item is forbidden
     */
    public boolean isStop(ItemStack is, String name, UseworldRule ud) {
        // The id stays "-2" unless version is between 0 and 12, so only those versions can match
        // on the numeric type id.
        String id = "-2";
        if (Useworld.version > -1 && Useworld.version <= 12) {
            id = is.getTypeId() + "";
        }
        String type = is.getType().toString();
        int fid = is.getDurability();
        if (Useworld.isInStop(id, type, fid, ud.itemlist)) {
            return true;
        }
        //lore and display name are checked together
        if (is.hasItemMeta()) {
            if (ud.itemlore.size() > 0) {
                ItemMeta im = is.getItemMeta();
                List<String> lo = new ArrayList<String>();
                if (im.hasLore()) {
                    lo = im.getLore();
                }
                if (im.hasDisplayName()) {
                    lo.add(im.getDisplayName());
                }
                if (Useworld.isInStop(lo, ud.itemlore, name)) {
                    return true;
                }
            }
        }
        // NBT is read only when version is not negative. A looknbt entry triggers a check of the
        // item's NBT against itemnbt when its id equals the numeric id, the type name or "*", and
        // its fid is -1 or equals the durability. The first hit returns true.
        if(Useworld.version>-1){
            List<UseworldItem> nbtl = ud.looknbt;
            for(UseworldItem tu : nbtl){
                if(tu.id.equals(id) || tu.id.equals(type) || tu.id.equals("*")){
                    if(tu.fid==-1 || tu.fid==fid){

                    }else{
                        continue;
                    }
                }else{
                    continue;
                }
                // A new reader for the current version is fetched for every matching entry.
                UseworldNBT clanbt = new UseworldNBTGet().getUseworldNBT();
                List<UseworldNBTData> lnbt =	clanbt.getNBT(is);
                if (Useworld.isInNBTStop(lnbt, ud.itemnbt, name)) {
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }

    public void dropitem(Location loc, ItemStack is) {
        // The drop is scheduled with zero delay, so it runs in a later synchronous scheduler task
        // rather than inside this call.
        Bukkit.getServer().getScheduler().runTaskLater(UserworldData.plugin, new Runnable() {
            public void run() {
                loc.getWorld().dropItem(loc, is);
            }
        }, 0);
    }
}
