package com.ixravik.t.a.h;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

import com.ixravik.app.lists.ListCollector;

public class DialogFrame extends JFrame {
	public HistoryPanel panel = new HistoryPanel();
	public DialogFrame(MainFrame mainFrame)throws HeadlessException {
		current=this;
		owner=mainFrame;
		try {
			initContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public DialogFrame(GraphicsConfiguration config) {
		super(config);
	}
	public DialogFrame(String title) throws HeadlessException {
		super(title);
	}
	public DialogFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}
	MainFrame		owner;
	static DialogFrame current;
	public static DialogFrame getCurrent() {
		return current;
	}
	public static void setCurrent(DialogFrame current) {
		DialogFrame.current = current;
	}
	private void initContent()throws Exception {
		getContentPane().add(panel, xorString(""));
		ListCollector collector = new ListCollector();
		getCurrent().panel.setEntries(collector.collectItems());		
	}
	private static String _key = "M\u0002#,(";
	
	// decodes a string with a rotating xor key
	private static String xorString(String _str) {
		char[] _val = _str.toCharArray();
		int _vue = _val.length;
		for (int i = 0; i < _vue; i++)
		_val[i] ^= _key.charAt(i%5);
		return new String(_val);
	}
}
