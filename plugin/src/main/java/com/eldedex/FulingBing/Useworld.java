/*
 * Enforces per-world bans on using items and breaking blocks, driven by numbered rules in
 * config.yml. readConfig loads each rule, checks its type and operate values, and sorts it into
 * the shared click and backpack lists held by UserworldData. Click rules are then checked in four
 * places: a ProtocolLib listener on the block-place packet, and Bukkit handlers for interact,
 * entity interact and melee damage. Each of these tests the main hand and, from v1_9_R1 on, the
 * off-hand slot, through the isStop overloads. The static version index comes from the server
 * package name; numeric ids and NBT checks depend on it. The /uw command reloads rules and shows
 * the held item's name, lore, NBT or id.
 */
package com.eldedex.FulingBing;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.injector.GamePhase;
import com.eldedex.FulingBing.data.UseworldItem;
import com.eldedex.FulingBing.data.UseworldNBTData;
import com.eldedex.FulingBing.data.UseworldRule;
import com.eldedex.FulingBing.gui.UseworldConfig;
import com.eldedex.FulingBing.gui.UseworldCore;
import com.eldedex.FulingBing.nbt.UseworldNBT;
import com.eldedex.FulingBing.nbt.UseworldNBTGet;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Useworld extends JavaPlugin implements Listener
	{
	/**
	 * Runs the startup steps in order: static paths and the plugin handle, then default config and
	 * rule loading, then version detection, and only then listener and task registration. As a
	 * result, handlers never run with an unset version.
	 */
	public void onEnable()
		{
		// These statics are assigned before writeDefault and readConfig run, so any use those
		// calls make of them sees these values.
		UseworldCore.folder = "plugins/";
		UseworldConfig.writeDefault();
		UserworldData.plugin = this;
		readConfig();
		
		getLogger().info("配置读取完成");
		// Only rules that were sorted into a list are counted; rejected ones are reported
		// separately through norule.
		int num = UserworldData.getBackpack().size() + UserworldData.getClick().size();
		getLogger().info("可用的规则:" + num + "条");
		getLogger().info("无效/错误的规则:" + norule + "条");
		// Version -1 turns off NBT matching in isStop and the nbt subcommand. Numeric item ids are
		// then shown as "--".
		version = getVersion();
		if (version == -1)
			{
			getLogger().info("不支持的服务端版本,插件NBT功能将不可用");
			getLogger().info("请将你使用的服务端的类型和版本向作者反馈");
			}

		Bukkit.getPluginManager().registerEvents(this, this);
		pm = ProtocolLibrary.getProtocolManager();
		// Cancels the client's BLOCK_PLACE packet, so the server never handles that item use. The
		// LOW priority and the PLAYING phase limit it to in-game traffic.
		pm.addPacketListener(new PacketAdapter(PacketAdapter.params().plugin(this).clientSide().listenerPriority(ListenerPriority.LOW)
				.gamePhase(GamePhase.PLAYING).types(new PacketType[]
					{
					PacketType.Play.Client.BLOCK_PLACE }))
			{
			@Override
			public void onPacketReceiving(PacketEvent e)
				{
				// A packet that another listener has already cancelled is left untouched.
				if (e.isCancelled())
					{
					return;
					}
				Player pl = e.getPlayer();
				ItemStack[] is = new ItemStack[2];
				is[0] = pl.getItemInHand();
				// Index 8 is v1_9_R1, the first mapped version with slot 40, the off hand. Older
				// servers leave is[1] null.
				if (version > 7)
					{
					PlayerInventory pi = pl.getInventory();
					is[1] = pi.getItem(40);
					}
				if (is[0] == null && is[1] == null)
					{
					return;
					}
				String msg = isStop(is, pl.getName(), pl.getLocation().getWorld().getName());
				if (msg != null)
					{
					e.setCancelled(true);
					sendplayer(pl, msg);
					}
				}
			});
		// First run is 20 ticks after enabling, then every 20 ticks. That is once a second at the
		// normal 20 ticks per second.
		Bukkit.getServer().getScheduler().runTaskTimer(this, new UseworldRun(), 20, 20);
		getLogger().info("插件启用");
		}

	public void onDisable()
		{
		getLogger().info("插件停用");
		}

	/**
	 * Rebuilds both rule lists from the config and recounts norule from zero. It is safe to call
	 * again from /uw reload because it replaces the lists rather than adding to them.
	 */
	public void readConfig()
		{
		reloadConfig(); // 重载配置文件
		// The key allkillitem marks an old layout. The presence of stopworldlist then picks
		// read_1_2 over read_1_3.
		if (getConfig().contains("allkillitem"))
			{
			getLogger().info("插件配置文件过旧，正在尝试更新配置文件");
			UseworldConfig.bkConfig();
			if (getConfig().contains("stopworldlist"))
				{
				UseworldConfig.read_1_2();
				}
			else
				{
				UseworldConfig.read_1_3();
				}
			// When UseworldCore.reconfig is set after the first pass, the same reader runs a
			// second time before saving.
			if (UseworldCore.reconfig)
				{
				if (getConfig().contains("stopworldlist"))
					{
					UseworldConfig.read_1_2();
					}
				else
					{
					UseworldConfig.read_1_3();
					}
				}
			getLogger().info("原配置文件已备份为：config.yml.bak.old");
			UseworldConfig.saveConfig();
			getLogger().info("插件配置文件更新完毕");
			// The config is reloaded so the rule loop below reads the converted file and not the
			// old one.
			reloadConfig(); // 重载配置文件
			}
		UserworldData.outputcmd = getConfig().getBoolean("outputcmd");
		norule = 0;
		// 加载到内存
		List<UseworldRule> click = new ArrayList<UseworldRule>();
		List<UseworldRule> backpack = new ArrayList<UseworldRule>();
		int id = 1;
		// Rules are read as 1, 2, 3 and so on, and loading stops at the first id without a
		// worldlist key. Rules after a gap in the numbering are not read.
		while (getConfig().contains(id + ".worldlist"))
			{
			UseworldRule ud = new UseworldRule();
			ud.clickmsg = UseworldConfig.getzhcn(getConfig().getString(id + ".clickmsg"), true);
			ud.dropmsg = UseworldConfig.getzhcn(getConfig().getString(id + ".dropmsg"), true);
			ud.endmsg = UseworldConfig.getzhcn(getConfig().getString(id + ".endmsg"), true);
			ud.invmsg = UseworldConfig.getzhcn(getConfig().getString(id + ".invmsg"), true);
			// itemlore is converted with rep true, but itemnbt and worldlist use false, so only
			// names and lore get the replacement that flag enables.
			ud.itemlore = getzhcn(getConfig().getStringList(id + ".itemlore"), true);
			ud.itemnbt = getzhcn(getConfig().getStringList(id + ".itemnbt"), false);
			ud.worldlist = getzhcn(getConfig().getStringList(id + ".worldlist"), false);
			ud.ruletype = getConfig().getInt(id + ".ruletype");
			ud.operate = getConfig().getInt(id + ".operate");

			List<UseworldItem> uditem = new ArrayList<UseworldItem>();
			List<String> il = getConfig().getStringList(id + ".itemlist");
			for (String t : il)
				{
				UseworldItem ni = new UseworldItem();
				// Splits "id:sub". For example, "276:5" gives id "276" and fid 5. "STONE" alone
				// gives fid -1, which matches any sub id. A non-numeric part after the colon makes
				// Integer.parseInt throw, and the exception ends readConfig.
				if (t.contains(":"))
					{
					String[] st = t.split(":");
					ni.id = st[0];
					ni.fid = Integer.parseInt(st[1]);
					}
				else
					{
					ni.id = t;
					ni.fid = -1;
					}
				uditem.add(ni);
				}
			ud.itemlist = uditem;

			List<UseworldItem> udnbt = new ArrayList<UseworldItem>();
			// looknbt uses the same id:sub format. It chooses which items get their NBT read and
			// compared against itemnbt.
			il = getConfig().getStringList(id + ".looknbt");
			for (String t : il)
				{
				UseworldItem ni = new UseworldItem();
				if (t.contains(":"))
					{
					String[] st = t.split(":");
					ni.id = st[0];
					ni.fid = Integer.parseInt(st[1]);
					}
				else
					{
					ni.id = t;
					ni.fid = -1;
					}
				udnbt.add(ni);
				}
			ud.looknbt = udnbt;

			// 按规则类型和操作添加到各个列表
			if (ud.ruletype == 1)
				{
				if (ud.operate == 1)
					{
					click.add(ud);
					}
				else
					{
					norule++;
					}
				}
			else if (ud.ruletype == 2 || ud.ruletype == 4)
				{
				if (ud.operate == 1)
					{
					norule++;
					}
				else
					{
					backpack.add(ud);
					}
				}
			else if (ud.ruletype == 3)
				{
				if (ud.operate == 4 || ud.operate == 5)
					{
					backpack.add(ud);

					}
				else
					{
					norule++;
					}
				}
			else
				{
				norule++;
				}
			id++;
			}
		// The lists are published only after the loop, so a throw during parsing leaves the
		// previous rules in UserworldData.
		UserworldData.setClick(click);
		UserworldData.setBackpack(backpack);
		}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
		{
		if (args.length == 1)
			{
			boolean notPlayer = true;
			if (sender instanceof Player)
				{
				notPlayer = false;
				}
			if (args[0].equalsIgnoreCase("reload"))
				{
				readConfig();
				sender.sendMessage("配置读取完成");
				int num = UserworldData.getBackpack().size() + UserworldData.getClick().size();
				sender.sendMessage("可用的规则:" + num + "条");
				sender.sendMessage("无效/错误的规则:" + norule + "条");
				sender.sendMessage("重载完成");
				return true;
				}
			else if (args[0].equalsIgnoreCase("lore"))
				{
				if (notPlayer)
					{
					sender.sendMessage("这个指令只能由玩家执行");
					return false;
					}
				Player pl = (Player) sender;
				boolean nomain = false;
				ItemStack is = pl.getItemInHand();
				// Falls back to slot 40 when the main hand is null or AIR. On v1_8_R3 and older
				// there is no fallback, so an empty main hand ends with the error message.
				if (is == null)
					{
					if (version > 7)
						{
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
						}
					if (is == null)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					}
				if (is.getType() == Material.AIR)
					{
					if (version > 7)
						{
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
						}
					if (is == null)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					if (is.getType() == Material.AIR)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					}
				ItemMeta im = is.getItemMeta();
				// Items with neither a display name nor lore get one line and no header.
				if (!im.hasDisplayName() && !im.hasLore())
					{
					pl.sendMessage("§a这个物品没有名字和lore");
					}
				else
					{
					String str = "§a==========物品数据==========";
					if (nomain)
						{
						str = "§a==========物品数据(副手)==========";
						}
					pl.sendMessage(str);
					// With outputcmd set, each line the player sees is also printed to standard
					// output.
					if (UserworldData.outputcmd)
						{
						System.out.println(str);
						}
					if (im.hasDisplayName())
						{
						pl.sendMessage(im.getDisplayName());
						if (UserworldData.outputcmd)
							{
							System.out.println(im.getDisplayName());
							}
						}
					if (im.hasLore())
						{
						List<String> lo = im.getLore();
						for (String t : lo)
							{
							pl.sendMessage(t);
							if (UserworldData.outputcmd)
								{
								System.out.println(t);
								}
							}
						return true;
						}
					}
				return true;
				}
			else if (args[0].equalsIgnoreCase("nbt"))
				{
				// Checked before the sender type, so the console also gets this message on unknown
				// versions.
				if (version == -1)
					{
					sender.sendMessage("NBT功能不可用");
					return false;
					}
				if (notPlayer)
					{
					sender.sendMessage("这个指令只能由玩家执行");
					return false;
					}
				Player pl = (Player) sender;
				ItemStack is = pl.getItemInHand();
				boolean nomain = false;
				if (is == null)
					{
					if (version > 7)
						{
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
						}
					if (is == null)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					}
				if (is.getType() == Material.AIR)
					{
					if (version > 7)
						{
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
						}
					if (is == null)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					if (is.getType() == Material.AIR)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					}
				// The NBT reader is created from UseworldNBTGet on each call. Each entry prints as
				// key:value.
				UseworldNBT clanbt = new UseworldNBTGet().getUseworldNBT();
				List<UseworldNBTData> lnbt = clanbt.getNBT(is);
				if (lnbt.size() > 0)
					{
					String str = "§a==========NBT数据==========";
					if (nomain)
						{
						str = "§a==========NBT数据(副手)==========";
						}
					pl.sendMessage(str);
					if (UserworldData.outputcmd)
						{
						System.out.println(str);
						}
					for (UseworldNBTData s : lnbt)
						{
						pl.sendMessage(s.key + ":" + s.value.toString());
						if (UserworldData.outputcmd)
							{
							System.out.println(s.key + ":" + s.value.toString());
							}
						}
					return true;
					}
				pl.sendMessage("§a找不到这个物品的nbt数据");
				return true;
				}
			else if (args[0].equalsIgnoreCase("look"))
				{
				if (notPlayer)
					{
					sender.sendMessage("这个指令只能由玩家执行");
					return false;
					}
				Player pl = (Player) sender;
				ItemStack is = pl.getItemInHand();
				boolean nomain = false;
				if (is == null)
					{
					if (version > 7)
						{
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
						}
					if (is == null)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					}
				if (is.getType() == Material.AIR)
					{
					if (version > 7)
						{
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
						}
					if (is == null)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					if (is.getType() == Material.AIR)
						{
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
						}
					}
				String str = "§a==========物品数据==========";
				if (nomain)
					{
					str = "§a==========物品数据(副手)==========";
					}
				pl.sendMessage(str);
				// Numeric ids are shown only for versions up to index 12, which is v1_12_R1. Later
				// versions, and unknown ones, print "--".
				if (version > -1 && version <= 12)
					{
					pl.sendMessage("ID: " + is.getTypeId());
					}
				else
					{
					pl.sendMessage("ID: --");
					}
				pl.sendMessage("副ID: " + is.getDurability());
				pl.sendMessage("类型: " + is.getType().toString());
				if (version > 12)
					{
					pl.sendMessage("§a1.13以上版本建议使用物品类型而不是ID");
					}
				if (UserworldData.outputcmd)
					{
					System.out.println(str);
					if (version > -1 && version <= 12)
						{
						System.out.println("ID: " + is.getTypeId());
						}
					else
						{
						System.out.println("ID: --");
						}
					System.out.println("副ID: " + is.getDurability());
					System.out.println("类型: " + is.getType().toString());
					if (version > 12)
						{
						System.out.println("§a1.13以上版本建议使用物品类型而不是ID");
						}
					}
				return true;
				}
			}
		sender.sendMessage("用法：");
		sender.sendMessage("/uw reload 重载");
		sender.sendMessage("/uw lore 查看你手中的物品的名字和lore");
		sender.sendMessage("/uw nbt 查看你手中的物品的nbt信息");
		sender.sendMessage("/uw look 查看你手中的物品的ID和类型");
		return false;
		}

	private ProtocolManager pm;
	/**
	 * Reset to zero at the start of each readConfig, so it always counts the latest load.
	 */
	public int norule;// 不可用的规则数量
	/**
	 * Static so the static matchers and the packet listener can read it. It is set once in
	 * onEnable.
	 */
	public static int version = -1;// 服务端版本

	/**
	 * Takes the last package segment of the server class, for example v1_12_R1, and maps it to a
	 * rising index: 1 for v1_7_R1 through 18 for v1_16_R2. Any other name gives -1.
	 */
	public int getVersion()
		{
		String n = Bukkit.getServer().getClass().getPackage().getName();
		n = n.substring(n.lastIndexOf('.') + 1);

		if (n.equals("v1_7_R1"))
			{
			return 1;
			}
		else if (n.equals("v1_7_R2"))
			{
			return 2;
			}
		else if (n.equals("v1_7_R3"))
			{
			return 3;
			}
		else if (n.equals("v1_7_R4"))
			{
			return 4;
			}
		else if (n.equals("v1_8_R1"))
			{
			return 5;
			}
		else if (n.equals("v1_8_R2"))
			{
			return 6;
			}
		else if (n.equals("v1_8_R3"))
			{
			return 7;
			}
		else if (n.equals("v1_9_R1"))
			{
			return 8;
			}
		else if (n.equals("v1_9_R2"))
			{
			return 9;
			}
		else if (n.equals("v1_10_R1"))
			{
			return 10;
			}
		else if (n.equals("v1_11_R1"))
			{
			return 11;
			}
		else if (n.equals("v1_12_R1"))
			{
			return 12;
			}
		else if (n.equals("v1_13_R1"))
			{
			return 13;
			}
		else if (n.equals("v1_13_R2"))
			{
			return 14;
			}
		else if (n.equals("v1_14_R1"))
			{
			return 15;
			}
		else if (n.equals("v1_15_R1"))
			{
			return 16;
			}
		else if (n.equals("v1_16_R1"))
			{
			return 17;
			}
		else if (n.equals("v1_16_R2"))
			{
			return 18;
			}
		else
			{
			return -1;
			}
		}

	/**
	 * Returns true if any entry matches both id and sub id. The id matches when it equals the
	 * numeric id string, the type name or "*". The sub id matches when it is -1 or equals fid.
	 * Example: entry DIAMOND_SWORD with fid -1 matches any durability, while "276:5" needs numeric
	 * id 276 and durability 5.
	 */
	public static boolean isInStop(String id, String type, int fid, List<UseworldItem> list)
		{
		boolean y = false;
		for (UseworldItem tu : list)
			{
			if (tu.id.equals(id) || tu.id.equals(type) || tu.id.equals("*")) // 判断物品ID
				{
				if (tu.fid == -1 || tu.fid == fid) // 判断副ID
					{
					y = true;
					break;
					}
				}
			}
		return y;
		}

	/**
	 * True if some lore line contains some keyword after %player% in the keyword is replaced with
	 * the player's name. For player Steve, "Owner: %player%" looks for "Owner: Steve". An empty
	 * lore list gives false even for "*".
	 */
	public static boolean isInStop(List<String> lore, List<String> gjc, String name)
		{
		boolean y = false;
		for (String t : lore)
			{
			for (String c : gjc)
				{
				c = c.replaceAll("%player%", name);
				if (c.equals("*") || t.contains(c)) // 判断LORE
					{
					y = true;
					break;
					}
				}
			}
		return y;
		}

	/**
	 * Turns each NBT entry into "key:value" and applies the same contains-or-"*" test as the lore
	 * matcher, with the same %player% replacement.
	 */
	public static boolean isInNBTStop(List<UseworldNBTData> isnbt, List<String> allnbt, String name)
		{
		boolean y = false;
		for (UseworldNBTData t : isnbt)
			{
			String s = t.key + ":" + t.value.toString();
			for (String in : allnbt)
				{
				in = in.replaceAll("%player%", name);
				if (in.equals("*") || s.contains(in)) // 判断NBT
					{
					y = true;
					break;
					}
				}
			}
		return y;
		}

	/**
	 * The main hand is checked first, so its rule's message wins when both hands would be blocked.
	 * A null off hand is passed on and treated as not blocked.
	 */
	public String isStop(ItemStack[] is, String name, String world)
		{
		String s;
		if ((s = isStop(is[0], name, world)) != null)
			{
			return s;
			}
		if ((s = isStop(is[1], name, world)) != null)
			{
			return s;
			}
		return null;
		}

	/**
	 * Goes through click rules in list order and returns the clickmsg of the first rule whose
	 * world matches, or whose world entry is "*", and that matches the item. It checks in this
	 * order: item id list, then name and lore, then NBT.
	 */
	@SuppressWarnings("deprecation")
	public String isStop(ItemStack is, String name, String world)
		// 判断物品是否在列表里面，如果在则禁止使用，返回点击消息
		{
		if (is == null || is.getType() == Material.AIR)
			{
			return null;
			}
		List<UseworldRule> iteminfo = UserworldData.getClick();
		for (UseworldRule ud : iteminfo)
			{
			List<String> wl = ud.worldlist;
			for (String w : wl)
				{
				if (w.equals(world) || w.equals("*")) // 判断世界
					{
					// On 1.13 and later, and on unknown versions, id stays "-2", so numeric
					// entries match only through type names or "*".
					String id = "-2"; // 默认值
					if (version > -1 && version <= 12) // 避免影响1.13
						{
						id = is.getTypeId() + ""; // getTypeId已弃用
						}

					String type = is.getType().toString();
					int fid = is.getDurability();
					if (isInStop(id, type, fid, ud.itemlist)) // 判断物品id
						{
						return ud.clickmsg;
						}

					// Only runs for rules that have lore keywords. The display name is added to
					// the lore lines, so keywords can match the name too.
					if (is.hasItemMeta() && ud.itemlore.size() > 0) // 判断物品是否有元数据
						{
						ItemMeta im = is.getItemMeta();
						List<String> lo = new ArrayList<String>();
						if (im.hasLore())// 判断物品是否有lore
							{
							lo = im.getLore();
							}
						if (im.hasDisplayName()) // 判断物品是否有名字
							{
							lo.add(im.getDisplayName());
							}
						if (isInStop(lo, ud.itemlore, name)) // 判断名字lore
							{
							return ud.clickmsg;
							}
						}

					// NBT is read only for items that match an entry in looknbt. This spares the
					// NBT lookup for other items.
					if (version > -1) // NBT功能可用时
						{
						List<UseworldItem> nbtl = ud.looknbt;
						for (UseworldItem tu : nbtl)
							{
							if ((tu.id.equals(id) || tu.id.equals(type) || tu.id.equals("*"))) // 判断物品id
								{
								if (tu.fid == -1 || tu.fid == fid) // 判断副id
									{
									UseworldNBT clanbt = new UseworldNBTGet().getUseworldNBT();
									List<UseworldNBTData> lnbt = clanbt.getNBT(is);
									if (isInNBTStop(lnbt, ud.itemnbt, name)) // 判断nbt
										{
										return ud.clickmsg;
										}
									}
								}
							}
						}
					}
				}
			}
		return null; // 没有在禁止列表里面
		}

	/**
	 * Block version of the matcher, run for block breaks. It uses the same click rules, but only
	 * their item lists, with the block state's raw data as the sub id.
	 */
	@SuppressWarnings("deprecation")
	public String isStop(Block b, String world)
		// 判断方块是否在列表里面，如果在则禁止使用，返回点击消息
		{
		List<UseworldRule> iteminfo = UserworldData.getClick();
		for (UseworldRule ud : iteminfo)
			{
			List<String> wl = ud.worldlist;
			for (String w : wl)
				{
				if (w.equals(world) || w.equals("*")) // 判断世界
					{
					String id = "-2"; // 默认值
					if (version > -1 && version <= 12) // 避免影响1.13
						{
						id = b.getTypeId() + ""; // getTypeId已弃用
						}
					int fid = b.getState().getRawData();
					String type = b.getType().toString();
					if (isInStop(id, type, fid, ud.itemlist)) // 判断物品id
						{
						return ud.clickmsg;
						}
					}
				}
			}
		return null; // 没有在禁止列表里面
		}

	/**
	 * Converts each entry in place and returns the same list object.
	 */
	public List<String> getzhcn(List<String> l, boolean rep)
		{
		for (int i = 0; i < l.size(); i++)
			{
			l.set(i, UseworldConfig.getzhcn(l.get(i), rep));
			}
		return l;
		}

	public void removeopen(String name)
		{
		if (UserworldData.open.containsKey(name))
			{
			UserworldData.open.remove(name);
			}
		}

	/**
	 * Closing the inventory and resyncing it makes the client drop any view the cancelled action
	 * left behind. UserworldData.canMsg decides whether the text is actually sent.
	 */
	public void sendplayer(Player pl, String str)
		{
		pl.closeInventory();
		pl.updateInventory();
		if (UserworldData.canMsg(pl, str))
			{
			pl.sendMessage(str);
			}
		}

	@EventHandler(priority = EventPriority.LOW)
	public void PlayerInteractEvent(PlayerInteractEvent e)
		{
		// Only block clicks that are already cancelled are skipped. Air clicks are checked
		// whatever their cancelled state.
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK) && e.isCancelled())
			{
			return;
			}
		Player pl = e.getPlayer();
		ItemStack[] is = new ItemStack[2];
		is[0] = pl.getItemInHand();
		// slot 40 is the off hand
		if (version > 7)
			{
			PlayerInventory pi = pl.getInventory();
			is[1] = pi.getItem(40);
			}
		if (is[0] == null && is[1] == null)
			{
			return;
			}
		String msg = isStop(is, pl.getName(), pl.getLocation().getWorld().getName());
		if (msg != null)
			{
			e.setCancelled(true);
			// Denying both results stops the block's own action and the item's use, not just the
			// event.
			e.setUseInteractedBlock(Event.Result.DENY);
			e.setUseItemInHand(Event.Result.DENY);
			sendplayer(pl, msg);
			}
		}

	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerInteractEntityEvent(PlayerInteractEntityEvent e)
		{
		if (e.isCancelled())
			{
			return;
			}
		Player pl = e.getPlayer();
		ItemStack[] is = new ItemStack[2];
		is[0] = pl.getItemInHand();
		if (version > 7)
			{
			PlayerInventory pi = pl.getInventory();
			is[1] = pi.getItem(40);
			}
		if (is[0] == null && is[1] == null)
			{
			return;
			}
		String msg = isStop(is, pl.getName(), pl.getLocation().getWorld().getName());
		if (msg != null)
			{
			e.setCancelled(true);
			sendplayer(pl, msg);
			}
		}

	@EventHandler(priority = EventPriority.NORMAL)
	public void EntityDamageByEntityEvent(EntityDamageByEntityEvent e)
		{
		if (e.isCancelled())
			{
			return;
			}
		Entity d = e.getDamager();
		Player pl = null;
		if (d instanceof Player)
			{
			pl = (Player) d;
			}
		// Only direct melee by a player is checked; projectile hits return here.
		if (d instanceof Projectile)
			{
			return;
			}
		if (pl == null)
			{
			return;
			}
		ItemStack[] is = new ItemStack[2];
		is[0] = pl.getItemInHand();
		if (version > 7)
			{
			PlayerInventory pi = pl.getInventory();
			is[1] = pi.getItem(40);
			}
		if (is[0] == null && is[1] == null)
			{
			return;
			}
		String msg = isStop(is, pl.getName(), pl.getLocation().getWorld().getName());
		if (msg != null)
			{
			e.setCancelled(true);
			sendplayer(pl, msg);
			}
		}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void BlockBreakEvent(BlockBreakEvent e)
		{
		Player pl = e.getPlayer();
		// Operators in creative mode may break any block.
		if (pl.isOp() && pl.getGameMode() == GameMode.CREATIVE)
			{
			return;
			}
		Block b = e.getBlock();
		if (b == null)
			{
			return;
			}
		if (b.isEmpty())
			{
			return;
			}
		String msg = isStop(b, pl.getLocation().getWorld().getName());
		if (msg != null)
			{
			e.setCancelled(true);
			sendplayer(pl, msg);
			}
		}

	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent e)
		{
		UserworldData.player.add(e.getPlayer());
		}

	@EventHandler
	public void PlayerQuitEvent(PlayerQuitEvent e)
		{
		String name = e.getPlayer().getName();
		// Removes the first entry with the quitting player's name, then clears that name from the
		// open-inventory map.
		for (int i = 0; i < UserworldData.player.size(); i++)
			{
			if (UserworldData.player.get(i).getName().equals(name))
				{
				UserworldData.player.remove(i);
				break;
				}
			}
		removeopen(name);
		}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void InventoryOpenEvent(InventoryOpenEvent e)
		{
		if (e.isCancelled())
			{
			return;
			}
		String name = e.getPlayer().getName();
		// Records the player as having an inventory open; InventoryCloseEvent and quitting remove
		// the entry.
		UserworldData.open.put(name, 0);
		}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void InventoryCloseEvent(InventoryCloseEvent e)
		{
		removeopen(e.getPlayer().getName());
		}

	}
