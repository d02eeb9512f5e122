/*
 * Forwards an action event, such as a button press, to the owning InputDialog's cancel method,
 * passing the event through unchanged.
 */
package com.ixravik.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{


	private final InputDialog dialog;


	/*
	 * Constructs a new CancelActionListener object.
	 */

	CancelActionListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}


	public void actionPerformed(ActionEvent ev)
	{
		dialog.cancel(ev);
	}


}
