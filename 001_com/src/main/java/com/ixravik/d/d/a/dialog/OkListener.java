/*
 * Hands each action event to the handleOk method of the InputDialog supplied when the listener was
 * made.
 */
package com.ixravik.d.d.a.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener
    implements ActionListener
{
//The dialog that handles the event
InputDialog dialog;





OkListener(InputDialog pDialog)
    {


    dialog = pDialog;
    }




public void actionPerformed(ActionEvent event)
    {



dialog.handleOk(event);
    }




}
