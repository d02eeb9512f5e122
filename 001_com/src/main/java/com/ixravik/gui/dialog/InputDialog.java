/*
 * Builds a three-row form dialog with OK and cancel buttons, and on OK builds a text suffix from
 * the fields and hands it to a StatusChecker for verification. The constructor lays out the
 * components and wires the two package listeners to confirm and cancel. Two static counters,
 * openCount here and TypedValue.count, gate each other. Setup increments TypedValue.count only
 * when openCount is nonzero, and confirm increments openCount only when TypedValue.count is
 * nonzero.
 */
package com.ixravik.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

import app.ui3.WindowCenterer;
import app.hostcheck.StatusChecker;


public class InputDialog extends JDialog
{

	JPanel mainPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JLabel secondLabel = new JLabel();
	JTextField firstField = new JTextField();
	JLabel thirdLabel = new JLabel();
	JLabel firstLabel = new JLabel();
	JTextField thirdField = new JTextField();
	JTextField secondField = new JTextField();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	GridBagLayout spareGridLayout = new GridBagLayout();
	FlowLayout buttonLayout = new FlowLayout();
	BorderLayout mainLayout = new BorderLayout();
	/**
	 * Given to the StatusChecker on confirm. The constructor's title argument goes to JDialog and
	 * is not copied here, so callers set this field themselves.
	 */
	public String title;
	Border emptyBorder;
	TitledBorder panelBorder;
	GridBagLayout formLayout = new GridBagLayout();
	public static int openCount;

	public InputDialog(Frame frame, String theTitle, boolean modal)
	{
		super(frame, theTitle, modal);

		// Any exception from setup or pack is printed and swallowed, so the dialog is still
		// constructed, possibly only partly built.
		try
		{
			initComponents();
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public InputDialog()
	{
		// Builds the dialog with no owner frame and as non-modal, with the title coming from
		// decodeText.
		this(null, decodeText(""), false);
	}

	void initComponents() throws Exception
	{
		// Sampled before setup, so the TypedValue.count increment at the end depends on openCount
		// as it was when this dialog was built.
		boolean bf = openCount != 0 ? true : false;

		emptyBorder = BorderFactory.createEmptyBorder();

		panelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), decodeText(""));

		mainPanel.setLayout(mainLayout);

		formPanel.setLayout(formLayout);

		secondLabel.setText(decodeText(""));

		firstField.setText("");

		thirdLabel.setText(decodeText(""));

		firstLabel.setText(decodeText(""));

		thirdField.setText("");

		secondField.setText("");

		buttonPanel.setLayout(buttonLayout);

		okButton.setText(decodeText(""));
		// Each button gets a package listener that calls back confirm or cancel on this dialog.
		okButton.addActionListener(new ConfirmActionListener(this));

		cancelButton.setText(decodeText(""));
		cancelButton.addActionListener(new CancelActionListener(this));

		formPanel.setAlignmentX((float) 0.5);
		formPanel.setBorder(panelBorder);

		getContentPane().add(mainPanel);

		// The decoded string is passed as the BorderLayout constraint that picks the panel's
		// region.
		mainPanel.add(buttonPanel, decodeText(""));

		// Labels sit in column 0 and fields in column 1 of rows 0 to 2. Only the fields get
		// weightx 1.0 and horizontal fill, so extra width goes to them, and row 2's bottom inset
		// of 60 leaves space under the form.
		formPanel.add(firstLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 39, 0, 0), 0, 0));
		formPanel.add(thirdField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(26, 51, 60, 147), 142, 0));
		formPanel.add(secondField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(30, 51, 0, 147), 142, 0));
		formPanel.add(firstField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 51, 0, 147), 142, 0));
		formPanel.add(secondLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 39, 0, 32), 0, 0));
		formPanel.add(thirdLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 39, 60, 0), 0, 0));

		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);

		mainPanel.add(formPanel, decodeText(""));

		// pack() runs after this method returns and resizes the dialog to its preferred size, so
		// the 450 by 250 size holds only while the centering call below runs.
		this.setSize(450, 250);

		WindowCenterer.center(this);

		toFront();

		if (bf) TypedValue.count++;
	}

	void confirm(ActionEvent e)
	{
		// True only while openCount is zero. It is read before the increment at the end and
		// decides whether the combined suffix is used.
		boolean flag = openCount == 0 ? true : false;

		// The dialog is hidden and disposed before the check, so verify runs with no window
		// showing.
		this.setVisible(false);
		this.dispose();

		StatusChecker checkAddr = new StatusChecker(title);
		String t = secondField.getText();
		// With flag set and secondField non-empty, the suffix is second + first + " " + third, so
		// "A", "B", "C" gives "AB C". With flag false, that concatenation is overwritten by
		// firstField's text, and an empty secondField also yields firstField's text.
		if (flag && t == null)
		{
			checkAddr.suffix = firstField.getText();
		}
		else
		{
			if (flag)
			{
				t = secondField.getText();
			}
			if (t.length() > 0)
			{
				checkAddr.suffix =
						secondField.getText() +
								firstField.getText() + " " +
								thirdField.getText();

				if (!flag)
				{
					checkAddr.suffix = firstField.getText();
				}
			}
			else
			{
				checkAddr.suffix = firstField.getText();
			}
		}
		checkAddr.verify();

		// Counting happens after verify, so this confirm's suffix was already chosen using the old
		// openCount.
		if (TypedValue.count != 0) openCount++;
	}

	void cancel(ActionEvent e)
	{
		// Only hides the window; unlike confirm it does not dispose, so the same instance can be
		// shown again with its field text kept.
		this.setVisible(false);
	}

	// decodes a string by XORing each character with a repeating five-value key
	private static String decodeText(String s)
	{
		char[] temp = s.toCharArray();
		int i = 0;

		while (i < temp.length)
		{
			// The position modulo 5 picks which key character is XORed in. Because XOR is its own
			// inverse, applying the method twice returns the input.
			switch (i % 5)
			{
				case 0: // characters 1, 6, 11, 16, ... (5n+1)
					temp[i] = (char) (temp[i] ^ 'Q');
					break;
				case 1: // characters 2, 7, 12, 17, ... (5n+2)
					temp[i] = (char) (temp[i] ^ ':');
					break;
				case 2: // characters 3, 8, 13, 18, ... (5n+3)
					temp[i] = (char) (temp[i] ^ '_');
					break;
				case 3:
					temp[i] = (char) (temp[i] ^ 'Q');
					break;
				default:
					temp[i] = (char) (temp[i] ^ ('a' % 17));
			}
			i++;
		}
		return new String(temp);
	}
}
