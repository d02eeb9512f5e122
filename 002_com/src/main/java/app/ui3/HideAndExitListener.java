package app.ui3;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Manages dismissal of ListDialog window
 * Upon dismissal exits the program
 */
class HideAndExitListener extends java.awt.event.WindowAdapter {

	/**
	 * Constructor - Sets linkage
	 * 
	 * @param adaptee
	 *            Logically adaptee
	 */
	HideAndExitListener(ListDialog adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * When window closing
	 */
	public void windowClosing(WindowEvent e) {
		JDialog target = (JDialog) e.getSource();
		target.setVisible(false);
		System.exit(0);
	}

	private final ListDialog adaptee;
}
