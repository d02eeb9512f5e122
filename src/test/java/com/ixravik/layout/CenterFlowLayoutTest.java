package com.ixravik.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class CenterFlowLayoutTest {

	// the message dialogs' two lines: one under the other, the pair in the middle of the panel
	@Test
	public void centredComponentsStandInAColumnInTheMiddle() {
		CenterFlowLayout layout = new CenterFlowLayout();
		layout.setAlignment(1);
		JLabel first = label(60), second = label(100);
		JPanel panel = panel(layout, first, second);
		Rectangle a = first.getBounds(), b = second.getBounds();
		assertEquals(b.y, a.y + 20 + layout.getVgap());
		assertEquals(panel.getHeight() - (b.y + 20), a.y, 1);
		assertEquals(new Rectangle(layout.getHgap(), a.y, 200 - 2 * layout.getHgap(), 20), a);
	}

	@Test
	public void withoutFillEachKeepsItsWidthCentredAndTopAlignmentStartsAtTheTop() {
		CenterFlowLayout layout = new CenterFlowLayout();
		layout.setAlignment(0);
		layout.fill = false;
		JLabel first = label(60);
		panel(layout, first);
		assertEquals(new Rectangle(70, layout.getVgap(), 60, 20), first.getBounds());
	}

	static JLabel label(int width) {
		JLabel label = new JLabel();
		label.setPreferredSize(new java.awt.Dimension(width, 20));
		return label;
	}

	static JPanel panel(CenterFlowLayout layout, JLabel... labels) {
		JPanel panel = new JPanel(layout);
		for (JLabel l : labels)
			panel.add(l, null);
		panel.setSize(200, 150);
		panel.doLayout();
		return panel;
	}
}
