/*
 * Shows a fixed-size Swing window that lists the rules in UseworldCore.config by position. From it
 * the user can create, edit or delete rules, toggle console output and save. Edits only set
 * UseworldCore.isSet. Saving copies the checkbox into UserworldData.outputcmd, calls
 * UseworldConfig.saveConfig and clears the flag. Closing the window or pressing cancel ends the
 * whole process, and it asks first when changes are unsaved.
 */
package com.eldedex.FulingBing.gui;

import com.eldedex.FulingBing.UserworldData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class UseworldList {
	static JList list;
	static JCheckBox ck;
	static JButton save;
	static JButton cancel;
	static JButton add;
	static JButton set;
	static JButton del;
	public static void open(){
		JFrame frame = new JFrame("UseWorld");
		frame.setSize(500,309);
		// With a null layout every component is placed by setBounds, so any size or position
		// change must be made by hand.
		frame.getContentPane().setLayout(null);
		frame.setResizable(false);
		// Closing goes through close() instead of disposing the window, so declining the
		// confirmation keeps the window open.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		
		save = new JButton("保存");
		save.setBounds(234,212,120,55);
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(UseworldCore.isSet){
					// The checkbox value is copied into UserworldData before saveConfig runs, so
					// the saved configuration includes it.
					UserworldData.outputcmd=ck.isSelected();
					UseworldConfig.saveConfig();
					UseworldCore.isSet=false;
					JOptionPane.showMessageDialog(null, "配置保存完毕，如果你已经开服了，请使用/uw reload重新加载");
				}else{
					JOptionPane.showMessageDialog(null, "你尚未修改配置，无需保存");
				}
			}
		});
		
		cancel = new JButton("取消");
		cancel.setBounds(364,212,120,55);
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		
		add = new JButton("新建规则");
		add.setBounds(396,10,88,30);
		add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// -1 reaches UseworldInfo only through this button, because the edit handler below
				// returns early when nothing is selected.
				UseworldCore.setInfoType=-1;
				UseworldInfo info = new UseworldInfo();
				info.open();
			}
		});
		
		set = new JButton("修改规则");
		set.setBounds(396,40,88,30);
		set.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UseworldCore.setInfoType=list.getSelectedIndex();
				if(UseworldCore.setInfoType==-1){
					JOptionPane.showMessageDialog(null, "请先选中一条规则","没有目标",JOptionPane.ERROR_MESSAGE);
					return;
				}
				UseworldInfo info = new UseworldInfo();
				info.open();
			}
		});
		
		del = new JButton("删除规则");
		del.setBounds(396,70,88,30);
		del.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(list.getSelectedIndex()==-1){
					JOptionPane.showMessageDialog(null, "请先选中一条规则","没有目标",JOptionPane.ERROR_MESSAGE);
					return;
				}
				// 0 is YES_OPTION. delList removes the same index from the list model and from
				// config, which keeps each row aligned with its rule.
				if(JOptionPane.showConfirmDialog(null, "你确定要删除这条规则吗？", "删除", JOptionPane.YES_NO_OPTION)==0){
					delList(list.getSelectedIndex());
					UseworldCore.isSet=true;
				}
			}
		});
		
		
		
		list=new JList();
		JScrollPane showlist = new JScrollPane(list);
		
		// setList reads the static list field, so it must run after the JList above is created.
		setList();
		showlist.setBounds(10,10,372,169);
		
		ck = new JCheckBox("查询ID/类型/Lore/NBT时，在控制台也输出相同信息，方便复制",UserworldData.outputcmd);
		ck.setBounds(6, 185, 380, 20);
		ck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UseworldCore.isSet=true;
			}
		});
		
		
		frame.add(save);
		frame.add(cancel);
		frame.add(add);
		frame.add(set);
		frame.add(del);
		frame.add(showlist);
		frame.add(ck);
		
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	public static void setList(){
		DefaultListModel listg = new DefaultListModel();
		int count = UseworldCore.config.size();
		// Rows are labelled by position starting at 1, so three rules give rows numbered 1, 2 and
		// 3.
		for (int i=1;i<=count;i++) {
			listg.addElement("第" + i + "条规则");
		}
		list.setModel(listg);
	}
	public static void delList(int place) {
		// Removes the row from the existing model instead of rebuilding it, so the other labels
		// keep their numbers. Deleting the second of three rules leaves rows numbered 1 and 3
		// until setList runs again.
		DefaultListModel listg = (DefaultListModel) list.getModel();
		listg.remove(place);
		UseworldCore.config.remove(place);
		list.setModel(listg);
	}
	/**
	 * Ends the JVM with System.exit. When changes are unsaved it asks first, and answering no
	 * leaves the window open.
	 */
	public static void close(){
		if(UseworldCore.isSet){
			if(JOptionPane.showConfirmDialog(null, "你修改了配置，但尚未保存，确定要直接退出吗？", "退出", JOptionPane.YES_NO_OPTION)==0){
				System.exit(0);
			}
		}else{
			System.exit(0);
		}
	}
}
