/*
 * A non-resizable, non-modal dialog that shows a title label above four text lines, with an OK
 * button below. The label texts come from xorDecode when the fields are initialized, which happens
 * before the constructor body runs. The constructor builds the component tree once and then packs
 * it. Pressing OK and closing the window both go through close(), which disposes the dialog.
 */
package app.dialogs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog implements ActionListener
{
	JPanel mainPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel buttonBar = new JPanel();
	JPanel headerPanel = new JPanel();
	JPanel linesPanel = new JPanel();
	JButton okButton = new JButton();
	JLabel titleLabel = new JLabel();
	JLabel line1Label = new JLabel();
	JLabel line2Label = new JLabel();
	JLabel line3Label = new JLabel();
	JLabel line4Label = new JLabel();
	BorderLayout mainLayout = new BorderLayout();
	BorderLayout centerLayout = new BorderLayout();
	FlowLayout flowLayout = new FlowLayout();
	GridLayout gridLayout = new GridLayout();
	/**
	 * Field initializers run before the constructor body, so these texts already exist when
	 * initComponents copies them into the four labels.
	 */
	String line1Text = xorDecode("");
	String line2Text = xorDecode("");
	String line3Text = xorDecode("");
	String line4Text = xorDecode("");

	//Construct the dialog
	public AboutDialog(Frame frame)
	{
		super(frame);
		// Window events must be enabled so that processWindowEvent receives them even though no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			// A failure while building components is only printed, and pack still runs on whatever
			// was added before the failure.
			ex.printStackTrace();
		}
		pack();
	}

	//Component initialization
	private void initComponents() throws Exception
	{
		setTitle(xorDecode(""));
		setResizable(false);
		mainPanel.setLayout(mainLayout);
		centerPanel.setLayout(centerLayout);
		buttonBar.setLayout(flowLayout);
		// headerPanel and buttonBar share one FlowLayout instance, so changing its alignment or
		// gaps affects both panels.
		headerPanel.setLayout(flowLayout);
		headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Four rows by one column gives each line label a full-width row, and all four rows have
		// equal height.
		gridLayout.setRows(4);
		gridLayout.setColumns(1);
		line1Label.setText(line1Text);
		line2Label.setText(line2Text);
		line3Label.setText(line3Text);
		line4Label.setText(line4Text);
		linesPanel.setLayout(gridLayout);
		// The 60-pixel left inset indents the four lines relative to the header.
		linesPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
		okButton.setText(xorDecode(""));
		okButton.addActionListener(this);
		headerPanel.add(titleLabel, null);
		centerPanel.add(headerPanel, xorDecode(""));
		getContentPane().add(mainPanel, null);
		linesPanel.add(line1Label, null);
		linesPanel.add(line2Label, null);
		linesPanel.add(line3Label, null);
		linesPanel.add(line4Label, null);
		centerPanel.add(linesPanel, xorDecode(""));
		buttonBar.add(okButton, null);
		mainPanel.add(buttonBar, xorDecode(""));
		mainPanel.add(centerPanel, xorDecode(""));
	}

	//Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// close() runs before the superclass handles the event, so the dialog is disposed
			// whatever its default close operation is.
			close();
		}
		super.processWindowEvent(e);
	}

	//Close the dialog
	void close()
	{
		dispose();
	}

	//Close the dialog on a button event
	public void actionPerformed(ActionEvent e)
	{
		// The source check ensures that only the OK button closes the dialog if this listener is
		// ever attached elsewhere.
		if (e.getSource() == okButton)
		{
			close();
		}
	}
	
	// Decodes an obfuscated string literal.
	private static final String xorDecode(String s) {
		// toCharArray returns a new array, so the argument string itself is never changed.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// Each character is XORed with one of five keys chosen by position modulo 5; for
			// example, index 6 gives 6 % 5 = 1 and so uses 124. Running the routine twice restores
			// the input.
			switch (i % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 107;
					break;
				default:
					key = 35;
					break;
			}
			// For example, 'A' (65) at index 0 gives 65 ^ 104 = 41; the cast keeps the result as a
			// 16-bit char.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
