/*
 * Builds a small fixed-size dialog with three text lines in a titled, etched panel above an OK
 * button, and centers it on screen. The OK button (through DialogActionListener) and the
 * window-closed event (through DialogWindowListener) both call back into this class, and both only
 * hide the dialog, so the same instance can be shown again. Every displayed string and every
 * layout constraint name is passed through decode while the dialog is being built.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.ixravik.layout.CenterFlowLayout;
import com.ixravik.layout.Padding;
import com.ixravik.layout.PaddedLayout;

/**
 * Brief descriptive text dialog
 */
public class InfoDialog extends JDialog {

	/**
	 * Constructor
	 */
	public InfoDialog() {
		// Any exception from setup is printed and swallowed, so a failed build still returns a
		// dialog, possibly with only some components added.
		try {
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets up the components of the dialog
	 */
	private void initComponents() throws Exception {

		// The component fields are already created by their initializers, which run before the
		// constructor body, so they can be configured here.
		contentPanel.setLayout(alignLayout);
		line1Label.setText(decode(""));
		line2Label.setText(decode(""));
		line3Label
				.setText(decode(""));
		okButton.addActionListener(new app.ui3.DialogActionListener(this));
		setResizable(false);
		setTitle(decode(""));
		getContentPane().setLayout(gridBagLayout1);
		addWindowListener(new app.ui3.DialogWindowListener(this));
		contentPanel.setBorder(outerTitledBorder);
		okButton.setText(decode(""));
		alignLayout.setAlignment(1);
		alignLayout.fill = false;
		buttonPanel.add(okButton);
		contentPanel.add(line1Label, new Padding(160, 57, 140, -1));
		contentPanel.add(line2Label, new Padding(119, 96, 222, -1));
		contentPanel.add(line3Label, new Padding(14, 135, 441, -1));
		getContentPane().add(buttonPanel,
				decode(""));
		getContentPane().add(contentPanel,
				decode(""));

		// Configuration
		setSize(235, 151);
		// Centering comes after setSize so that it works from the final dimensions.
		WindowCenterer.center(this);
	}

	/**
	 * Manages button press on frame
	 */
	public void hideOnAction(ActionEvent e) {
		// Hides without disposing, so the dialog keeps its components and can be made visible
		// again.
		setVisible(false); // Hide the dialog
	}

	/**
	 * Hides window when it is closed
	 */
	public void hideOnWindow(WindowEvent e) {
		setVisible(false); // Hide the dialog
	}

	/**
	 * Reverses the XOR encoding of embedded text
	 */
	private static String decode(String s) {
		// toCharArray returns a new array, so changing it in place leaves the argument untouched.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int checkEnd;
		if (length <= 1) {
			checkEnd = 1;
		} else {
			checkEnd = 1;
		}
		// Each pass XORs the character at index once, with a mask chosen by index % 5, and then
		// checks for the end again; for example, index 7 gives 7 % 5 = 2 and mask 71. XOR with the
		// same mask a second time restores the original character.
		while (true) {
			if (checkEnd != 0) {
				if (index >= length) {
					return new String(chars);
				}
				checkEnd = 0;
				continue;
			}
			char[] target = chars;
			int position = index;
			while (true) {
				char ch = target[position];
				int mask;
				switch (index % 5) {
				case 0:
					mask = 62;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 87;
					break;
				default:
					mask = 7;
					break;
				}
				target[position] = (char) (ch ^ mask);
				index++;
				if (length != 0) {
					checkEnd = 1;
					break;
				}
				target = chars;
				position = length;
			}
		}
	}

	JPanel contentPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	PaddedLayout panelLayout = new PaddedLayout();
	JLabel line1Label = new JLabel();
	JLabel line2Label = new JLabel();
	JLabel line3Label = new JLabel();
	Border etchedBorder = BorderFactory.createEtchedBorder(
			EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
	Border titledBorder = new TitledBorder(etchedBorder,
			decode(""));
	Border outerEtchedBorder = BorderFactory.createEtchedBorder(
			EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
	Border outerTitledBorder = new TitledBorder(outerEtchedBorder,
			decode(""));
	BorderLayout gridBagLayout1 = new BorderLayout();
	CenterFlowLayout alignLayout = new CenterFlowLayout();
}
