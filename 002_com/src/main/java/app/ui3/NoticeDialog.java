/*
 * Shows a modal, fixed-size notice with a bold title, two centered message lines and an OK button,
 * centered on screen. ManagedConnection opens it when getting a connection fails. exitOnAction
 * hides the dialog and ends the process with status 0, while closing the window only hides it
 * through DialogCloseListener. All displayed text, the font name and the layout constraint names
 * come from decode.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.ixravik.layout.CenterFlowLayout;

/**
 * Modal notice shown when no database connection can be obtained.
 * 
 * @see WindowCenterer
 */
public class NoticeDialog extends JDialog {

	/**
	 * Constructor - Sets window closure, initializes components
	 */
	public NoticeDialog() {
		// The close listener is registered before setup, so it is in place even if initComponents
		// throws; such an exception is only printed.
		try {
			addWindowListener(new DialogCloseListener(this));
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the dialog on its own
	 */
	public static void main(String[] args) {
		// Lets the dialog be shown without starting the rest of the program.
		NoticeDialog noti = new NoticeDialog();
		noti.setVisible(true);
	}

	/**
	 * Establishes components of dialog
	 */
	private void initComponents() throws Exception {

		// The border is built here rather than in its field declaration, and it must exist before
		// messagePanel.setBorder uses it further down.
		etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(
				148, 145, 140));
		contentPanel.setLayout(contentLayout);
		okButton.setText(decode(""));
		okButton.addActionListener(new NotifyDialogListener(this));
		messagePanel.setLayout(layout);
		line1Label.setHorizontalAlignment(SwingConstants.CENTER);
		line1Label.setText(decode(""));
		line2Label.setHorizontalAlignment(SwingConstants.CENTER);
		line2Label.setText(decode(""));
		// A modal dialog's setVisible(true) does not return until the dialog is hidden, so the
		// ManagedConnection constructor waits at this notice.
		setModal(true);
		setResizable(false);
		setTitle(decode(""));
		messagePanel.setBorder(etchedBorder);
		titleLabel.setFont(new java.awt.Font(
				decode(""), Font.BOLD, 14));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		titleLabel.setText(decode(""));
		titlePanel.setLayout(titleLayout);
		layout.setAlignment(1);
		getContentPane().add(contentPanel,
				decode(""));
		contentPanel.add(messagePanel,
				decode(""));
		messagePanel.add(line1Label, null);
		messagePanel.add(line2Label, null);
		contentPanel.add(buttonPanel,
				decode(""));
		buttonPanel.add(okButton, null);
		contentPanel.add(titlePanel,
				decode(""));
		titlePanel.add(titleLabel,
				decode(""));

		// Configuration
		setSize(377, 200);
		WindowCenterer.center(this);
	}

	/**
	 * Manages button press event for OK button
	 * Action performed
	 * Hides window and stops the application
	 */
	void exitOnAction(ActionEvent e) {
		setVisible(false);
		System.exit(0);
	}

	/**
	 * Reverses the XOR encoding of embedded text
	 */
	private static String decode(String s) {
		// Same scheme as the other decode methods but with its own five masks: index 6 gives 6 % 5
		// = 1 and mask 15, and index 10 wraps back to mask 94. Each position is XORed once, and
		// the loop returns when index reaches the length.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;
		int checkEnd;
		if (length <= 1) {
			checkEnd = 1;
		} else {
			checkEnd = 1;
		}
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
				char c = target[position];
				int mask;
				switch (index % 5) {
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 15;
					break;
				case 2:
					mask = 116;
					break;
				case 3:
					mask = 98;
					break;
				default:
					mask = 101;
					break;
				}
				target[position] = (char) (c ^ mask);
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

	/**
	 * These fields are created before the constructor body runs; only etchedBorder stays null
	 * until initComponents assigns it.
	 */
	JPanel contentPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JPanel messagePanel = new JPanel();
	JLabel line1Label = new JLabel();
	JLabel line2Label = new JLabel();
	BorderLayout contentLayout = new BorderLayout();
	Border etchedBorder;
	CenterFlowLayout layout = new CenterFlowLayout();
	JPanel titlePanel = new JPanel();
	JLabel titleLabel = new JLabel();
	BorderLayout titleLayout = new BorderLayout();
}
