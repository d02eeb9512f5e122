/*
 * Offers a combo box shared through a static field, filled from a directory listing, from five
 * preset options, or from a caller's Vector. The no-argument constructor lists the directory and
 * registers itself, and getInstance builds one on demand only when ItemComboBox.counter is zero.
 * Each filling loop stops after one added element when that counter is nonzero, so the counter
 * must be set before the box is built or refilled.
 */
package com.ixravik.d.d.a.combo;

import com.ixravik.ui.selection.ChoiceLists;

import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;

public class DirectoryComboBox
    extends JComboBox
{
    public static DirectoryComboBox instance = null;

    /**
     * With counter zero and no instance, the constructor stores itself in instance, which is then
     * returned; with counter nonzero the field is returned as is, possibly null.
     */
    public static DirectoryComboBox getInstance()
    {
        DirectoryComboBox lComboBox = instance;
        int lInternalLoop = 0;
        if (ItemComboBox.counter == lInternalLoop)
        {


            if (instance == null)
            {
                lComboBox = new DirectoryComboBox();

            }


            lComboBox = instance;
        }

        return lComboBox;
    }

    public DirectoryComboBox()
    {



        loadFiles();

        instance = this;
    }

    /**
     * A decoded header entry goes first, then the name of each entry in a directory built from a
     * system property and two decoded segments.
     */
    public void loadFiles()
    {
        Vector lFiles = new Vector();

        File lDirectory = null;



        addItem(decodeString(""));



        try
        {
            lDirectory = new File(System.getProperty(decodeString("")) +
                                  File.separator +
                                  decodeString("") +
                                  File.separator +
                                  decodeString(""));


        }


        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        int lInternalLoop = 0;

        // listFiles runs again on every check and every add, so the directory is re-read each
        // pass.
        for (int lFile = 0; lFile < lDirectory.listFiles().length; lFile++)
        {

            addItem(lDirectory.listFiles()[lFile].getName());
            if (ItemComboBox.counter != lInternalLoop)
            {


                break;
            }


        }
    }

    public String toString()
    {

        Object lItem = getSelectedItem();

        if (ItemComboBox.counter == 0)
        {


            if (lItem == null)
            {
                return "";
            }

            lItem = getSelectedItem();


        }

        return lItem.toString();
    }

    /**
     * Clears first, so the box ends up holding pItems in order; a nonzero counter keeps only the
     * first element.
     */
    public void setItems(Vector pItems)
    {

        removeAllItems();

        for (int lItem = 0; lItem < pItems.size(); lItem++)
        {


            addItem(pItems.elementAt(lItem));
            if (ItemComboBox.counter != 0)
            {


                break;
            }


        }
    }

    public Vector getItems()
    {





        // Read once before the loop, so a nonzero counter yields an empty Vector.
        int lInternalLoop = ItemComboBox.counter;

        Vector lItems = new Vector();





        for (int lItem = 0; lItem < getItemCount(); lItem++)
        {


            if (lInternalLoop != 0)
            {


                break;
            }
            lItems.addElement(getItemAt(lItem));


        }





        return lItems;
    }

    /**
     * With fiveItems false the box stays empty and becomes instance; with it true the five options
     * fill it and, with counter zero, it returns before registering.
     */
    public DirectoryComboBox(boolean fiveItems)
    {
        super();

        {
            int lInternalLoop = ItemComboBox.counter;

            if (fiveItems)
            {


                Vector lItems = ChoiceLists.getInstance().getOptionsFive();
                for (int lItem = 0; lItem < lItems.size(); lItem++)
                {

                    addItem(lItems.elementAt(lItem));
                    if (lInternalLoop != 0)
                    {


                        return;
                    }


                    if (lInternalLoop != 0)
                    {


                        break;
                    }


                }
                if (lInternalLoop == 0)
                {
                    return;
                }


            }
        }

        instance = this;
    }

    /**
     * Applies a position-keyed XOR; since XOR undoes itself, the same call maps output back to
     * input, and an empty string returns at once.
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
            // For example position 7 gives 7 % 5 = 2, so the key is 'p'.
            lBit = lPos % 5;
            switch (lBit)
            {

                case 1:

                    lKeyChar = '\u001a';
                    break;
                case 2:
                    lKeyChar = 'p';
                    break;

                case 0:
                    lKeyChar = '\u0015';
                    break;

                case 3:


                    lKeyChar = 'V';
                    break;
                default:
                    lKeyChar = ':';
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
