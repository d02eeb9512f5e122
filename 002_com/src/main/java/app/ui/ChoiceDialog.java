/*
 * Shows a dialog with two mutually exclusive radio options above an OK button and stores the
 * confirmed choice in the public result field. The constructor builds the components in
 * initComponents and then packs the window. The OK button's listener is given this dialog, and
 * onConfirm hides the window after setting result, so a modal caller can read result once the
 * blocking call returns. The title, labels and layout region names all come from decryptString.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.layout.CenterFlowLayout;
import com.ixravik.layout.Padding;

public class ChoiceDialog extends JDialog
{
	JPanel mainPanel = new JPanel();
	BorderLayout borderLayout = new BorderLayout();
	JPanel optionsPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JRadioButton firstOption = new JRadioButton();
	JRadioButton secondOption = new JRadioButton();
	ButtonGroup optionGroup = new ButtonGroup();
	JButton okButton = new JButton();
	Border emptyBorder = BorderFactory.createEmptyBorder();
	Border titledEmptyBorder = new TitledBorder(emptyBorder,decryptString(""));
	Border etchedBorder = BorderFactory.createEtchedBorder(0,Color.white,new Color(148, 145, 140));
	Border titledEtchedBorder = new TitledBorder(etchedBorder,decryptString(""));
	/**
	 * Stays -1 until a confirm stores 1 for the first option or 2 for the second.
	 */
	public int result = -1;
	CenterFlowLayout absoluteLayout = new CenterFlowLayout();

	public ChoiceDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			// Closing from the title bar disposes the dialog without touching result, so the
			// caller still sees -1.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			initComponents();
			pack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//Creates a modal ChoiceDialog with a new Frame as the parent frame. 
	public ChoiceDialog()
	{
		this(new Frame(),decryptString(""),true);
	}

	/** 
	*  Performs the physical creation of all of this application window's components.
	 * */
	private void initComponents() throws Exception
	{

		mainPanel.setLayout(borderLayout);
		optionsPanel.setLayout(absoluteLayout);
		firstOption.setText(decryptString(""));
		secondOption.setText(decryptString(""));
		optionGroup.add(firstOption);
		optionGroup.add(secondOption);
		okButton.setText(decryptString(""));
		okButton.addActionListener(new ControllerListener(this));
		optionsPanel.setBorder(titledEtchedBorder);
		setResizable(false);
		absoluteLayout.setAlignment(1);
		getContentPane().add(mainPanel);
		mainPanel.add(optionsPanel,decryptString(""));
		optionsPanel.add(firstOption,new Padding(54,33,-1,-1));
		optionsPanel.add(secondOption,new Padding(54,80,-1,-1));
		mainPanel.add(buttonPanel,decryptString(""));
		buttonPanel.add(okButton);
	}


	/**
	 * With MainWindow.checkDisabled clear, a selected first option sets result to 1 and returns
	 * early. Otherwise the second option is tested and sets 2. With neither option selected,
	 * result keeps its earlier value. Every path hides the dialog without disposing it, so result
	 * stays readable afterwards.
	 */
	public void onConfirm(ActionEvent ae)
	{
		boolean checkDisabled = MainWindow.checkDisabled;
		boolean optionSelected = firstOption.isSelected();
		if(!checkDisabled)
		{
			if(optionSelected)
			{
				result = 1;
				if(!checkDisabled)
				{
					setVisible(false);
					return;
				}
			}
			if(checkDisabled)
			{
				setVisible(false);
				return;
			}
			optionSelected = secondOption.isSelected();
		}
		if(optionSelected)
		{
			result = 2;
		}
		setVisible(false);
	}
	
	// Decodes an obfuscated literal by XOR with a repeating five-value key.
	private static String decryptString(String encryped_string){
      
      // Each character is XORed with the key value chosen by its index mod 5. For example, index 7
      // uses the third value and index 10 wraps back to the first.
      char[] s = encryped_string.toCharArray();
      int i=0;
      // For input of length zero or one the flag is set, so the loop stops after at most one
      // character.
      boolean checkDisabled =((s.length)>1)?false:true;
      for(i=0;i <s.length; i++){
         switch (i%5){
         case 0:
            s[i]^=0x36;
            break;
         case 1:
            s[i]^=0x6f;
            break;
         case 2:
            s[i]^=0x7;
            break;
         case 3:
            s[i]^=0x75;
            break;
         default:
            s[i]^=0x44;
            break;
         }
         if(checkDisabled) break;
      }
      return new String(s);
   }
}
