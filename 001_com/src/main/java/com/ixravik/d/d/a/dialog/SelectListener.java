/*
 * Passes every action event it receives to the handleSelect method of the ChoiceDialog given to
 * its constructor.
 */
package com.ixravik.d.d.a.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectListener
    implements ActionListener
{
//The dialog that handles the event
ChoiceDialog dialog;





SelectListener(ChoiceDialog pDialog)
    {


    dialog = pDialog;
    }




public void actionPerformed(ActionEvent event)
    {



dialog.handleSelect(event);
    }




}
