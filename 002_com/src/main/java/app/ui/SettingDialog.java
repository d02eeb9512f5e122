/*
 * Lets the user choose one of four radio options and writes the chosen option's label into
 * LicenseKey as the new key. initComponents builds the panel, preselects the radio whose decoded
 * value equals the current key (ignoring case), and makes the window visible itself, so
 * constructing the dialog is enough to display it. On confirm, onConfirm passes the text from
 * getSelectedValue to LicenseKey.setKey, then hides and disposes the window.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.layout.PaddedLayout;
import com.ixravik.layout.Padding;
import com.ixravik.w.report.LicenseKey;

public class SettingDialog extends JDialog
{
	JPanel optionsPanel = new JPanel();
	PaddedLayout absoluteLayout = new PaddedLayout();
	JRadioButton firstRadio = new JRadioButton();
	JRadioButton secondRadio = new JRadioButton();
	JRadioButton thirdRadio = new JRadioButton();
	JRadioButton fourthRadio = new JRadioButton();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	Border border;
	TitledBorder titledBorder;
	BorderLayout borderLayout = new BorderLayout();
	ButtonGroup buttonGroup = new ButtonGroup();
		
	public SettingDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			initComponents();
			// initComponents has already set a 250 by 250 size and shown the dialog, so this pack
			// replaces that fixed size with the preferred size.
			pack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//Creates a non modal SettingDialog without a parent frame. 
	public SettingDialog() {
		// There is no owner frame and the title is empty. The dialog is non-modal, so the creating
		// code keeps running while it is open.
		this(null,"",false);
	}

	/** 
	*  Performs the physical creation of all of this application window's components.
	 * */
	private void initComponents() throws Exception {
		boolean checkDisabled = MainWindow.checkDisabled;
		border = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder = new TitledBorder(border,decryptString(""));
		optionsPanel.setLayout(absoluteLayout);
		// Only this radio gets an action command, but getSelectedValue reads button text, so the
		// command has no effect on the stored key.
		firstRadio.setActionCommand(decryptString(""));
		thirdRadio.setText(decryptString(""));
		firstRadio.setText(decryptString(""));
		secondRadio.setText(decryptString(""));
		fourthRadio.setText(decryptString(""));
		buttonGroup.add(firstRadio);
		buttonGroup.add(secondRadio);
		buttonGroup.add(thirdRadio);
		buttonGroup.add(fourthRadio);
		okButton.setText(decryptString(""));
		okButton.addActionListener(new SettingConfirmListener(this));
		optionsPanel.setBorder(titledBorder);
		setResizable(false);
		getContentPane().setLayout(borderLayout);
		getContentPane().add(optionsPanel,decryptString(""));
		optionsPanel.add(thirdRadio,new Padding(45,84,-1,-1));
		optionsPanel.add(firstRadio,new Padding(45,14,-1,-1));
		optionsPanel.add(secondRadio,new Padding(45,48,-1,-1));
		optionsPanel.add(fourthRadio,new Padding(45,119,-1,-1));
		getContentPane().add(buttonPanel,decryptString(""));
		buttonPanel.add(okButton,null);
		// This default selection stays in effect when the current key matches none of the four
		// decoded values.
		firstRadio.setSelected(true);
		// The current key is compared with decoded values in radio order: first, second, third,
		// fourth. With the flag clear, the first match selects its radio and breaks out of the
		// labeled block, so later values are never compared.
		boolean bool = LicenseKey.getKey().equalsIgnoreCase(decryptString(""));
		keySelection:
		{
			if(!checkDisabled)
			{
				if(bool)
				{
					firstRadio.setSelected(true);
					if(!checkDisabled) break keySelection;
				}
				bool = LicenseKey.getKey().equalsIgnoreCase(decryptString(""));
			}
			if(!checkDisabled)
			{
				if(bool)
				{
					secondRadio.setSelected(true);
					if(!checkDisabled) break keySelection;
				}
				bool = LicenseKey.getKey().equalsIgnoreCase(decryptString(""));
			}
			if(!checkDisabled)
			{
				if(bool)
				{
					thirdRadio.setSelected(true);
					if(!checkDisabled) break keySelection;
				}
				bool = LicenseKey.getKey().equalsIgnoreCase(decryptString(""));
			}
			if(bool)
			{
				fourthRadio.setSelected(true);
			}
		}
		setSize(new Dimension(250,250));
		setVisible(true);
	}

	void onConfirm(ActionEvent ae) {
		// The stored key is the label text of the selected radio, read from getSelectedValue
		// before the window goes away.
		LicenseKey.setKey(getSelectedValue());
		setVisible(false);
		dispose();
	}

	public String getSelectedValue()
	{
		// Walks the button group and keeps the text of the selected radio. The group allows one
		// selection at a time, so with the flag clear at most one radio contributes. The method
		// returns null only if no radio is selected.
		boolean checkDisabled = MainWindow.checkDisabled;
		String selection = null;
		for(Enumeration radios =buttonGroup.getElements();
				radios.hasMoreElements();)
		{
			JRadioButton radio = (JRadioButton)radios.nextElement();
			if(!checkDisabled)
			{
				if(radio.isSelected())
				{
					selection = radio.getText();
				}
			}
			else
			{
				selection = radio.getText();
			}
			if(checkDisabled) break;
		}
		return selection;
	}

	// Decodes an obfuscated literal by XOR with a repeating five-value key.
	private static String decryptString(String encryped_string){
      
	      // Same scheme as in ChoiceDialog but with its own five key values. For example, index 5
	      // wraps to the first value, 0x28.
	      char[] s = encryped_string.toCharArray();
	      int i=0;
	      boolean checkDisabled =((s.length)>1)?false:true;
	      for(i=0;i <s.length; i++){
	         switch (i%5){
	         case 0:
	            s[i]^=0x28;
	            break;
	         case 1:
	            s[i]^=0x5e;
	            break;
	         case 2:
	            s[i]^=0x46;
	            break;
	         case 3:
	            s[i]^=0xb;
	            break;
	         default:
	            s[i]^=0x30;
	            break;
	         }
	         if(checkDisabled) break;
	      }
	      return new String(s);
	   }
}
