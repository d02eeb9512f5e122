/*
 * Lets the user pick one name from a combo box filled by FileListing.listFileNames, and reports
 * the choice through the public callback field. That field must be set before OK is pressed. The
 * constructor builds an icon header above a titled list panel laid out with PaddedLayout, with the
 * cancel and OK buttons in a panel of their own. The no-argument constructor makes a modal dialog
 * with no owner. Both handlers hide and then dispose the dialog, so each instance serves a single
 * selection.
 */
package app.dialogs;

import com.ixravik.layout.PaddedLayout;
import com.ixravik.layout.Padding;
import com.ixravik.gui.util.uiUtils;
import com.ixravik.dialogs.FileListing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ItemPickerDialog extends JDialog
{
	JPanel mainPanel = new JPanel();
	BorderLayout mainLayout = new BorderLayout();
	JPanel topPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	BorderLayout topLayout = new BorderLayout();
	JLabel iconLabel = new JLabel();
	JPanel listPanel = new JPanel();
	PaddedLayout listLayout = new PaddedLayout();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JPanel buttonPanel = new JPanel();
	BorderLayout buttonLayout = new BorderLayout();
	JLabel hintLabel = new JLabel();
	Border etchedBorder;
	TitledBorder titledBorder;
	public ItemSelectionHandler callback;
	
	/**
	 * The icon path is built during field initialization, before the constructor runs, by joining
	 * a system property value and two further segments with File.separator.
	 */
	ImageIcon image = new ImageIcon(
		System.getProperty(xorDecode("")) + 
		File.separator + 
		xorDecode("") +
		File.separator + xorDecode(""));
	JComboBox itemCombo = new JComboBox();
	
	public ItemPickerDialog(Frame frame, String title, boolean modal)
	{
			super(frame, title, modal);
			try
			{
					initComponents();
					pack();
			}
			catch (Exception ex)
			{
					ex.printStackTrace();
			}
	}

	public ItemPickerDialog()
	{
			this(null, "", true);
	}

	private void initComponents() throws Exception
	{
		boolean debug = MainFrame.debugMode;
		etchedBorder = BorderFactory.createEtchedBorder(Color.white,
			new Color(148, 145, 140));
		// The etched border pairs white with a grey of RGB 148, 145, 140, and titledBorder is
		// drawn around the list panel.
		titledBorder = new TitledBorder(etchedBorder, xorDecode(""));
		mainPanel.setLayout(mainLayout);
		iconLabel.setIcon(image);
		bottomPanel.setLayout(buttonLayout);
		topPanel.setLayout(topLayout);
		listPanel.setLayout(listLayout);
		okButton.setText(xorDecode(""));
		okButton.addActionListener(new MainWindow(this));
		cancelButton.setText(xorDecode(""));
		// Each button's listener is constructed with this dialog, so the listener can reach the
		// dialog's handlers.
		cancelButton.addActionListener(new ItemPickerCancelListener(this));
		hintLabel.setText(xorDecode(""));
		listPanel.setBorder(titledBorder);
		setTitle(xorDecode(""));
		getContentPane().add(mainPanel);
		mainPanel.add(topPanel, xorDecode(""));
		mainPanel.add(bottomPanel, xorDecode(""));
		topPanel.add(iconLabel, xorDecode(""));
		bottomPanel.add(listPanel, xorDecode(""));
		listPanel.add(hintLabel, new Padding(27, 21,
			-1, -1));
		listPanel.add(itemCombo,
			new Padding(116, 18, 126, -1));
		bottomPanel.add(buttonPanel, xorDecode(""));
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(okButton, null);
		
		// The Vector is raw, so the names go into the combo as plain Objects; onOk casts the
		// selected one back to String.
		Vector names = FileListing.listFileNames();
		// Clearing first means the combo holds only the listed names, in listing order, and the
		// first name added becomes the default selection.
		itemCombo.removeAllItems();
		int x = 0;
		for (; x < names.size(); x++)
		{
			itemCombo.addItem(names.elementAt(x));
			if (debug)
			{
				return;
			}
		}
		setSize(350, 350);
		setResizable(false);
		uiUtils.centerWindow(this);
	}
	
	void onOk(ActionEvent e)
	{
		// If the listing was empty, getSelectedItem gives null and that null is passed on to
		// itemSelected. If callback is null, this line throws before the dialog hides.
		callback.itemSelected((String)itemCombo.getSelectedItem());
		setVisible(false);
		// dispose after hiding releases the dialog's native window resources.
		dispose();
	}
	
	void onCancel(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}
	
	// Decodes an obfuscated string literal.
	private static final String xorDecode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// This uses the same position-modulo-5 XOR cycle with its own keys; for example, index
			// 5 wraps back to 26.
			switch (i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 99;
					break;
				default:
					key = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
