package app.ui3;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Manages dismissal of NoticeDialog window
 */
class DialogCloseListener extends java.awt.event.WindowAdapter {

	/**
	 * Constructor - Links the listener to a dialog
	 * 
	 * @param adaptee
	 *            Logically adaptee
	 */
	DialogCloseListener(NoticeDialog adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Upon closure of the dialog window (dialog) event
	 * Action performed
	 * Hides dialog
	 */
	public void windowClosed(WindowEvent e) {
		JDialog target = (JDialog) e.getSource();
		target.setVisible(false);
	}

	private final NoticeDialog adaptee;
}
