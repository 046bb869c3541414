// Part of the stand-in host, not of Minecraft: the logic behind the per-version stand-ins of the
// Minecraft server's NBTTagCompound and ItemStack (net.minecraft.server.<version>). The tag of an
// item's copy holds a "display" compound made from its display name and lore, shown as
// {Name:"Sword",Lore:["bound to Steve"]}; an item with neither has no tag.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemTag {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object get(String key) {
		return values.get(key);
	}

	protected Set<String> keys() {
		return values.keySet();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("{");
		for (Map.Entry<String, Object> value : values.entrySet()) {
			text.append(text.length() > 1 ? "," : "").append(value.getKey()).append(':').append(value.getValue());
		}
		return text.append('}').toString();
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	/** The copy of a Bukkit item that CraftItemStack.asNMSCopy makes, with its tag or none. */
	public static class Copy<T extends ItemTag> {
		private final T tag;

		protected Copy(org.bukkit.inventory.ItemStack item, T tag) {
			ItemMeta meta = item.getItemMeta();
			ItemTag display = new ItemTag();
			if (meta.hasDisplayName()) {
				display.values.put("Name", quote(meta.getDisplayName()));
			}
			if (meta.hasLore()) {
				StringBuilder lore = new StringBuilder("[");
				List<String> lines = meta.getLore();
				for (String line : lines) {
					lore.append(lore.length() > 1 ? "," : "").append(quote(line));
				}
				display.values.put("Lore", lore.append(']').toString());
			}
			((ItemTag) tag).values.put("display", display);
			this.tag = display.values.isEmpty() ? null : tag;
		}

		public boolean hasTag() {
			return tag != null;
		}

		public T getTag() {
			return tag;
		}
	}
}
