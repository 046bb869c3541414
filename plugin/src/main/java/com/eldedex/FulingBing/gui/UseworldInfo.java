/*
 * Builds a fixed-size Swing window for creating or editing one restriction rule held in
 * UseworldCore.config. open() reads UseworldCore.setInfoType to choose between a new rule (-1) and
 * an existing list index, then lays out five string lists with add and delete buttons, two radio
 * groups for rule type and operation, and four message text areas. The save button copies every
 * widget into a fresh UseworldRule, checks it, and either appends it to config or replaces the
 * entry at id, then sets UseworldCore.isSet. setGui(int) fills the widgets from a stored rule and
 * only works after open() has created them.
 */
package com.eldedex.FulingBing.gui;

import com.eldedex.FulingBing.data.UseworldRule;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class UseworldInfo {

	JButton add;

	/**
	 * Every list here gets a DefaultListModel of strings in open(), because the add, delete and
	 * save handlers cast getModel() to DefaultListModel.
	 */
	JList world;

	JList item;

	JList lore;

	JList nbt;

	JList looknbt;

	JButton worldadd;

	JButton itemadd;

	JButton loreadd;

	JButton nbtadd;

	JButton looknbtadd;

	JButton worlddel;

	JButton itemdel;

	JButton loredel;

	JButton nbtdel;

	JButton looknbtdel;

	JButton ok;

	/**
	 * Frame that holds the rule being edited; closing it disposes only this window.
	 */
	JFrame f;

	JRadioButton type1, type2, type3, type4;
	
	JRadioButton do1,do2,do3,do4,do5;

	/**
	 * type makes the four rule-type buttons mutually exclusive, and ope does the same for the five
	 * operation buttons.
	 */
	ButtonGroup type,ope;

	JTextArea clickmsg,invmsg,endmsg,dropmsg;

	/**
	 * Index in UseworldCore.config of the rule this window writes to, or -1 until a new rule has
	 * been saved once.
	 */
	int id;

	public void open() {
		String title = "修改规则";
		// The index is read once, so a later change to setInfoType does not retarget a window that
		// is already open.
		id = UseworldCore.setInfoType;
		if (id == -1)
			title = "新建规则";
		f = new JFrame(title);
		f.setSize(1000, 618);

		// A null layout means each component is placed only by its setBounds coordinates, so a
		// fixed, non-resizable 1000x618 frame keeps them all visible.
		f.getContentPane().setLayout(null);
		f.setResizable(false);
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		f.setLocationRelativeTo(null);

		// 世界相关
		JPanel worldp = new JPanel();
		// This panel only draws a grey frame; the label, list and buttons are added to the frame
		// directly, at coordinates inside the panel's bounds.
		worldp.setBorder(BorderFactory.createLineBorder(Color.gray));
		worldp.setBounds(10, 10, 189, 320);
		JLabel wl = new JLabel("<html><body>作用域<br><br>此规则下，被限制的物品将不能在这个列表中的世界里面使用，如果你希望添加所有世界(全服)，添加一个 * 即可，如有疑问，可参考插件的默认配置文件</body></html>");
		wl.setBounds(20, 20, 169,150);
		wl.setVerticalAlignment(SwingConstants.TOP);
		f.add(wl);
		// 世界列表
		world = new JList();
		// A plain new JList has no DefaultListModel, so without this line the casts in the
		// handlers would throw ClassCastException.
		world.setModel(new DefaultListModel());
		JScrollPane worlds = new JScrollPane(world);
		worlds.setBounds(20, 170, 169, 115);
		f.add(worlds);
		// 世界增加按钮
		worldadd = new JButton("添加世界");
		worldadd.setBounds(20, 295, 110, 25);
		worldadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog("请输入世界名称");
				// null means the dialog was cancelled, and an empty string is ignored; input is
				// not trimmed or checked for duplicates, so entering the same world twice gives
				// two entries.
				if(input == null) {
					return;
				}
				if(input.length() > 0) {
					DefaultListModel d = (DefaultListModel) world.getModel();
					d.addElement(input);
					// addElement has already told the list about the change, so setting the same
					// model again leaves the contents as they are.
					world.setModel(d);
				}
			}
		});
		
		// 世界删除按钮
		worlddel = new JButton("删");
		worlddel.setBounds(139, 295, 50, 25);
		worlddel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedIndex returns -1 when nothing is selected; with several rows selected
				// it returns the lowest, so only that one row is removed.
				if(world.getSelectedIndex() == -1) {
					JOptionPane.showMessageDialog(null, "请先选中一条数据", "没有目标", JOptionPane.ERROR_MESSAGE);
					return;
				}
				DefaultListModel d = (DefaultListModel) world.getModel();
				d.remove(world.getSelectedIndex());
				world.setModel(d);
			}
		});
		
		f.add(worldadd);
		f.add(worlddel);

		
		
		// 物品列表相关
		JPanel itemp = new JPanel();
		itemp.setBorder(BorderFactory.createLineBorder(Color.gray));
		itemp.setBounds(209, 10, 189, 320);
		JLabel il = new JLabel("<html><body>物品列表<br><br>列表中的物品将被限制，可以写ID，也可以写类型，如果想限制一个物品下的所有子ID，省略子ID即可，如果想限制所有物品，添加一个 * 即可</body></html>");
		il.setBounds(219, 20, 169,150);
		il.setVerticalAlignment(SwingConstants.TOP);
		f.add(il);
		// 物品列表
		item = new JList();
		item.setModel(new DefaultListModel());
		JScrollPane items = new JScrollPane(item);
		items.setBounds(219, 170, 169, 115);
		f.add(items);
		// 物品列表增加按钮
		itemadd = new JButton("添加物品");
		itemadd.setBounds(219, 295, 110, 25);
		itemadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same add pattern as the world list; the entry may be a numeric ID or a type
				// name, and it is stored as typed.
				String input = JOptionPane.showInputDialog("请输入物品的ID/类型（MC1.14及其更高的版本不支持ID）");
				if(input == null) {
					return;
				}
				if(input.length() > 0) {
					DefaultListModel d = (DefaultListModel) item.getModel();
					d.addElement(input);
					item.setModel(d);
				}
			}
		});
		// 物品列表删除按钮
		itemdel = new JButton("删");
		itemdel.setBounds(338, 295, 50, 25);
		itemdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(item.getSelectedIndex() == -1) {
					JOptionPane.showMessageDialog(null, "请先选中一条数据", "没有目标", JOptionPane.ERROR_MESSAGE);
					return;
				}
				DefaultListModel d = (DefaultListModel) item.getModel();
				d.remove(item.getSelectedIndex());
				item.setModel(d);
			}
		});
		f.add(itemadd);
		f.add(itemdel);
		
		
		// lore相关
		JPanel lorep = new JPanel();
		lorep.setBorder(BorderFactory.createLineBorder(Color.gray));
		lorep.setBounds(408, 10, 189, 320);
		JLabel ll = new JLabel("<html><body>名称/Lore列表<br><br>如果物品的Lore或者名称里，包含此列表中的任何一个关键词，则会被限制，可以使用变量 %player% 表示玩家名称，如果想限制所有包含Lore或者名称的物品，添加一个 * 即可</body></html>");
		ll.setBounds(418, 20, 169,150);
		ll.setVerticalAlignment(SwingConstants.TOP);
		f.add(ll);
		// lore列表
		lore = new JList();
		lore.setModel(new DefaultListModel());
		JScrollPane lores = new JScrollPane(lore);
		lores.setBounds(418, 170, 169, 115);
		f.add(lores);
		loreadd = new JButton("添加关键词");
		loreadd.setBounds(418, 295, 110, 25);
		// Lore keywords follow the same add rules: cancel or an empty string adds nothing.
		loreadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog("请输入关键词");
				if(input == null) {
					return;
				}
				if(input.length() > 0) {
					DefaultListModel d = (DefaultListModel) lore.getModel();
					d.addElement(input);
					lore.setModel(d);
				}
			}
		});
		loredel = new JButton("删");
		loredel.setBounds(537, 295, 50, 25);
		loredel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same delete rule as the world list: only the lowest selected index is removed.
				if(lore.getSelectedIndex() == -1) {
					JOptionPane.showMessageDialog(null, "请先选中一条数据", "没有目标", JOptionPane.ERROR_MESSAGE);
					return;
				}
				DefaultListModel d = (DefaultListModel) lore.getModel();
				d.remove(lore.getSelectedIndex());
				lore.setModel(d);
			}
		});
		f.add(loreadd);
		f.add(loredel);
		
		
		
		// nbt 相关
		JPanel nbtp = new JPanel();
		nbtp.setBorder(BorderFactory.createLineBorder(Color.gray));
		nbtp.setBounds(607, 10, 377, 340);
		JLabel nl1 = new JLabel("<html><body>NBT列表<br><br>如果物品的所有NBT当中，包含此列表中的任何一个关键词，则会被限制，可以使用变量 %player% 表示玩家名称，如果想限制所有包含NBT的物品，添加一个 * 即可</body></html>");
		nl1.setBounds(618, 20, 169,150);
		nl1.setVerticalAlignment(SwingConstants.TOP);
		f.add(nl1);
		// nbt列表
		nbt = new JList();
		nbt.setModel(new DefaultListModel());
		JScrollPane nbts = new JScrollPane(nbt);
		// The NBT column is 20 pixels taller than the three on the left, so its buttons sit at y
		// 315 inside a 340-high panel.
		nbts.setBounds(618, 170, 169, 135);
		f.add(nbts);
		nbtadd = new JButton("添加关键词");
		nbtadd.setBounds(618, 315, 110, 25);
		nbtadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog("请输入关键词");
				if(input == null) {
					return;
				}
				if(input.length() > 0) {
					DefaultListModel d = (DefaultListModel) nbt.getModel();
					d.addElement(input);
					nbt.setModel(d);
				}
			}
		});
		nbtdel = new JButton("删");
		nbtdel.setBounds(737, 315, 50, 25);
		nbtdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(nbt.getSelectedIndex() == -1) {
					JOptionPane.showMessageDialog(null, "请先选中一条数据", "没有目标", JOptionPane.ERROR_MESSAGE);
					return;
				}
				DefaultListModel d = (DefaultListModel) nbt.getModel();
				d.remove(nbt.getSelectedIndex());
				nbt.setModel(d);
			}
		});
		f.add(nbtadd);
		f.add(nbtdel);
		
		
		// This second column shares the NBT panel; it lists the items whose NBT is checked, and
		// the save check does not count it.
		JLabel nl2 = new JLabel("<html><body>NBT检查列表<br><br>只有在此列表中的物品才会检查NBT，不在此列表中的物品将忽略NBT，如果想检查所有物品，添加一个 * 即可</body></html>");
		nl2.setBounds(807, 20, 169,150);
		nl2.setVerticalAlignment(SwingConstants.TOP);
		f.add(nl2);
		// nbt检查列表
		looknbt = new JList();
		looknbt.setModel(new DefaultListModel());
		JScrollPane looknbts = new JScrollPane(looknbt);
		looknbts.setBounds(807, 170, 169, 135);
		f.add(looknbts);
		looknbtadd = new JButton("添加物品");
		looknbtadd.setBounds(807, 315, 110, 25);
		looknbtadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog("请输入物品的ID/类型（MC1.14及其更高的版本不支持ID）");
				if(input == null) {
					return;
				}
				if(input.length() > 0) {
					DefaultListModel d = (DefaultListModel) looknbt.getModel();
					d.addElement(input);
					looknbt.setModel(d);
				}
			}
		});
		looknbtdel = new JButton("删");
		looknbtdel.setBounds(926, 315, 50, 25);
		looknbtdel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(looknbt.getSelectedIndex() == -1) {
					JOptionPane.showMessageDialog(null, "请先选中一条数据", "没有目标", JOptionPane.ERROR_MESSAGE);
					return;
				}
				DefaultListModel d = (DefaultListModel) looknbt.getModel();
				d.remove(looknbt.getSelectedIndex());
				looknbt.setModel(d);
			}
		});
		f.add(looknbtadd);
		f.add(looknbtdel);
		
	
		
		
		
	
		
		
		
		// 规则类型相关
		JPanel typep = new JPanel();
		typep.setBorder(BorderFactory.createLineBorder(Color.gray));
		typep.setBounds(10, 340, 587, 238);
		// Only one rule type can be selected at a time; open() or setGui() always selects one
		// before the window is shown.
		type = new ButtonGroup();
		JLabel tmp1 = new JLabel("限制类型，请选择一个类型（插件会跳过打开了箱子等GUI的玩家，以免产生BUG）");
		tmp1.setBounds(20,350,540,20);
		type1 = new JRadioButton("类型1：禁止使用，用于法杖/弓箭/盾牌/方块/食物等通过鼠标点击来使用/放置/破坏/操作的物品");
		type1.setBounds(20, 370, 560, 20);
		type2 = new JRadioButton("类型2：禁止穿戴（不含副手），用于装备，目前暂不支持检查模组的背包");
		type2.setBounds(20, 390, 450, 20);
		type3 = new JRadioButton("类型3：禁止携带（包括穿戴），用于不死图腾/天使指环等放手上/背包就能自行生效的物品");
		type3.setBounds(20, 410, 550, 20);
		type4 = new JRadioButton("类型4：禁止放快捷栏，用于允许携带，但又不允许使用且类型1无法限制的物品（测试功能）");
		type4.setBounds(20, 430, 560, 20);
		type.add(type1);
		type.add(type2);
		type.add(type3);
		type.add(type4);
		f.add(type1);
		f.add(type2);
		f.add(type3);
		f.add(type4);
		f.add(tmp1);
		
		// 处理方法相关
		ope = new ButtonGroup();
		// The operation is chosen separately from the type; the window lets any pair be saved, and
		// the label tells the user that a mismatched pair makes the rule invalid.
		JLabel tmp2 = new JLabel("限制方法，如果方法与类型不对应，这此规则无效，此处的背包不包括快捷栏");
		tmp2.setBounds(20, 450, 500, 20);
		do1 = new JRadioButton("操作1：点击无效，类型1 只能选择这个操作，此操作也仅供 类型1 使用");
		do1.setBounds(20, 470, 440, 20);
		do2 = new JRadioButton("操作2：放背包里，如果背包满了就放末影箱，如果都满了就扔地上，类型2、4 可选择这个操作");
		do2.setBounds(20, 490, 570, 20);
		do3 = new JRadioButton("操作3：放背包里，如果背包满了就扔地上，类型2、4 可选择这个操作");
		do3.setBounds(20, 510, 430, 20);
		do4 = new JRadioButton("操作4：放末影箱里，如果末影箱满了就扔地上，类型2、3、4 可选择这个操作");
		do4.setBounds(20, 530, 480, 20);
		do5 = new JRadioButton("操作5：直接扔地上，类型2、3、4 可选择这个操作，但会使玩家永远无法捡起被限制的物品");
		do5.setBounds(20, 550, 550, 20);
		ope.add(do1);
		ope.add(do2);
		ope.add(do3);
		ope.add(do4);
		ope.add(do5);
		f.add(tmp2);
		f.add(do1);
		f.add(do2);
		f.add(do3);
		f.add(do4);
		f.add(do5);
		
		// 提示信息
		JPanel msgp = new JPanel();
		msgp.setBorder(BorderFactory.createLineBorder(Color.gray));
		msgp.setBounds(607, 360, 377, 183);
		JLabel msg1 = new JLabel("物品禁止使用时的提示信息（仅对 类型1 生效）");
		msg1.setBounds(617,370,357,20);
		clickmsg = new JTextArea();
		// Each message area is one row high; text is read back unchanged, empty text and line
		// breaks included.
		clickmsg.setBounds(617,390,357,20);
		clickmsg.setBorder(BorderFactory.createLineBorder(Color.gray));
		f.add(msg1);
		f.add(clickmsg);
		JLabel msg2 = new JLabel("物品放入背包时的提示信息（仅对 类型2、4 生效）");
		msg2.setBounds(617,410,357,20);
		invmsg = new JTextArea();
		invmsg.setBounds(617,430,357,20);
		invmsg.setBorder(BorderFactory.createLineBorder(Color.gray));
		f.add(msg2);
		f.add(invmsg);
		JLabel msg3 = new JLabel("物品放入末影箱时的提示信息（仅对 类型2、3、4 生效）");
		msg3.setBounds(617,450,357,20);
		endmsg = new JTextArea();
		endmsg.setBounds(617,470,357,20);
		endmsg.setBorder(BorderFactory.createLineBorder(Color.gray));
		f.add(msg3);
		f.add(endmsg);
		JLabel msg4 = new JLabel("物品扔地上时的提示信息（仅对 类型2、3、4 生效）");
		msg4.setBounds(617,490,357,20);
		dropmsg = new JTextArea();
		dropmsg.setBounds(617,510,357,20);
		dropmsg.setBorder(BorderFactory.createLineBorder(Color.gray));
		f.add(msg4);
		f.add(dropmsg);
		
		// 确定按钮
		ok = new JButton("保存");
		ok.setBounds(607, 553, 377, 25);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new rule object is built on every save, so nothing from an earlier save
				// carries over except the list contents still shown.
				UseworldRule ur = new UseworldRule();
				
				//设置提示信息
				ur.clickmsg = clickmsg.getText();
				ur.dropmsg = dropmsg.getText();
				ur.endmsg = endmsg.getText();
				ur.invmsg = invmsg.getText();
				
				
				// The world list must hold at least one entry; otherwise the save stops before
				// anything reaches config.
				DefaultListModel d = (DefaultListModel) world.getModel();
				if(d.size() == 0) {
					JOptionPane.showMessageDialog(null, "作用域不能为空", "错误", JOptionPane.ERROR_MESSAGE);
					return;
				}
				for(int i=0;i<d.size();i++) {
					ur.worldlist.add(d.get(i).toString());
				}
				
				d = (DefaultListModel) item.getModel();
				// num counts item, lore and NBT entries but not the NBT-check list; for example 0
				// items, 0 lore and 2 NBT keywords give num 2, so the save goes on.
				int num = d.size();
				for(int i=0;i<d.size();i++) {
					ur.item.add(d.get(i).toString());
				}
				
				d = (DefaultListModel) lore.getModel();
				num += d.size();
				for(int i=0;i<d.size();i++) {
					ur.itemlore.add(d.get(i).toString());
				}
				
				d = (DefaultListModel) nbt.getModel();
				num += d.size();
				// Returning here throws away the partly filled rule, so config is unchanged.
				if(num == 0) {
					JOptionPane.showMessageDialog(null, "你至少需要限制一个什么东西", "错误", JOptionPane.ERROR_MESSAGE);
					return;
				}
				for(int i=0;i<d.size();i++) {
					ur.itemnbt.add(d.get(i).toString());
				}
				
				d = (DefaultListModel) looknbt.getModel();
				for(int i=0;i<d.size();i++) {
					ur.look.add(d.get(i).toString());
				}
				
				
				// The final else yields type 4 whenever none of the first three buttons is
				// selected.
				if(type1.isSelected()) {
					ur.ruletype = 1;
				}else if (type2.isSelected()) {
					ur.ruletype = 2;
				}else if (type3.isSelected()) {
					ur.ruletype = 3;
				}else {
					ur.ruletype = 4;
				}
				
				// The same fallback applies here: any state other than operations 1 to 4 is saved
				// as operation 5.
				if(do1.isSelected()) {
					ur.operate = 1;
				}else if (do2.isSelected()) {
					ur.operate = 2;
				}else if (do3.isSelected()) {
					ur.operate = 3;
				}else if (do4.isSelected()) {
					ur.operate = 4;
				}else {
					ur.operate = 5;
				}

				
				// The first save of a new rule appends it and switches id to its index (size minus
				// one). Later saves from this window then overwrite that entry instead of
				// appending again. UseworldList.setList() is called only in this append case.
				if (id == -1) {
					UseworldCore.config.add(ur);
					id = UseworldCore.config.size()-1;
					f.setTitle("修改规则");
					UseworldList.setList();
				} else {
					// For an existing rule, id must still be a valid index in config, or set
					// throws IndexOutOfBoundsException.
					UseworldCore.config.set(id, ur);
				}
				// The flag is set after both the append and the overwrite path.
				UseworldCore.isSet = true;
				JOptionPane.showMessageDialog(null, "操作完成");
			}
		});

		// The panels are added after the widgets, so Swing paints them behind the labels, lists
		// and buttons, which stay clickable.
		f.add(worldp);
		f.add(itemp);
		f.add(lorep);
		f.add(nbtp);
		f.add(msgp);
		
		f.add(typep);

		f.add(ok);
		// An existing rule loads its values; a new rule starts with type 1 and operation 1, the
		// only operation valid for type 1.
		if (id > -1) {
			setGui(id);
		}else {
			//默认选中
			do1.setSelected(true);
			type1.setSelected(true);
		}
		f.setVisible(true);
	}

	/**
	 * Loads rule i from UseworldCore.config into the already built widgets, giving each list a new
	 * DefaultListModel filled in the rule's iteration order. It needs open() to have created the
	 * components first, and i must be a valid index in config.
	 */
	public void setGui(int i) {
		UseworldRule ur = UseworldCore.config.get(i);
		clickmsg.setText(ur.clickmsg);
		invmsg.setText(ur.invmsg);
		endmsg.setText(ur.endmsg);
		dropmsg.setText(ur.dropmsg);
		DefaultListModel d1 = new DefaultListModel();
		for(String str : ur.worldlist) {
			d1.addElement(str);
		}
		world.setModel(d1);
		
		DefaultListModel d2 = new DefaultListModel();
		for(String str : ur.item) {
			d2.addElement(str);
		}
		item.setModel(d2);
		
		DefaultListModel d3 = new DefaultListModel();
		for(String str : ur.itemlore) {
			d3.addElement(str);
		}
		lore.setModel(d3);
		
		DefaultListModel d4 = new DefaultListModel();
		for(String str : ur.itemnbt) {
			d4.addElement(str);
		}
		nbt.setModel(d4);
		
		DefaultListModel d5 = new DefaultListModel();
		for(String str : ur.look) {
			d5.addElement(str);
		}
		looknbt.setModel(d5);
		
		//设置类型
		int j = ur.ruletype;
		// A rule type outside 2 to 4, for example 0 or 7, selects type 1, so saving afterwards
		// writes ruletype 1.
		switch(j) {
		case 2:
			type2.setSelected(true);
			break;
		case 3:
			type3.setSelected(true);
			break;
		case 4:
			type4.setSelected(true);
			break;
		default:
			type1.setSelected(true);
			break;
		}
		
		//设置操作方法
		j = ur.operate;
		// An operate value outside 2 to 5 selects operation 1 in the same way.
		switch(j) {
		case 2:
			do2.setSelected(true);
			break;
		case 3:
			do3.setSelected(true);
			break;
		case 4:
			do4.setSelected(true);
			break;
		case 5:
			do5.setSelected(true);
			break;
		default:
			do1.setSelected(true);
			break;
		}
		
		
	}

}
