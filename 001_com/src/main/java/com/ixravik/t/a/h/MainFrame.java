/*
 * Builds and shows the application's main window and holds state shared by the package: the static
 * instance used by HistoryPanel, the debugMode flag, and selectedValue filled from the history
 * dialog. The constructor sets instance before building the menu and panes, since layoutPanes adds
 * through instance. The layout is a vertical split whose top is a horizontal split of the left
 * panel and the tabbed pane, and whose bottom is the settings panel.
 */
package com.ixravik.t.a.h;

import com.ixravik.listeners.OptionsPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import com.ixravik.message.TypedValue;
import com.ixravik.client.ui.clock.ClockContainer;
import com.ixravik.client.ui.control.MainControlPanel;
import com.ixravik.t.a.table.ContentPanel;
import com.ixravik.t.a.table.ViewRegistry;
import com.ixravik.t.a.tabs.TabbedPanel;
import com.ixravik.t.d.a.button.ReleaseButton;
import com.ixravik.t.d.a.store.SettingsRecordStore;

public class MainFrame extends JFrame {
	
	public static MainFrame instance;
/**
 * Its listPanel is filled by buildCenterPanel.
 */
public ViewRegistry sharedState=new ViewRegistry();
	// Components

	JPanel leftPanel = new JPanel(new BorderLayout());

	JPanel rightPanel = new JPanel(new BorderLayout());

	private ContentPanel sessionCache;
	/**
	 * Set by HistoryPanel.onSelect to the chosen entry's milliseconds as text, or to null when no
	 * row was picked.
	 */
	public String 			selectedValue="";
	/**
	 * Read by HistoryPanel and HistoryTableModel to switch their row handling.
	 */
	public static boolean debugMode=false;
		
	public MainFrame() {
		new com.ixravik.app.startup.launch.Launcher();
		// This must be assigned before layoutPanes runs, because that method adds the split pane
		// through instance.
		instance=this;
		//---------------
		JMenuBar jMenuBar1 = new JMenuBar();
		JMenu file = new JMenu(xorString(""));
		JMenuItem open = new JMenuItem(xorString(""));
		// Each click on this item creates a fresh DialogFrame through OpenDialogListener.
		open.addActionListener(new OpenDialogListener(this));
		file.add(open);
		jMenuBar1.add(file);
		setJMenuBar(jMenuBar1);
		//---------------
		addWindowListener(new MainWindowListener(this));
		new MenuBuilder(this);
		layoutPanes(buildLeftPanel(),buildTabbedPane(),buildCenterPanel());
		setSize(1400, 1000);
		setTitle(xorString(""));
		setVisible(true);
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void layoutPanes(JPanel left, JTabbedPane right,JPanel bottom) {
		boolean debug = debugMode;
		final JSplitPane splitPaneHorz = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		final JSplitPane splitPaneVert = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPaneHorz, bottom);
		splitPaneVert.setOneTouchExpandable(true);
		splitPaneVert.setDividerLocation(500);
		Dimension minimumSize = new Dimension(100, 50);
		instance.getContentPane().add(splitPaneVert);
		// HistoryPanel constructors raise TypedValue.count only in debug mode, and a non-zero
		// count inverts debugMode here.
		if (TypedValue.count != 0)
			debugMode = !debug;
		
	}

	public JPanel buildLeftPanel() {
		leftPanel.add(new ClockContainer());
		leftPanel.add(ReleaseButton.getInstance(),  xorString(""));
		return leftPanel;
	}


	public JTabbedPane buildTabbedPane() {
		JTabbedPane jtp = new TabbedPanel();
		return jtp;
	}


	public JPanel buildCenterPanel() {
		sharedState.listPanel = (SettingsRecordStore.getInstance());
		return sharedState.listPanel;
	}

	public JPanel buildRightPanel() {
		rightPanel.add(new MainControlPanel() ,  xorString(""));
		rightPanel.add(new OptionsPanel() ,  xorString(""));

		return rightPanel;
	}
	

	public static void main(String args[]) {
		JFrame.setDefaultLookAndFeelDecorated(true);
		// The constructor already shows the window at 1400 by 1000, and pack then resizes it to
		// its preferred size.
		JFrame frame = new MainFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
}
	private void init() throws Exception {

	}
	
	
	
	
	private static String _key = "QI#!@";
	
	// decodes a string with a rotating xor key
	private static String xorString(String _str) {
		char[] _val = _str.toCharArray();
		int _vue = _val.length;
		for (int i = 0; i < _vue; i++)
		_val[i] ^= _key.charAt(i%5);
		return new String(_val);
	}
}
