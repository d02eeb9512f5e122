/*
 * Forwards an action event to the owning InputDialog's confirm method; the dialog registers one of
 * these on its OK button during setup.
 */
package com.ixravik.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener
{


	private final InputDialog dialog;


	/*
	 * Constructs a new ConfirmActionListener object.
	 */

	ConfirmActionListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}


	public void actionPerformed(ActionEvent ev)
	{
		dialog.confirm(ev);
	}


}
