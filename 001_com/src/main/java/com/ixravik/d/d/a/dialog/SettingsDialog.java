package com.ixravik.d.d.a.dialog;

import com.ixravik.ui3.SettingsMainPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.message.TypedValue;

public class SettingsDialog
    extends JDialog
{
//Fields



Border etchedBorder;
TitledBorder titledBorder;
public SelectionController owner = null;
public boolean submitted = false;

 //Fields
static SettingsDialog instance = null;





//Fields
CardLayout cardLayout = new CardLayout();
Border secondEtchedBorder;
TitledBorder secondTitledBorder;
SettingsMainPanel propertiesPanel = new SettingsMainPanel();
GridBagLayout spareGridLayoutOne = new GridBagLayout();
GridBagLayout spareGridLayoutTwo = new GridBagLayout();
public java.util.Properties settings = null;





/**
 * Creates a new instance of this class.
 *
 *
 *
 */
public SettingsDialog(Frame owner, String title, boolean modal)
    {
    //Initialize the super class


super(owner, title, modal);


//Initialize the components


try
     {
    buildLayout();


//Size the dialog


pack();
instance = this;
     }


catch(Exception exception)
     {
    exception.printStackTrace();
     }
    }

public static SettingsDialog getInstance() { return instance; }



/**
 * Creates a new instance of this class.
 *
 */
public SettingsDialog()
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

    getContentPane().add(propertiesPanel, decodeString(""));

    cardLayout.show(getContentPane(), decodeString(""));

    setSize(250, 250);

    }




/**
 * Passes the entered properties to the owner and closes the dialog
 *
 *
 *
 */
void handleOk(ActionEvent event)
    {






    boolean lInverseFlag = SelectionController.modeFlag;

    Vector lValues = new Vector();
    Properties lValue = propertiesPanel.properties;

    Vector lData = new Vector();

    submitted = true;





    lData.add(decodeString(""));
    lData.add(lValue);

    owner.submit(lData);




    submitted = true;

    setVisible(false);
    dispose();



if (TypedValue.count != 0)
SelectionController.modeFlag = lInverseFlag == false;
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
    lKeyChar = '%';
    break;
        case 3:
    lKeyChar = 'o';
    break;
        case 1:
    lKeyChar = '\u0006';
    break;
        case 2:
    lKeyChar = '&';
    break;
        default:
    lKeyChar = '\u0013';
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
