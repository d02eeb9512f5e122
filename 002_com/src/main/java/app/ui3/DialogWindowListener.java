package app.ui3;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides dialog window when it is closed
 */
class DialogWindowListener extends WindowAdapter {

	/**
	 * Constructor - Sets back link with adapter
	 * 
	 * @param dlg
	 *            Logically adaptee
	 */
	DialogWindowListener(InfoDialog dlg) {
		dialog = dlg;
	}

	/**
	 * Upon window closed
	 * Action performed:
	 * Hides dialog
	 */
	public void windowClosed(WindowEvent e) {
		dialog.hideOnWindow(e);
	}

	private InfoDialog dialog;
}
