package app.ui3;

/**
 * Exits the program with successful return code when the ExitDialog window
 * is closing
 */
class ExitOnCloseListener extends java.awt.event.WindowAdapter {

	/**
	 * Constructor - Sets linkage of components
	 * 
	 * @param adaptee
	 *            Logically adaptee
	 */
	ExitOnCloseListener(ExitDialog adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * On closing
	 */
	public void windowClosing(java.awt.event.WindowEvent e) {
		System.exit(0);
	}

	/**
	 * Linkage between dialog and it
	 */
	private final ExitDialog adaptee;
}
