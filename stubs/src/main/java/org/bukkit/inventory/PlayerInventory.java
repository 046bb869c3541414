// Stand-in for the Bukkit API's PlayerInventory: slots 0-8 hot bar, 9-35 backpack, 36-39 armour, 40 off hand.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
