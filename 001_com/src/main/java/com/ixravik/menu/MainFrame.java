/*
 * Main application window. The constructor sets the static instance, attaches a window-close
 * handler and a MenuBuilder, then builds a left panel (ClockView plus SelectionView), a
 * TabbedMainPane and the ResultTableView panel, and joins them in nested split panes. Size and
 * title are set before the frame is shown, and init runs last with any exception printed.
 * layoutPanels increments the static initCounter only while TypedValue.count is nonzero.
 */
package com.ixravik.menu;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import com.ixravik.ui.view.init.Initializer;
import com.ixravik.desktop.core.selection.list.SelectionView;
import com.ixravik.desktop.core.selection.table.ResultTableView;
import com.ixravik.calendar.ClockView;
import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;
import com.ixravik.tabs.TabbedMainPane;
import com.ixravik.message.TypedValue;

public class MainFrame extends JFrame {

    public static MainFrame instance;

    public PanelRegistry model = new PanelRegistry();

    JPanel leftPanel = new JPanel(new BorderLayout());

    JPanel extraPanel = new JPanel(new BorderLayout());

    private TablePanel tablePanel;

    public static int initCounter;

    public MainFrame() {
        Initializer ini = new Initializer();
        // instance has to be set before layoutPanels runs, because that method adds the split pane
        // to instance's content pane rather than to this.
        instance = this;
        addWindowListener(new WindowCloseHandler(this));
        MenuBuilder mb = new MenuBuilder(this);
        JPanel flp = createLeftPanel();
        JTabbedPane jtp = createTabs();
        JPanel jp = createRightPanel();
        layoutPanels(flp, jtp, jp);
        setSize(1400, 1000);
        setTitle(decodeText(""));
        // Showing the frame after layout means it first appears with its components already added.
        setVisible(true);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void layoutPanels(JPanel flp, JTabbedPane jtp, JPanel jp) {
        int initC = initCounter;
        // flp sits on the left and jtp on the right of the top split; the bottom split puts that
        // above jp, with its divider 500 pixels from the top.
        JSplitPane topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, flp, jtp);
        JSplitPane bottomSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topSplit, jp);
        bottomSplit.setOneTouchExpandable(true);
        bottomSplit.setDividerLocation(500);
        Dimension minimumSize = new Dimension(100, 50);
        instance.getContentPane().add(bottomSplit);
        if (TypedValue.count != 0) {
            initCounter = initC + 1;
        }
    }

    /**
     * Create the upper left panel
     */
    public JPanel createLeftPanel() {
        // A new ClockView is made on each call, so calling createLeftPanel twice would add a
        // second ClockView to the same leftPanel.
        ClockView ckp = new ClockView();
        leftPanel.add(ckp, decodeText(""));
        leftPanel.add(SelectionView.getInstance(), decodeText(""));
        return leftPanel;
    }

    /**
     * Create the tabbed pane
     */
    public JTabbedPane createTabs() {
        TabbedMainPane jtp = new TabbedMainPane();
        return jtp;
    }

    /**
     * Create the lower panel holding the table
     */
    public JPanel createRightPanel() {

        // Stores the ResultTableView singleton in the registry's panel field, so the registry and
        // the layout share one panel object.
        model.panel = ResultTableView.getInstance();
        return model.panel;

    }

    private void init() throws Exception {
    }

    public static void main(String[] args) {
        new MainFrame();
    }

    // XORs each character with a key that cycles every five positions
    private static String decodeText(String encoded) {
        char[] m = encoded.toCharArray();
        int len = m.length;
        int i = 0;
        char r;
        char decoded;
        while (i < len) {
            r = m[i];
            switch (i % 5) {
                case 0:
                    decoded = 'O';
                    break;
                case 1:
                    decoded = 'l';
                    break;
                case 2:
                    decoded = '(';
                    break;
                case 3:
                    decoded = '[';
                    break;
                default:
                    decoded = 'l';
            }
            m[i] = (char) (r ^ decoded);
            i++;
        }
        return new String(m);
    }
}
