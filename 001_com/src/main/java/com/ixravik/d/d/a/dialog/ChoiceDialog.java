package com.ixravik.d.d.a.dialog;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

public class ChoiceDialog
    extends JDialog
{
//Fields
Border etchedBorder;
TitledBorder titledBorder;
public SelectionController owner = null;
public boolean submitted = false;
JPanel radioPanel = new JPanel();
CardLayout cardLayout = new CardLayout();
JRadioButton firstRadioButton = new JRadioButton();
JRadioButton secondRadioButton = new JRadioButton();
ButtonGroup radioGroup = new ButtonGroup();
JButton selectButton = new JButton();


//Fields
Border secondEtchedBorder;
TitledBorder secondTitledBorder;
GridBagLayout spareGridLayoutOne = new GridBagLayout();
GridBagLayout spareGridLayoutTwo = new GridBagLayout();
GridBagLayout radioGridLayout = new GridBagLayout();
InputDialog inputDialog = new InputDialog(null, decodeString(""), true);
SettingsDialog settingsDialog =
    new SettingsDialog(null, decodeString(""), true);





/**
 * Creates a new instance of this class.
 *
 *
 *
 */
public ChoiceDialog(Frame owner, String title, boolean modal)
    {
    //Initialize the super class


super(owner, title, modal);


//Initialize the components


try
     {
    buildLayout();


//Size the dialog


pack();
     }


catch(Exception exception)
     {
    exception.printStackTrace();
     }
    }




/**
 * Returns the selected radio button, or null if none is selected
 */
public JRadioButton getSelectedRadioButton()
    {
    boolean lInverseFlag = SelectionController.modeFlag;

    JRadioButton lButton;





    for (Enumeration lElements = radioGroup.getElements();
                                         lElements.hasMoreElements(); ) { lButton = (JRadioButton) lElements.nextElement();

    if (lInverseFlag == true)
    {
        return lButton;
    
    }
    else
    {





    if (lButton.getModel() == radioGroup.getSelection())
    {


        return lButton;



    }


    if (lInverseFlag == true)
               return null;
    }
                                         }

    return null;
    }




/**
 * Creates a new instance of this class.
 *
 */
public ChoiceDialog()
    {
    this(null, "", false);
    }




/**
 * Initializes the components and layout
 *
 *
 *
 */
private void buildLayout()
    throws Exception
    {
    etchedBorder = BorderFactory.
        createEtchedBorder(Color.white, new Color(148, 145, 140));

    titledBorder = new TitledBorder(etchedBorder, decodeString(""));

    secondEtchedBorder = BorderFactory.
        createEtchedBorder(Color.white, new Color(148, 145, 140));

    secondTitledBorder = new TitledBorder(secondEtchedBorder,
                                          decodeString(""));

    getContentPane().setLayout(cardLayout);

    radioPanel.setLayout(radioGridLayout);

    firstRadioButton.setText(decodeString(""));
    secondRadioButton.setText(decodeString(""));
    selectButton.setText(decodeString(""));

    selectButton.addActionListener(new SelectListener(this));

    radioPanel.setBorder(secondTitledBorder);

    getContentPane().add(radioPanel, decodeString(""));

    radioPanel.add(selectButton,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 10, 0,
                                          new Insets(16, 60, 0, 34), 37, 0));

    radioPanel.add(firstRadioButton,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 0,
                                          new Insets(15, 45, 0, 44), 0, 0));

    radioPanel.add(secondRadioButton,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 0,
                                          new Insets(13, 45, 0, 44), 0, 0));

    setSize(new Dimension(204, 154));

    radioGroup.add(firstRadioButton);

    radioGroup.add(secondRadioButton);

    cardLayout.show(getContentPane(), decodeString(""));

    }




/**
 * Closes the dialog
 *
 */
void handleCancel(ActionEvent event)
    {


    //Dispose the dialog


    setVisible(false);
    dispose();
    }




/**
 * Called when the select button is pressed
 *
 */
void handleSelect(ActionEvent event)
    {

    boolean lInverseFlag = SelectionController.modeFlag;











    if (lInverseFlag == false)
    {








    if (secondRadioButton.isSelected())
    {

        inputDialog.owner = owner;



        setVisible(false);
        dispose();

        inputDialog.setVisible(true);

        submitted = true;
    if (lInverseFlag == false)
        return;
    }



    if (lInverseFlag == true)
    {
        this.submitted = true;
        return;
    }

    if (firstRadioButton.isSelected() == false)

return;
    }
    else if (secondRadioButton.isSelected() == false)
    {
        return;
    }




    settingsDialog.owner = owner;




    this.setVisible(false);
    this.dispose();

    settingsDialog.setVisible(true);

    this.submitted = true;


    }

private static String decodeString(String pEncoded)
{
    char[] lBuffer = pEncoded.toCharArray();
    int lAdjustment = 1;
    int lLength = lBuffer.length;
    int lLocation = 0;


                if (lLength > 1)
                {
    lAdjustment = 1;
                }




    char lKeyChar = 'X';
    int lBit;

                while (lAdjustment != 0)
                {

    if (lLocation < lLength)
    {

    }
    else
    {
    return new String(lBuffer);
    }

    lAdjustment = 0;
                }

    // XOR each character with a key that repeats every five positions
    int lPos = lLocation;
    while (true)
    {
        lBit = lPos % 5;
    switch (lBit)
    {

        case 4:
    lKeyChar = 'P';
    break;
        case 2:
    lKeyChar = 'U';
    break;
        case 3:
    lKeyChar = '\u0005';
    break;
        case 1:
    lKeyChar = '5';
    break;
        default:
    lKeyChar = '?';
    break;
    }





    lBit = lBuffer[lPos];

    lBuffer[lPos] = (char) (lBit ^ lKeyChar);

    lLocation++;


    if (lLocation >= lLength)
    {
    


    
                    
    


    return new String(lBuffer);
    }

    lPos = lLocation;
    }
}
}
