package com.eldedex.FulingBing;

import com.eldedex.FulingBing.data.UseworldItem;
import com.eldedex.FulingBing.data.UseworldNBTData;
import com.eldedex.FulingBing.data.UseworldRule;
import com.eldedex.FulingBing.gui.UseworldConfig;
import com.eldedex.FulingBing.gui.UseworldCore;
import com.eldedex.FulingBing.nbt.UseworldNBT;
import com.eldedex.FulingBing.nbt.UseworldNBTGet;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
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

public class Useworld extends JavaPlugin implements Listener {
	public static int version = -1;
	public int norule;
	@Override 
	public void onEnable(){
		UseworldCore.menu = "plugins/";
		UseworldConfig.writeDefault();
		readsize();
		getLogger().info("配置读取完成");
		int num = UserworldData.getBackpack().size() + UserworldData.getClick().size();
		getLogger().info("可用的规则:"+ num+ "条");
		getLogger().info("无效/错误的规则:" +norule +"条");
		version = this.getVersion();
		if(version == -1) {
			this.getLogger().info("无法获取服务端版本,插件NBT功能将不可用");
			this.getLogger().info("请将你使用的服务端的类型和版本向作者反馈");
		}
		Bukkit.getPluginManager().registerEvents(this,this);
		Timer timer = new Timer();
		timer.schedule(new UseworldRun(), 1000L, 1000L);
		getLogger().info("插件启用");
	}
	@Override 
	public void onDisable(){
		getLogger().info("插件停用");
	}
	public void readsize(){
		reloadConfig();
		if(getConfig().contains("allkillitem")){
			getLogger().info("插件配置文件过旧，正在尝试更新配置文件");
			UseworldConfig.bkConfig();
			if(getConfig().contains("stopworldlist")) {
				UseworldConfig.read_1_2();
			} else {
				UseworldConfig.read_1_3();
			}
			if(UseworldCore.reconfig) {
				if(getConfig().contains("stopworldlist")) {
					UseworldConfig.read_1_2();
				} else {
					UseworldConfig.read_1_3();
				}
			}
			getLogger().info("原配置文件已备份为：config.yml.bak.old");
			UseworldConfig.saveConfig();
			getLogger().info("插件配置文件更新完毕");
			reloadConfig();
		} 
		FileConfiguration config = getConfig();
		UserworldData.outputcmd = config.getBoolean("outputcmd");
		norule = 0;
		List<UseworldRule> click = new ArrayList<UseworldRule>();
		List<UseworldRule> backpack = new ArrayList<UseworldRule>();
		for(int i=1; getConfig().contains(i + ".worldlist"); i++){
			UseworldRule ud = new UseworldRule();
			ud.clickmsg = UseworldConfig.getzhcn(config.getString(i + ".clickmsg"),true);
			ud.dropmsg = UseworldConfig.getzhcn(config.getString(i + ".dropmsg"),true);
			ud.endmsg = UseworldConfig.getzhcn(config.getString(i + ".endmsg"),true);
			ud.invmsg = UseworldConfig.getzhcn(config.getString(i + ".invmsg"),true);
			ud.itemlore = getzhcn(config.getStringList(i + ".itemlore"),true);
			ud.itemnbt= getzhcn(config.getStringList(i + ".itemnbt"),false);
			ud.worldlist = getzhcn(config.getStringList(i + ".worldlist"),false);
			ud.ruletype = config.getInt(i + ".ruletype");
			ud.operate = config.getInt(i + ".operate");
			List<UseworldItem> uditem = new ArrayList<UseworldItem>();
			List<String> il = config.getStringList(i + ".itemlist");
			for(String t:il) {
				UseworldItem ni = new UseworldItem();
				if(t.contains(":")) {
					String[] st = t.split(":");
					ni.id = st[0];
					ni.fid =Integer.parseInt(st[1]);
				} else {
					ni.id = t;
					ni.fid = -1;
				}
				uditem.add(ni);
			}
			ud.itemlist = uditem;
			List<UseworldItem> udnbt = new ArrayList<UseworldItem>();
			il = config.getStringList(i + ".looknbt");
			for(String t:il) {
				UseworldItem ni = new UseworldItem();
				if(t.contains(":")) {
					String[] st = t.split(":");
					ni.id = st[0];
					ni.fid =Integer.parseInt(st[1]);
				} else {
					ni.id = t;
					ni.fid = -1;
				}
				udnbt.add(ni);
			}
			ud.looknbt = udnbt;
			if(ud.ruletype == 1) {
				if(ud.operate ==1) {
					click.add(ud);
				} else {
					norule ++;
				}
			} else if (ud.ruletype == 2) {
				if(ud.operate == 1) {
					norule++;
				} else {
					backpack.add(ud);
				}
			} else if (ud.ruletype == 3) {
				if(ud.operate == 4 || ud.operate ==5) {
					backpack.add(ud);
				} else {
					norule ++;
				}
			} else {
				norule ++;
			}
		}
		UserworldData.setClick(click);
		UserworldData.setBackpack(backpack);
	}
	@Override   
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) { 
		if (args.length == 1) {
			boolean isfalse = true;
			if(sender instanceof Player) isfalse = false;
			if (args[0].equalsIgnoreCase("reload")) {
				readsize();
				sender.sendMessage("配置读取完成");
				int num = UserworldData.getBackpack().size() + UserworldData.getClick().size();
				sender.sendMessage("可用的规则:"+ num+ "条");
				sender.sendMessage("无效/错误的规则:" +norule +"条");
				sender.sendMessage("重载完成");
				return true;
			}
			if(args[0].equalsIgnoreCase("lore")) {
				if(isfalse) {
					sender.sendMessage("这个指令只能由玩家执行");
					return false;
				}
				Player pl = (Player) sender;
				boolean nomain = false;
				ItemStack is = pl.getItemInHand();
				if(is == null) {
					if(Useworld.version > 7) {
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
					}
					if(is == null) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
				}
				if(is.getType() == Material.AIR) {
					if(Useworld.version > 7) {
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
					}
					if(is == null) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
					if(is.getType() == Material.AIR) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
				}
				ItemMeta im = is.getItemMeta();
				if(!im.hasDisplayName() && !im.hasLore()) {
					pl.sendMessage("§a这个物品没有名字和lore");
					return true;
				}
				String str = "§a==========物品数据==========";
				if(nomain) str = "§a==========物品数据(副手)==========";
				pl.sendMessage(str);
				if(UserworldData.outputcmd) System.out.println(str);
				if(im.hasDisplayName()) {
					pl.sendMessage(im.getDisplayName());
					if(UserworldData.outputcmd) System.out.println(im.getDisplayName());
				}
				if(im.hasLore()) {
					List<String> lo = im.getLore();
					for(String t:lo) {
						pl.sendMessage(t);
						if(UserworldData.outputcmd) System.out.println(t);
					}
					return true;
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("nbt")) {
				if(Useworld.version == -1) {
					sender.sendMessage("NBT功能不可用");
					return false;
				}
				if(isfalse) {
					sender.sendMessage("这个指令只能由玩家执行");
					return false;
				}
				Player pl = (Player) sender;
				ItemStack is = pl.getItemInHand();
				boolean nomain = false;
				if(is == null) {
					if(Useworld.version > 7) {
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
					}
					if(is == null) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
				}
				if(is.getType() == Material.AIR) {
					if(Useworld.version > 7) {
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
					}
					if(is == null) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
					if(is.getType() == Material.AIR) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
				}
				UseworldNBT clanbt = new UseworldNBTGet().getUseworldNBT();
				List<UseworldNBTData> lnbt = clanbt.getNBT(is);
				if(lnbt.size()>0) {
					String str = "§a==========NBT数据==========";
					if(nomain) str = "§a==========NBT数据(副手)==========";
					pl.sendMessage(str);
					if(UserworldData.outputcmd) System.out.println(str);
					for(UseworldNBTData s:lnbt) {
						pl.sendMessage(s.key + ":" + s.value.toString());
						if(UserworldData.outputcmd) System.out.println(s.key + ":" + s.value.toString());
					}
					return true;
				}
				pl.sendMessage("§a找不到这个物品的nbt数据");
				return true;
			}
			if(args[0].equalsIgnoreCase("look")) {
				if(isfalse) {
					sender.sendMessage("这个指令只能由玩家执行");
					return false;
				}
				Player pl = (Player) sender;
				ItemStack is = pl.getItemInHand();
				boolean nomain = false;
				if(is == null) {
					if(Useworld.version > 7) {
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
					}
					if(is == null) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
				}
				if(is.getType() == Material.AIR) {
					if(Useworld.version > 7) {
						PlayerInventory pi = pl.getInventory();
						is = pi.getItem(40);
						nomain = true;
					}
					if(is == null) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
					if(is.getType() == Material.AIR) {
						pl.sendMessage("无法读取你手中的物品数据");
						return false;
					}
				}
				String str = "§a==========物品数据==========";
				if(nomain) str = "§a==========物品数据(副手)==========";
				pl.sendMessage(str);
				pl.sendMessage("ID: " + is.getTypeId());
				pl.sendMessage("副ID: " + is.getDurability());
				pl.sendMessage("类型: " + is.getType().toString());
				if(Useworld.version > 12) {
					pl.sendMessage("§a1.13以上版本建议使用物品类型而不是ID");
				}
				if(UserworldData.outputcmd) {
					System.out.println(str);
					System.out.println("ID: " + is.getTypeId());
					System.out.println("副ID: " + is.getDurability());
					System.out.println("类型: " + is.getType().toString());
					if(Useworld.version > 12) {
						pl.sendMessage("§a1.13以上版本建议使用物品类型而不是ID");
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
	public int getVersion(){
		String n = Bukkit.getServer().getClass().getPackage().getName(); 
		n = n.substring(n.lastIndexOf('.') + 1);
		if(n.equals("v1_7_R1")) return 1;
		if(n.equals("v1_7_R2")) return 2;
		if(n.equals("v1_7_R3")) return 3;
		if(n.equals("v1_7_R4")) return 4;
		if(n.equals("v1_8_R1")) return 5;
		if(n.equals("v1_8_R2")) return 6;
		if(n.equals("v1_8_R3")) return 7;
		if(n.equals("v1_9_R1")) return 8;
		if(n.equals("v1_9_R2")) return 9;
		if(n.equals("v1_10_R1")) return 10;
		if(n.equals("v1_11_R1")) return 11;
		if(n.equals("v1_12_R1")) return 12;
		if(n.equals("v1_13_R1")) return 13;
		if(n.equals("v1_13_R2")) return 14;
		return -1;
	}
	public static boolean isInStop(String id,String type,int fid,List<UseworldItem> list) {
		for(UseworldItem tu:list) {
			if((tu.id.equals(id) || tu.id.equals(type) || tu.id.equals("*"))) {
				if(tu.fid == -1 || tu.fid == fid) {
					return true;
				}
			}
		}
		return false;
	}
	public static boolean isInStop(List<String> lore,List<String> gjc,String name) {
		for(String t:lore) {
			for(String c:gjc) {
				c = c.replaceAll("%player%", name);
				if(c.equals("*") || t.contains(c)) {
					return true;
				}
			}
		}
		return false;
	}
	public static boolean isInNBTStop(List<UseworldNBTData> isnbt,List<String> allnbt,String name) {
		for(UseworldNBTData t:isnbt) {
			String s =t.key + ":" + t.value.toString();
			for(String in:allnbt) {
				in = in.replaceAll("%player%", name);
				if(in.equals("*") || s.contains(in)) {
					return true;
				}
			}
		}
		return false;
	}
	public String isStop(ItemStack[] is,String name,String world) {
		String s = isStop(is[0],name,world);
		if(s != null) return s;
		s = isStop(is[1],name,world);
		if(s != null) return s;
		return null;
	}
	public String isStop(ItemStack is,String name,String world) {
		if(is == null) return null;
		if(is.getType() == Material.AIR) return null;
		List<UseworldRule> iteminfo = UserworldData.getClick();
		for(UseworldRule ud:iteminfo) {
			List<String> wl = ud.worldlist;
			for(String w:wl) {
				if(w.equals(world) || w.equals("*")) {
					String id = is.getTypeId() + "";
					String type = is.getType().toString();
					int fid = is.getDurability();
					if(isInStop(id,type,fid,ud.itemlist)) return ud.clickmsg;
					if(is.hasItemMeta() && ud.itemlore.size() > 0){
						ItemMeta im = is.getItemMeta();
						List<String> lo = new ArrayList<String>();
						if(im.hasLore()) {
							lo = im.getLore();
						}
						if(im.hasDisplayName()) {
							lo.add(im.getDisplayName());
						}
						if(isInStop(lo,ud.itemlore,name)) return ud.clickmsg;
					}
					if(version > -1) {
						List<UseworldItem> nbtl = ud.looknbt;
						for(UseworldItem tu:nbtl) {
							if((tu.id.equals(id) || tu.id.equals(type) || tu.id.equals("*"))) {
								if(tu.fid == -1 || tu.fid == fid) {
									UseworldNBT clanbt = new UseworldNBTGet().getUseworldNBT();
									List<UseworldNBTData> lnbt = clanbt.getNBT(is);
									if(isInNBTStop(lnbt,ud.itemnbt,name)) return ud.clickmsg;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	public String isStop(Block b,String world) {
		List<UseworldRule> iteminfo = UserworldData.getClick();
		for(UseworldRule ud:iteminfo) {
			List<String> wl = ud.worldlist;
			for(String w:wl) {
				if(w.equals(world) || w.equals("*")) {
					String id = b.getTypeId() + "";
					int fid = b.getState().getRawData();
					String type = b.getType().toString();
					if(isInStop(id,type,fid,ud.itemlist)) return ud.clickmsg;
				}
			}
		}
		return null;
	}
	public List<String> getzhcn(List<String> l,boolean rep){
		for(int i = 0;i<l.size();i++){
			l.set(i, UseworldConfig.getzhcn(l.get(i),rep));
		}
		return l;
	}
	public void removeopen(String name) {
		if(UserworldData.open.get(name) != null) {
			UserworldData.open.remove(name);
		}
	}
	public void sendplayer(Player pl,String str) {
		pl.closeInventory();
		pl.updateInventory();
		pl.sendMessage(str);
	}
	@EventHandler(priority = EventPriority.LOW)
	public void PlayerInteractEvent(PlayerInteractEvent e) {
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_AIR
				|| e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK
				|| e.getAction() == Action.PHYSICAL) {
			if((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK) && e.isCancelled()) return;
			Player pl = e.getPlayer();
			ItemStack[] is = new ItemStack[2];
			is[0] = pl.getItemInHand();
			// slot 40 is the off hand
			if(version > 7) {
				PlayerInventory pi = pl.getInventory();
				is[1] = pi.getItem(40);
			}
			if(is[0] == null && is[1] == null) return;
			String msg = isStop(is,pl.getName(),pl.getLocation().getWorld().getName());
			if(msg == null) return;
			e.setCancelled(true);
			e.setUseInteractedBlock(Event.Result.DENY);
			e.setUseItemInHand(Event.Result.DENY);
			sendplayer(pl,msg);
		}
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void PlayerInteractEntityEvent(PlayerInteractEntityEvent e) {
		if(e.isCancelled()) return;
		Player pl = e.getPlayer();
		ItemStack[] is = new ItemStack[2];
		is[0] = pl.getItemInHand();
		if(version > 7) {
			PlayerInventory pi = pl.getInventory();
			is[1] = pi.getItem(40);
		}
		if(is[0] == null && is[1] == null) return;
		String msg = isStop(is,pl.getName(),pl.getLocation().getWorld().getName());
		if(msg == null) return;
		e.setCancelled(true);
		sendplayer(pl,msg);
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void EntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
		if(e.isCancelled()) return;
		Entity d = e.getDamager();
		Player pl = null;
		if(d instanceof Player) pl = (Player) d;
		if(d instanceof Projectile) return;
		if(pl == null) return;
		ItemStack[] is = new ItemStack[2];
		is[0] = pl.getItemInHand();
		if(version > 7) {
			PlayerInventory pi = pl.getInventory();
			is[1] = pi.getItem(40);
		}
		if(is[0] == null && is[1] == null) return;
		String msg = isStop(is,pl.getName(),pl.getLocation().getWorld().getName());
		if(msg == null) return;
		e.setCancelled(true);
		sendplayer(pl,msg);
	}
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void BlockBreakEvent(BlockBreakEvent e) {
		Player pl = e.getPlayer();
		if(pl.isOp() && pl.getGameMode() == GameMode.CREATIVE) return;
		Block b = e.getBlock();
		if(b == null) return;
		if(b.isEmpty()) return;
		String msg = isStop(b,pl.getLocation().getWorld().getName());
		if(msg == null) return;
		e.setCancelled(true);
		sendplayer(pl,msg);
	}
	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent e) {
		UserworldData.player.add(e.getPlayer());
	}
	@EventHandler
	public void PlayerQuitEvent(PlayerQuitEvent e) {
		String name = e.getPlayer().getName();
		for(int i = 0;i<UserworldData.player.size();i++) {
			if(UserworldData.player.get(i).getName().equals(name)) {
				UserworldData.player.remove(i);
				break;
			}
		}
		removeopen(name);
	}
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void InventoryOpenEvent(InventoryOpenEvent e) {
		if(e.isCancelled()) return;
		String name = e.getPlayer().getName();
		UserworldData.open.put(name, 0);
	}
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void InventoryCloseEvent(InventoryCloseEvent e) {
		removeopen(e.getPlayer().getName());
	}
}
