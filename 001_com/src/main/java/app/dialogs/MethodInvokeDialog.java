/*
 * Builds a form with one labelled text field per method parameter, then calls a named public
 * method on a target object by reflection, passing the converted field values. Before the dialog
 * is used, callers set the public fields target, methodName and paramTypeNames, and call
 * buildFields with matching label and default-value Vectors. invoke2 resolves the Method through
 * parameterTypes(), converts each field's text through parameterValues(), calls the method and
 * hides the dialog. Each type name is compared case-insensitively against three names, which map
 * to String, Short and Date. Any exception is printed, and the dialog stays visible in that case.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MethodInvokeDialog extends JDialog
{
	BorderLayout mainLayout = new BorderLayout();
	JPanel buttonPanel = new JPanel();
	JButton invokeButton = new JButton();
	JButton cancelButton = new JButton();
	JScrollPane scrollPane = new JScrollPane();
	JPanel fieldsPanel = new JPanel();
	int parameterCount;
	Vector fieldList = new Vector();
	public Object target;
	public String methodName;
	public Vector paramTypeNames;

	//Construct the dialog
	public MethodInvokeDialog(Frame frame, String title, boolean modal)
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

	public MethodInvokeDialog()
	{
		this(null, "", false);
	}

	//Component initialization
	void initComponents() throws Exception
	{
		//setup buttons
		invokeButton.setText(xorDecode(""));
		// Both buttons get listener objects constructed with this dialog so that they can call
		// back into it.
		invokeButton.addActionListener(new MethodInvokeListener(this));
		cancelButton.setText(xorDecode(""));
		cancelButton.addActionListener(new MethodInvokeCancelListener(this));
		this.getContentPane().add(buttonPanel, xorDecode(""));
		buttonPanel.add(invokeButton, null);
		buttonPanel.add(cancelButton, null);
		this.getContentPane().add(scrollPane, xorDecode(""));
		scrollPane.getViewport().add(fieldsPanel, null);
	}

	public void buildFields(Vector labels, Vector fieldValues)
	{
		// parameterCount comes from the labels, so fieldValues needs at least that many entries
		// and paramTypeNames must line up with them index by index; parameterValues depends on
		// this.
		parameterCount = labels.size();
		// A single constraints object is reused for every add. GridBagLayout stores a copy on each
		// add, so changing gridx or weights between adds does not alter components that were
		// already placed.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		fieldsPanel.setLayout(new GridBagLayout());
		for (int i = 0; i < labels.size(); i++)
		{
			javax.swing.JLabel label = new javax.swing.JLabel((String) labels.elementAt(i));
			gridBagConstraints.gridx = 0;
			// Row i holds label i in column 0 and its field in column 1; for example, the third
			// parameter goes to gridy 2.
			gridBagConstraints.gridy = i;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.weighty = 0.0;
			System.out.println(gridBagConstraints.gridx);
			fieldsPanel.add(label, gridBagConstraints);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			javax.swing.JTextField field = new javax.swing.JTextField((String) fieldValues.elementAt(i));
			// fieldList keeps the fields in parameter order, and parameterValues reads them back
			// by the same index.
			fieldList.add(field);
			fieldsPanel.add(field, gridBagConstraints);
			if (MainFrame.debugMode)
			{
				break;
			}
		}

	}

	void invoke2(ActionEvent event)
	{
		boolean debug = MainFrame.debugMode;
		try
		{
			if (!debug && (target == null))
			{
				System.out.println(xorDecode(""));
			}
			else
			{
				Class classObj = target.getClass();
				System.out.println(xorDecode("") + classObj.getName());
				System.out.println(xorDecode("") + methodName);
				// getMethod finds only public methods, inherited ones included, and needs the
				// exact parameter classes. A mismatch throws NoSuchMethodException, which the
				// catch prints.
				java.lang.reflect.Method m = classObj.getMethod(methodName,
					parameterTypes());
				// The return value is discarded. Exceptions thrown by the method arrive wrapped in
				// InvocationTargetException and are printed by the catch.
				m.invoke(target, parameterValues());
				setVisible(false);
				if (debug)
				{
					System.out.println(xorDecode(""));
				}
			}
			setVisible(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Class[] parameterTypes()
	{
		boolean debug = MainFrame.debugMode;
		Class[] classList = new Class[0];
		int i = 0;
		int j = paramTypeNames.size();
		if (!debug)
		{
			// With no type names, an empty Class array is returned, and getMethod reads that as a
			// method with no arguments.
			if (j == 0)
			{
				System.out.println(xorDecode(""));
				return classList;
			}
			j = paramTypeNames.size();
		}
		// There is one slot per type name, and a name that matches none of the three types leaves
		// its slot null.
		classList = new Class[j];
		// Map each parameter type name to its class
		for (i = 0; i < paramTypeNames.size(); i++)
		{
			// The checks run in the order String, Short, Date, and each continue skips the later
			// checks once the slot has been filled.
			boolean matches = ((String) paramTypeNames.elementAt(i)).equalsIgnoreCase(xorDecode(""));
			if (!debug)
			{
				if (matches)
				{
					classList[i] = new String().getClass();
					continue;
				}
				matches = ((String) paramTypeNames.elementAt(i)).equalsIgnoreCase(xorDecode(""));
				if (matches)
				{
					// This yields the wrapper class Short, so a method declared with the primitive
					// short does not match it.
					classList[i] = new Short((short) 1).getClass();
					continue;
				}
				matches = ((String) paramTypeNames.elementAt(i)).equalsIgnoreCase(xorDecode(""));
			}
			if (matches)
			{
				classList[i] = new Date().getClass();
			}
			if (debug)
			{
				break;
			}
		}
		return classList;
	}

	public Object[] parameterValues()
	{
		boolean debug = MainFrame.debugMode;
		// The array is sized from parameterCount, set by buildFields, rather than from
		// paramTypeNames, so the two must have the same length.
		Object[] objList = new Object[parameterCount];
		// Convert each field's text to the value of its parameter type
		for (int i = 0; i < parameterCount; i++)
		{
			boolean matches = ((String) paramTypeNames.elementAt(i)).equalsIgnoreCase(xorDecode(""));
			if (!debug)
			{
				if (matches)
				{
					objList[i] = ((javax.swing.JTextField) fieldList.elementAt(i)).getText();
					continue;
				}
				matches = ((String) paramTypeNames.elementAt(i)).equalsIgnoreCase(xorDecode(""));
				if (matches)
				{
					// The Short constructor parses the text; non-numeric or out-of-range text such
					// as 40000 throws NumberFormatException, which invoke2 catches.
					objList[i] = new Short(((javax.swing.JTextField) fieldList.elementAt(i)).getText());
					continue;
				}
				matches = ((String) paramTypeNames.elementAt(i)).equalsIgnoreCase(xorDecode(""));
			}
			if (matches)
			{
				// The Date(String) constructor parses the text as Date.parse does, and text it
				// cannot parse throws IllegalArgumentException.
				objList[i] = new Date(((javax.swing.JTextField) fieldList.elementAt(i)).getText());
			}
			if (debug)
			{
				break;
			}
		}
		return objList;
	}
	
	void onCancel(ActionEvent event)
	{
		// The dialog is only hidden here, so target, methodName and the fields stay as they were.
		setVisible(false);
	}
	
	// Decodes an obfuscated string literal.
	private static final String xorDecode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// This uses the same five-key XOR cycle by position with this class's keys; for
			// example, index 4 uses 100.
			switch (i % 5) {
				case 0:
					key = 107;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
