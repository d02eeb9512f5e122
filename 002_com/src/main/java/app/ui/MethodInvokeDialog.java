/*
 * Lets the user supply arguments for one reflective method call. A caller sets target, methodName
 * and argTypeNames, then calls buildForm with parallel vectors of labels and starting texts.
 * buildForm adds one label and one text field per row. On OK, invokeTarget finds the public method
 * whose parameter classes come from getArgTypes and calls it with the values that getArgValues
 * parses from the fields. Cancel only hides the dialog.
 */
package app.ui;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class MethodInvokeDialog extends JDialog
{
    BorderLayout mainLayout = new BorderLayout();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JScrollPane scrollPane = new JScrollPane();
    JPanel formPanel = new JPanel();
    /**
     * buildForm sets this to the row count, and getArgValues reads this many fields and type
     * names.
     */
    int fieldCount;
    /**
     * Holds the text fields in row order, so entry i matches names, values and argTypeNames at i.
     */
    Vector fields = new Vector();
    public Object target;
    public String methodName;
    public Vector argTypeNames;
 
    public MethodInvokeDialog(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	try {
	    initComponents();
	    pack();
	} catch(Exception ex)	{
	    ex.printStackTrace();
	}
    }

    public MethodInvokeDialog() 
    {
	this(null, "", false);
    }

    void initComponents() throws Exception
    {
	okButton.setText(decode(""));
	okButton.addActionListener(new InvokeOkListener(this));
	cancelButton.setText(decode(""));
	cancelButton.addActionListener(new InvokeCancelListener(this));
	getContentPane().add(buttonPanel, decode(""));
	buttonPanel.add(okButton, null);
	buttonPanel.add(cancelButton, null);
	getContentPane().add(scrollPane, decode(""));
	scrollPane.getViewport().add(formPanel, null);
    }

    public void buildForm(Vector names, Vector values)
    {
	boolean cond = MainWindow.flowFlag;
	int length = names.size();
	fieldCount = length;
	GridBagConstraints constraints;
	(constraints = new GridBagConstraints()).insets = new Insets(2, 
	    2, 2, 2);
	// 17 is GridBagConstraints.WEST, which left-aligns each cell.
	constraints.anchor = 17;
	formPanel.setLayout(new GridBagLayout());
	int pos = 0;
	do
	{
	    // The loop stops once every name has a row, and values needs at least as many elements.
	    // When MainWindow.flowFlag is true, the loop ends after one row.
	    if(pos >= names.size())
	      break;
	    JLabel label = new JLabel((String)names.elementAt(pos));
	    constraints.gridx = 0;
	    constraints.gridy = pos;
	    constraints.weightx = 0.0D;
	    constraints.weighty = 0.0D;
	    System.out.println(constraints.gridx);
	    formPanel.add(label, constraints);
	    constraints.gridx = 1;
	    constraints.weightx = 1.0D;
	    constraints.weighty = 0.0D;
	    // 2 is GridBagConstraints.HORIZONTAL, so the field stretches across column 1, which gets
	    // all spare width through weightx 1.0.
	    constraints.fill = 2;
	    JTextField field = new JTextField((String)values.elementAt(pos));
	    // fields is never cleared, so a second buildForm call appends after the earlier fields
	    // while fieldCount takes the new count.
	    fields.add(field);
	    formPanel.add(field, constraints);
	    pos++;
	} while(!cond);
    }

    void invokeTarget(ActionEvent e)
    {
	boolean cond = MainWindow.flowFlag;
	try	{
	    if(target == null && !cond)
		System.out.println(decode(""));
	    else
	      {
		  Class tClass = target.getClass();
		  System.out.println(decode("") + tClass.getName());
		  System.out.println(decode("") + methodName);
		  // getMethod matches exact parameter classes, so a Short argument needs a parameter
		  // declared as Short, not short. If the lookup or call throws, both setVisible calls are
		  // skipped and the dialog stays open.
		  tClass.getMethod(methodName, getArgTypes()).invoke(target, 
		    getArgValues());
		  setVisible(false);
		  if(cond)
		    System.out.println(decode(""));
	      }
	    setVisible(false);
	}	catch(Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    public Class[] getArgTypes()
    {
	boolean cond = MainWindow.flowFlag;
	int length;
	if((length = argTypeNames.size()) != 0 || cond)
	{
	  Class fArgType[] = new Class[(length = argTypeNames.size())];
	  for(int pos = 0; pos < argTypeNames.size(); pos++)
	  {
	    // Each name is compared case-insensitively with three decoded names in turn, giving
	    // String, Short or Date. A name that matches none leaves its slot null.
	    boolean match = ((String)argTypeNames.elementAt(pos)).
		equalsIgnoreCase(decode(""));
	    if(!cond)
	    {
	      if(match)
	      {
		fArgType[pos] = (new String()).getClass();
		continue;
	      }
	      match = ((String)argTypeNames.elementAt(pos)).equalsIgnoreCase(
		decode(""));
	      if(match)
	      {
		fArgType[pos] = (new Short((short)1)).getClass();
		continue;
	      }
	      match = ((String)argTypeNames.elementAt(pos)).equalsIgnoreCase(
		decode(""));
	    }
	    // When MainWindow.flowFlag is true, only the first comparison is made, a match gives Date,
	    // and the loop stops after element 0.
	    if(match)
	      fArgType[pos] = (new Date()).getClass();
	    if(cond)
		break;
	  }
	  return fArgType;
	} else
	{
	  Class fArgType[] = new Class[0];
	  System.out.println(decode(""));
	  return fArgType;
	}
    }

    public Object[] getArgValues()
    {
	boolean cond = MainWindow.flowFlag;
	// The array is sized by fieldCount, so argTypeNames needs at least fieldCount entries.
	Object fArgVal[] = new Object[fieldCount];
	for(int pos = 0; pos < fieldCount; pos++)
	{
	    boolean match = ((String)argTypeNames.elementAt(pos)).
		equalsIgnoreCase(decode(""));
	    if(!cond)
	    {
	      if(match)
	      {
		fArgVal[pos] = ((JTextField)fields.elementAt(pos)).getText();
		continue;
	      }
	      match = ((String)argTypeNames.elementAt(pos)).equalsIgnoreCase(
		decode(""));
	      if(match)
	      {
		// The text is parsed as a decimal short: "12" gives 12, while "abc" or "40000" (above
		// 32767) throws NumberFormatException, which invokeTarget catches.
		fArgVal[pos] = new Short(((JTextField)fields.elementAt(pos)).
		  getText());
		continue;
	      }
	      match = ((String)argTypeNames.elementAt(pos)).equalsIgnoreCase(
		decode(""));
	    }
	    if(match)
	      fArgVal[pos] = new Date(((JTextField)fields.elementAt(pos)).
		getText());
	    if(cond)
		break;
	}
	return fArgVal;
    }

    void onCancel(ActionEvent e)
    {
	setVisible(false);
    }

    // Unencode string
    private static String decode(String string)
    {
	// Uses the same position-keyed XOR with its own key, so decoding its own output restores the
	// input.
	char tmpCharArray[] = string.toCharArray();
	int length = tmpCharArray.length;
	int tmpInt = 0;
	while (tmpInt < length)
	{
	    char tmpChar;
	    switch (tmpInt % 5)
	    {
		case 0 : tmpChar = '2'; break;
		case 1 : tmpChar = 'V'; break;
		case 2 : tmpChar = '0'; break;
		case 3 : tmpChar = 'x'; break;
		default : tmpChar = 'q'; break;
	    }
	    tmpCharArray[tmpInt] = (char)(tmpCharArray[tmpInt] ^ tmpChar);
	    tmpInt++;
	}
	return new String(tmpCharArray);
    }

}
