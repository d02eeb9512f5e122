/*
 * Handles the add button by copying the left combo's selected item into the right combo, unless an
 * equal item is already there.
 */
package com.ixravik.t.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionListener implements ActionListener {
	private final HistoryPanel panel;

	SelectionListener(HistoryPanel panel) {
		this.panel = panel;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void actionPerformed(ActionEvent e) {
		boolean muted = HistoryPanel.muted;
		Object source = this.panel.leftModel.getSelectedItem();
		// If the right model is empty the item is added directly. If it holds x and y, source y
		// sets canAdd false and is not added, while source z is added.
		int count = HistoryPanel.getRightModel(this.panel).getSize();
		int i = count;
		if (!muted) {
			if (i == 0) {
				this.panel.addItem(source);
				return;
			}
			i = 0;
		}
		while (true) {
			HistoryPanel target;
			decide: {
				boolean flag;
				scan: {
					if (i < count) {
						boolean equals = HistoryPanel.getRightModel(this.panel).getElementAt(i).equals(source);
						if (!muted) {
							flag = equals;
							if (muted)
								break scan;
							if (flag) {
								this.panel.canAdd = false;
							}
							i++;
						}
						if (!muted)
							continue;
					}
					target = this.panel;
					if (muted)
						break decide;
					flag = target.canAdd;
				}
				if (flag) {
					this.panel.canAdd = true;
					this.panel.addItem(source);
					if (!muted)
						return;
				}
				target = this.panel;
			}
			// Resetting canAdd lets the next click start from the permissive state.
			target.canAdd = true;
			if (muted)
				break;
			return;
		}
		// When muted, the loop exits to here and the item is added with no duplicate check.
		this.panel.addItem(source);
	}
}
