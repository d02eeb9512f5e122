/*
 * Collects five text entries in a dialog and passes them to a SelectionController, or closes the
 * main frame on cancel. The constructor builds the panels, and OkListener and CancelListener route
 * button presses to handleOk and handleCancel. handleOk needs owner set beforehand, since it calls
 * owner.submit with the collected values, then marks submitted and disposes the dialog. Both
 * handlers read the static SelectionController.modeFlag, which changes what they collect or how
 * they close.
 */
package com.ixravik.d.d.a.dialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.layout.PaddedLayout;
import com.ixravik.layout.Padding;
import com.ixravik.message.TypedValue;
import com.ixravik.menu.MainFrame;

public class InputDialog
    extends JDialog
{
//Fields
JPanel mainPanel = new JPanel();
BorderLayout borderLayout = new BorderLayout();
JPanel fieldsPanel = new JPanel();
Border fieldsBorder;
TitledBorder fieldsTitledBorder;
PaddedLayout fieldsLayout = new PaddedLayout();
JLabel firstLabel = new JLabel();
JTextField firstField = new JTextField();
JLabel secondLabel = new JLabel();
JTextField secondField = new JTextField();
JLabel thirdLabel = new JLabel();
JTextField thirdField = new JTextField();
JLabel fourthLabel = new JLabel();
JTextField fourthField = new JTextField();
JLabel fifthLabel = new JLabel();
JTextField fifthField = new JTextField();
JPanel buttonPanel = new JPanel();
JButton cancelButton = new JButton();
JButton okButton = new JButton();
/**
 * Must be assigned before OK is pressed, because handleOk calls submit on it with the collected
 * values.
 */
public SelectionController owner = null;
/**
 * handleOk sets this to true and handleCancel leaves it unchanged, so after a modal show it tells
 * whether OK was used.
 */
public boolean submitted = false;


//Fields
CardLayout cardLayout = new CardLayout();
Border panelBorder;
TitledBorder panelTitledBorder;
GridBagLayout spareGridLayoutOne = new GridBagLayout();
GridBagLayout spareGridLayoutTwo = new GridBagLayout();





/**
 * Creates a new instance of this class.
 *
 *
 *
 */
public InputDialog(Frame owner, String title, boolean modal)
    {
    //Initialize the super class


super(owner, title, modal);


//Initialize the components


try
     {
    // buildLayout sets a 397 by 345 size, but pack runs afterwards and resizes the window to its
    // preferred size.
    buildLayout();


//Size the dialog


pack();
     }


catch(Exception exception)
     {
    // A failure in buildLayout is printed and pack is skipped, leaving a partly built dialog.
    exception.printStackTrace();
     }
    }




/**
 * Creates a new instance of this class.
 *
 */
public InputDialog()
    {
    // No owner frame, an empty title and not modal.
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
    fieldsBorder = BorderFactory.
        createEtchedBorder(Color.white, new Color(148, 145, 140));

    fieldsTitledBorder = new TitledBorder(fieldsBorder, decodeString(""));

    panelBorder = BorderFactory.
        createEtchedBorder(Color.white, new Color(148, 145, 140));

    panelTitledBorder = new TitledBorder(panelBorder, decodeString(""));

    // The content pane holds mainPanel as its only card, and mainPanel is split into the bordered
    // fields panel and the button panel.
    mainPanel.setLayout(borderLayout);

    fieldsPanel.setBorder(fieldsTitledBorder);
    fieldsPanel.setLayout(fieldsLayout);

    firstLabel.setText(decodeString(""));
    secondLabel.setText(decodeString(""));
    thirdLabel.setText(decodeString(""));
    fourthLabel.setText(decodeString(""));
    fourthField.setMargin(new Insets(1, 1, 1, 1));
    fourthField.setText("");

    fifthLabel.setText(decodeString(""));

    cancelButton.setText(decodeString(""));

    cancelButton.addActionListener(new CancelListener(this));

    okButton.setText(decodeString(""));

    okButton.addActionListener(new OkListener(this));
    firstField.setText("");
    secondField.setText("");
    thirdField.setText("");

    getContentPane().setLayout(cardLayout);

    mainPanel.add(fieldsPanel, decodeString(""));

    // Each label and field pair sits on one row; the second Padding value grows by 56 per row (17,
    // 73, 129, 185, 241 for labels), and each field sits 3 above its label.
    fieldsPanel.add(firstLabel,
                    new Padding(24, 17, -1, -1));

    fieldsPanel.add(firstField,
                    new Padding(146, 14, 165, -1));

    fieldsPanel.add(secondLabel,
                    new Padding(24, 73, -1, -1));

    fieldsPanel.add(secondField,
                    new Padding(146, 70, 165, -1));

    fieldsPanel.add(thirdLabel,
                    new Padding(24, 129, -1, -1));

    fieldsPanel.add(thirdField,
                    new Padding(146, 126, 165, -1));

    fieldsPanel.add(fourthLabel,
                    new Padding(24, 185, -1, -1));

    fieldsPanel.add(fourthField,
                    new Padding(146, 182, 165, -1));

    fieldsPanel.add(fifthLabel,
                    new Padding(24, 241, -1, -1));

    fieldsPanel.add(fifthField,
                    new Padding(146, 238, 165, -1));

    mainPanel.add(buttonPanel, decodeString(""));

    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);

    getContentPane().add(mainPanel, decodeString(""));

    setSize(new Dimension(397, 345));

    cardLayout.show(getContentPane(), decodeString(""));

    }




