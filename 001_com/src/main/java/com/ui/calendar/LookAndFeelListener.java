/*
 * Switches the Swing look and feel when a radio menu item is selected. The item carries its
 * UIManager.LookAndFeelInfo as a client property. The listener installs that class, refreshes the
 * owner's component tree, and then removes the border from the owner's split pane divider.
 */
package com.ui.calendar;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

class LookAndFeelListener implements ItemListener {

	LookAndFeelListener(ToolBar input) {
		this.owner = input;
	}

	public void itemStateChanged(ItemEvent input) {
		boolean doit = ToolBar.active;
		JRadioButtonMenuItem menu = (JRadioButtonMenuItem) input.getSource();
		Object output = menu;
		if(!doit){
			// A radio group also fires for the item being deselected; only the selection event
			// goes on, so the look and feel is set once per switch.
			if (!menu.isSelected())
				return;
			output = menu.getClientProperty(xorDecode(""));
		}
		UIManager.LookAndFeelInfo info = (UIManager.LookAndFeelInfo) output;
		try {
			UIManager.setLookAndFeel(info.getClassName());
			SwingUtilities.updateComponentTreeUI(this.owner);
			// The cast assumes the new look and feel supplies a BasicSplitPaneUI; any other UI
			// raises ClassCastException, which the catch below reports.
			BasicSplitPaneUI ui = (BasicSplitPaneUI) ToolBar.getSplitPane(this.owner).getUI();
			BasicSplitPaneDivider divider = ui.getDivider();
			if(!doit){
			if (divider == null)
				return;
			}
			divider.setBorder(null);
		} catch (Exception error) {
			error.printStackTrace();
			System.err.println(xorDecode("")
					+ error.getMessage());
		}
	}
	
	private static String xorDecode(String input) {
        char[] buffer = input.toCharArray();
        int counter = input.length();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < counter) {
            buffer[i] = (char) ((int) buffer[i] ^ ((i % 5) == 0 ? 103 : ((i % 5) == 1 ? 31 : ((i % 5) == 2 ? 86 : ((i % 5) == 3 ? 78 : 45)))));
            i += 1;
        }
        return new String(buffer);
    }


	private final ToolBar owner;
}
