/*
 * Creates a tabbed pane with two tabs, a MainPanel and a FileChooserDemo, each titled by a decoded
 * string, with no icon and an empty tooltip.
 */
package com.ixravik.tabs;

import com.ixravik.message.TypedValue;
import com.ixravik.filechooser.FileChooserDemo;
import com.ixravik.panels.MainPanel;

import javax.swing.JTabbedPane;

public class MainTabbedPane extends JTabbedPane {
	public static boolean initialized=false;
	public MainTabbedPane() {
		super();
		// initialized is read before the tabs are built. If it was true, constructing this pane
		// adds one to TypedValue.counter, which other classes test against zero.
		boolean b1=MainTabbedPane.initialized;
		this.addTab(decode(""), null, new MainPanel(),"");
		this.addTab(decode(""), null, new FileChooserDemo(),"");
		if(b1){
			TypedValue.counter++;
		}
	}
	// Each character is XORed with a key that repeats every five positions.
	private static String decode(String input) {
		char[] chs = input.toCharArray();
		int len = chs.length;
		int i = 0;

		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 'y';
				break;

			case 1:
				key = 't';
				break;

			case 2:
				key = 'x';
				break;

			case 3:
				key = 'Y';
				break;

			default:
				key = 'Q';
				break;
			}

			chs[i] = ((char) (chs[i] ^ key));
			i++;

		}
		return new String(chs);
	}
}
