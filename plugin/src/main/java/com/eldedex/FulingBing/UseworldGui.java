/*
 * Starts the editor after writing the default config and checking its version. Any version other
 * than 16 must be converted through a backup, an older reader and a save, or the program exits;
 * then read_1_6 loads the config and UseworldList opens.
 */
package com.eldedex.FulingBing;

import com.eldedex.FulingBing.gui.UseworldConfig;
import com.eldedex.FulingBing.gui.UseworldCore;
import com.eldedex.FulingBing.gui.UseworldList;

import javax.swing.JOptionPane;

public class UseworldGui {
	public static void main(String[] arg){
		UseworldConfig.writeDefault();
		int version = UseworldConfig.configVersion();
		//an old config version is converted to the current format after confirmation
		if(version != 16){
			int in = JOptionPane.showConfirmDialog(null, "\u63d2\u4ef6\u7684\u914d\u7f6e\u6587\u4ef6\u662f\u65e7\u7248\u672c\u7684\uff0c\u662f\u5426\u8f6c\u6362\u4e3a\u65b0\u7248\u914d\u7f6e\u6587\u4ef6\uff1f\u70b9\u5426\u5c06\u7ed3\u675f\u7a0b\u5e8f", "\u5347\u7ea7\u914d\u7f6e", JOptionPane.YES_NO_OPTION);
			if(in == JOptionPane.YES_OPTION){
				UseworldConfig.bkConfig();
				// Version 12 uses read_1_2; any other, e.g. 13, uses read_1_3.
				if(version == 12){
					UseworldConfig.read_1_2();
				}else{
					UseworldConfig.read_1_3();
				}
				// A set reconfig flag repeats the same read.
				if(UseworldCore.reconfig){
					if(version == 12){
						UseworldConfig.read_1_2();
					}else{
						UseworldConfig.read_1_3();
					}
				}
				UseworldConfig.saveConfig();
				JOptionPane.showMessageDialog(null, "\u5347\u7ea7\u5b8c\u6bd5\uff0c\u539f\u914d\u7f6e\u6587\u4ef6\u5df2\u5907\u4efd\u4e3a\uff1aconfig.yml.bak.old");
			}else{
				// Declining exits before anything is read or opened.
				System.exit(0);
			}
		}
		UseworldConfig.read_1_6();
		UseworldList.open();
	}
}
