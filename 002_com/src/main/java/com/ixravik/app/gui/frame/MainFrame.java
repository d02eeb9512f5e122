/*
 * Assembles the main window: a menu bar with one item wired to MenuActionListener, a window
 * listener, and nested split panes holding a clock panel with a release button, a tabbed area and
 * a settings panel. The constructor stores itself in the static instance field first, because
 * layoutPanels adds to instance's content pane rather than to this. MenuBuilder is created here
 * and may flip the shared static controlFlag, which RecordPanel reads when it is constructed, when
 * it groups rows and when a row is selected. The size is set to 1400 by 1000 before the frame is
 * shown.
 */
package com.ixravik.app.gui.frame;

import com.ixravik.app.gui.tabs.TabbedContent;
import com.ixravik.t.a.table.ContentPanel;
import com.ixravik.t.a.table.ViewRegistry;
import com.ixravik.client.ui.clock.ClockContainer;
import com.ixravik.client.ui.control.MainControlPanel;
import com.ixravik.t.ui.main.MainSplitPanel;
import com.ixravik.t.d.a.store.SettingsRecordStore;
import com.ixravik.t.d.a.button.ReleaseButton;
import com.ixravik.app.support.look.LookAndFeelSetup;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class MainFrame extends JFrame {
    /**
     * Set at the start of the constructor; layoutPanels adds components through it and
     * RecordPanel.onSelect writes selectedTimestamp through it.
     */
    public static MainFrame instance;
    public ViewRegistry panelHolder = new ViewRegistry ();
    
    JPanel leftPanel = new JPanel(new BorderLayout());
    JPanel rightPanel = new JPanel(new BorderLayout());
    
    private ContentPanel store;
    /**
     * Holds the epoch-millisecond text of the row last chosen in a RecordPanel, or null when no
     * row could be read.
     */
    public String selectedTimestamp = "";
    /**
     * Shared switch that RecordPanel reads and MenuBuilder inverts when TypedValue.counter is
     * nonzero; false until something sets it.
     */
    public static boolean controlFlag;
    
    public MainFrame() {
        new LookAndFeelSetup();
        instance = this;
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu(decode(""));
        JMenuItem menuItem = new JMenuItem(decode(""));
        menuItem.addActionListener(new MenuActionListener(this));
        
        fileMenu.add(menuItem);
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        addWindowListener(new WindowCloseListener(this));
        // Created for its effect on controlFlag; the menu bar it builds stays inside the builder.
        new MenuBuilder(this);
        // Arguments are evaluated left to right, so the clock panel is filled before the tabs and
        // the settings panel are created.
        layoutPanels(createLeftPanel(), createTabs(), createStatusPanel());
        setSize(1400, 1000);
        setTitle(decode(""));
        setVisible(true);
        try { init(); } catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * Places left and tabs side by side in a horizontal split, then stacks that above the right
     * panel in a vertical split whose divider starts 500 pixels from the top.
     */
    public void layoutPanels(JPanel left, JTabbedPane tabs, JPanel right) {
        JSplitPane joinSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, tabs);

        JSplitPane createSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, joinSplitPane, right);
        createSplitPane.setOneTouchExpandable(true);
        createSplitPane.setDividerLocation(500);
        Dimension minimumSize = new Dimension(100, 50);
        // Adds to instance, which the constructor has already set to this frame.
        instance.getContentPane().add(createSplitPane);
    }
    
    public JPanel createLeftPanel() {
        leftPanel.add(new ClockContainer());
        leftPanel.add(ReleaseButton.getInstance(), decode(""));
        return leftPanel;
    }
    
    public JTabbedPane createTabs() {
        return new TabbedContent();
    }
    
    /**
     * Stores the SettingsRecordStore singleton in the registry's listPanel as well as returning
     * it, so code holding panelHolder reaches the same panel.
     */
    public JPanel createStatusPanel() {
        panelHolder.listPanel  = SettingsRecordStore.getInstance(); 
        return panelHolder.listPanel;
    }
    
    /**
     * Puts a control panel and a main split panel on one BorderLayout panel; the constructor does
     * not call it.
     */
    public JPanel createSecondaryPanel() {
        rightPanel.add(new MainControlPanel(), decode(""));
        rightPanel.add(new MainSplitPanel(), decode(""));
        return rightPanel;
    }
    
    public static void main(String[] args) {
        // Must run before any frame is created for frames to get look-and-feel window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JFrame frame = new MainFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // pack resizes the frame to its preferred size, replacing the 1400 by 1000 set in the
        // constructor.
        frame.pack();
        frame.setVisible(true);
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        // XORs each character with one of five masks chosen by index modulo 5: index 2 uses 36 and
        // index 7 uses 36 again. Zero-length input skips the loop.
        char[] out = encoded.toCharArray();
        boolean checkBounds;
        int length = out.length;
        checkBounds = true;
        int x = 0;
        while (true) {
            if (checkBounds) {
                if (x < length) {
                    checkBounds = false;
                } else 
                    return new String(out);
            }
            int j = x++;
            char nw = out[j];
            int mask;
            switch (j % 5) {
                case 0:
                    mask = 111;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 25;
                    break;
                default:
                    mask = 32;
                    break;
            }
            nw ^= mask;
            out[j] = nw;
            if (length != 0) {  
                checkBounds = true;
            }
        }
    }
    /**
     * Empty; the constructor still wraps the call in a try that prints any exception.
     */
    private void init() throws Exception {      
    }
}
