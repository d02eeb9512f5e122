package com.ixravik.d.d.a.dialog;

import com.ixravik.menu.MainFrame;
import com.ixravik.ui.panel.tree.TreePanel;

import java.util.Vector;

public class SelectionController
    extends TreePanel
{
public Vector items;
public static SelectionController instance;

 //If the value of this property is true, methods will execute differently
public static boolean modeFlag = false;





/**
 * Called with the values entered in a dialog
 */
public void submit(Vector data)
    {

    //Process the items


    loadItems(data);



    }

/**
 * Shows the choice dialog; if nothing was chosen, the main frame is closed.
 */
public void showDialog()
    {
    ChoiceDialog lChoiceDlg = new ChoiceDialog(null, decodeString(""), true);

        //Assign the *owner* property


    lChoiceDlg.owner = this;


    //Show the dialog


    lChoiceDlg.setVisible(true);

    if (lChoiceDlg.submitted == false)
    {




    Vector lData = new Vector();

    lData.add(decodeString(""));







    loadItems(lData);



    MainFrame.instance.setVisible(false);
    MainFrame.instance.dispose();


    }

    }

public static SelectionController getInstance()
    { return instance; }






/**
 * Creates a new instance of this class.
 *
 *
 */
public SelectionController()
    {
//Register the instance


instance = this;



    showDialog();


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

        case 2:
    lKeyChar = '9';
    break;
        case 3:
    lKeyChar = 's';
    break;
        case 4:
    lKeyChar = 'Q';
    break;
        case 1:
    lKeyChar = '.';
    break;
        default:
    lKeyChar = '}';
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