/**
 * Called when the OK button is pressed
 *
 *
 *
 */
void handleOk(ActionEvent event)
    {






    // Read once for all five fields; when it is true no field is collected and owner receives an
    // empty Vector.
    boolean lInverseFlag = SelectionController.modeFlag;

    Vector lItems = new Vector();

    int lLength;



    // The length is taken before trimming, so a field of only spaces counts as filled; for example
    // "  ab " has length 5 and adds "ab", while "   " adds "".
    lLength = firstField.getText().length();

    if (lInverseFlag == false)
    {





        if (lLength > 0)
        {


            lItems.add(firstField.getText().trim());
            if (lInverseFlag == true)
            {

                TypedValue.count++;
                lItems.add(decodeString(""));
            }


        }
        else
        {



            // An empty field still contributes a decoded placeholder, so with the flag false the
            // Vector always has five entries in field order.
            lItems.add(decodeString(""));
        }


    }

    lLength = secondField.getText().length();

    if (lInverseFlag == false)
    {





        if (lLength > 0)
        {


            lItems.add(secondField.getText().trim());
            if (lInverseFlag == true)
            {



                lItems.add(decodeString(""));
            }


        }
        else
        {



            lItems.add(decodeString(""));
        }


    }

    lLength = thirdField.getText().length();

    if (lInverseFlag == false)
    {





        if (lLength > 0)
        {


            lItems.add(thirdField.getText().trim());
            if (lInverseFlag == true)
            {



                lItems.add(decodeString(""));
            }


        }
        else
        {



            lItems.add(decodeString(""));
        }


    }

    lLength = fourthField.getText().length();

    if (lInverseFlag == false)
    {





        if (lLength > 0)
        {


            lItems.add(fourthField.getText().trim());
            if (lInverseFlag == true)
            {



                lItems.add(decodeString(""));
            }


        }
        else
        {



            lItems.add(decodeString(""));
        }


    }

    lLength = fifthField.getText().length();

    if (lInverseFlag == false)
    {





        if (lLength > 0)
        {


            lItems.add(fifthField.getText().trim());
            if (lInverseFlag == true)
            {



                lItems.add(decodeString(""));
            }


        }
        else
        {



            lItems.add(decodeString(""));
        }


    }

    // owner must be non-null here; submit runs before the dialog is hidden, so the owner handles
    // the values while this dialog is still showing.
    owner.submit(lItems);

    submitted = true;

    setVisible(false);
    dispose();

    }




/**
 * Called when the cancel button is pressed
 *
 */
void handleCancel(ActionEvent event)
    {


    //Dispose the main frame and the dialog


    Window lMainFrame = MainFrame.instance;

    // With the flag false the main frame is hidden and disposed only if one exists; with it true
    // it is disposed directly without hiding.
    if (SelectionController.modeFlag == false)
    {





        if (lMainFrame != null)
        {

            MainFrame.instance.setVisible(false);
            lMainFrame = MainFrame.instance;

            lMainFrame.dispose();




        }

    }
    else
    {






        lMainFrame.dispose();
    }


    // The dialog itself closes on every path, and submitted stays unchanged.
    setVisible(false);
    dispose();
    }

/**
 * Reverses a position-keyed XOR on pEncoded using its own key table; applying it twice returns the
 * input, and an empty string comes back at once.
 */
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
        // For example position 6 gives 6 % 5 = 1 and key '3'; any position 5 further along reuses
        // the same key.
        lBit = lPos % 5;
    switch (lBit)
    {

        case 2:
    lKeyChar = '\u001b';
    break;
        case 3:
    lKeyChar = ';';
    break;
        case 4:
    lKeyChar = '+';
    break;
        case 1:
    lKeyChar = '3';
    break;
        default:
    lKeyChar = '=';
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
