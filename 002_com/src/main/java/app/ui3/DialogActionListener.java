package app.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Links frame and action of button press
 */
class DialogActionListener implements ActionListener {

	/**
	 * Constructor - Sets linkage
	 * 
	 * @param dlg
	 *            Logical adaptee
	 */
	DialogActionListener(InfoDialog dlg) {
		dialog = dlg;
	}

	/**
	 * Upon button press
	 * Action performed:
	 * Passed on to frame handler for button press
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.hideOnAction(e);
	}

	private InfoDialog dialog;
}
