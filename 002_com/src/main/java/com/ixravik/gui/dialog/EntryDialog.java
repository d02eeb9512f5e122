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

import app.hostcheck.StatusChecker;
import app.ui3.WindowCenterer;

public class EntryDialog extends JDialog  {

    JPanel mainPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JLabel middleLabel = new JLabel();
    JTextField firstField = new JTextField();
    JLabel lastLabel = new JLabel();
    JLabel firstLabel = new JLabel();
    JTextField lastField = new JTextField();
    JTextField middleField = new JTextField();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout spareGridLayout = new GridBagLayout();
    FlowLayout buttonLayout = new FlowLayout();
    BorderLayout mainLayout = new BorderLayout();
    public String title;
    
    Border emptyBorder;
    TitledBorder titledBorder;
    GridBagLayout formLayout = new GridBagLayout();
	public static int lockState;

    /**Construct the dialog*/
    public EntryDialog(Frame frame, String title, boolean modal) {
        
        super(frame, title, modal);
        
        try {
            
            initComponents();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public EntryDialog(){
    	
    	this(null, decodeString(""),false);
    	
    }
    /**Component initialization*/
    void initComponents() throws Exception {
    	int fetchVal=lockState;
       
        emptyBorder = BorderFactory.createEmptyBorder();
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),decodeString(""));
        mainPanel.setLayout(mainLayout);
        formPanel.setLayout(formLayout);
        middleLabel.setText(decodeString(""));
        firstField.setText("");
        lastLabel.setText(decodeString(""));
        firstLabel.setText(decodeString(""));
        lastField.setText("");
        middleField.setText("");
        buttonPanel.setLayout(buttonLayout);
        okButton.setText(decodeString(""));
        okButton.addActionListener(new OkListener(this));
        cancelButton.setText(decodeString(""));
        cancelButton.addActionListener(new CancelListener(this));
        formPanel.setAlignmentX((float) 0.5);
        formPanel.setBorder(titledBorder);
        getContentPane().add(mainPanel);
        mainPanel.add(buttonPanel, decodeString(""));
        
        
        //draw firstLabel: first
        formPanel.add(firstLabel, new GridBagConstraints(0,// gridx
                0,// gridy 
                1,// gridwidth
                1,// gridheight
                0.0, 0.0, // weightx & weighty
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(12, 39, 0, 0), 0, 0));
        
        //draw lastField: last
        formPanel.add(lastField, new GridBagConstraints(1,// gridx 
                2,// gridy 
                1,// gridwidth 
                1,// gridheight 
                1.0, // weightx
                0.0,// weighty 
                GridBagConstraints.WEST, 
                
                GridBagConstraints.HORIZONTAL,
                new Insets(26, 51, 60, 147), // insets
                142, 0)); // ipadx & ipady
        
        //draw middleField: middle
        formPanel.add(middleField, new GridBagConstraints(1, 
                1, 
                1, 
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, 
                new Insets(30, 51, 0, 147), 
                142, 0));
        
        //draw firstField: first
        formPanel.add(firstField, new GridBagConstraints(1, 
                0, 
                1, 
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.WEST, 
                GridBagConstraints.HORIZONTAL, 
                new Insets(12, 51, 0, 147), 
                142, 0));
        
        //draw middleLabel: middle
        formPanel.add(middleLabel, new GridBagConstraints(0, 
                1, 
                1, 
                1, 
                0.0, 
                0.0, 
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(33, 39, 0, 32), 
                0, 0));
        
        //draw lastLabel: last
        formPanel.add(lastLabel, new GridBagConstraints(0, 
                2, 
                1, 
                1, 
                0.0, 
                0.0, 
                GridBagConstraints.WEST, 
                GridBagConstraints.NONE, 
                new Insets(29, 39, 60, 0), 
                0, 0));
        
        
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        mainPanel.add(formPanel, decodeString(""));
        setSize(450, 250);
        
        WindowCenterer.center(this);
        toFront();  
        if(fetchVal!=0){
 	       com.ixravik.message.TypedValue.count++;
        }
    }

    /**Close the dialog and hand the entered text to the verifier*/
    void handleOk(ActionEvent e) {
    	int fetchVal=lockState;
        
        setVisible(false);
        dispose(); 
        StatusChecker verifier = new StatusChecker(title);
        String temp =middleField.getText();
        if((fetchVal==0)&&(temp !=null)){
			temp =middleField.getText();
		}
        if (((fetchVal==0)&&(temp ==null))||(!(temp.length()>0))){
			
            verifier.suffix = firstField.getText() + " " + lastField.getText();
        }
        else{ 
            verifier.suffix = middleField.getText() + firstField.getText() + " " +
                lastField.getText(); 
            if(fetchVal!=0){
                verifier.suffix = firstField.getText() + " " + lastField.getText();
            }
        }

        verifier.verify();
        
        if(com.ixravik.message.TypedValue.count!=0){
 	       fetchVal++;
 	       lockState=fetchVal;
        }
    }
    
    /**Close the dialog on a button event*/
    void handleCancel(ActionEvent e) {
    	
        setVisible(false);
    }

    
    private static String decodeString(String parameter)
  { 
    char[] cArray = parameter.toCharArray();
    int n = cArray.length;
    int index = 0;
    // XOR each character with a key cycling over five values;
    while (index < n) {
      cArray[index] ^=
        (
          (index%5==0)?0x13:
          ((index%5==1)?0x14:
          ((index%5==2)?0x10:
          ((index%5==3)?0x4d:
          0x76)))
        );
      index++;
    }
    return (new String(cArray));
}
}
