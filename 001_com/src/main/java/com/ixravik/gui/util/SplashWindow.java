/*
 * Shows an undecorated window with a cell-styled progress bar above a text panel, centered on
 * screen once packed. Callers set the range and value, change the message label and adjust the
 * cell look through setters. The ranges those setters accept depend on the shared uiUtils.mode
 * flag. Each construction records the window as the static instance and may raise that flag, which
 * also changes how paintSplash and uiUtils behave.
 */
package com.ixravik.gui.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import com.ixravik.message.TypedValue;

public class SplashWindow extends JWindow {
	public JProgressBar progressBar = null;
	private ImageIcon backgroundImage = null;
	protected JFrame owner = null;
	protected static final int PADDING = 40;
	protected int imageHeight = 200;
	protected int imageWidth = 400;
	protected String message = "";
	private PressablePanel panel = null;
	Container contentPane = null;
	protected CellProgressBarUI progressUI = null;
	JLabel label = new JLabel("");
	String title = null;
	static SplashWindow instance;
	
	/**
	 * The flag is read before initComponents. When TypedValue.count is nonzero it is stored back
	 * one higher, so mode 0 becomes 1, and each further construction raises it again.
	 */
	public SplashWindow(JFrame parent, String title ) {
		super(parent);
		int flag = uiUtils.mode;
		this.owner = parent;
		this.title = title;
		initComponents();
		this.instance = this;
		if (TypedValue.count != 0) {
			flag++;
			uiUtils.mode = flag;
		}
	}

	private void initComponents() {
		progressBar = new JProgressBar();
		progressUI = new CellProgressBarUI();
		progressBar.setOrientation(JProgressBar.HORIZONTAL);
		progressBar.setStringPainted(true);
		progressBar.setBorderPainted(false);

		progressUI.setCellSpacing(2);
		progressUI.setCellLength(10);

		progressBar.setUI(progressUI);

		panel = new PressablePanel(null);
		panel.setText(this.title);
		panel.setLayout( new BorderLayout(5, 5));
		label.setFont(new java.awt.Font(decodeString(""), 0, 12));
        label.setForeground(Color.white);
        panel.add(label,decodeString(""));

		contentPane = getContentPane();
        contentPane.setLayout( new BorderLayout(0, 0));
		contentPane.add( progressBar, decodeString(""));
        contentPane.add(panel, decodeString(""));
       
        // pack must come first because imageHeight and the centering both read the packed size. A
        // packed height of 60 gives imageHeight 40.
        pack();
        this.imageHeight = this.getHeight()-20;
        addWindowListener( new WindowHandler( this));
		centerOnScreen(this);
	}

	public void paintSplash( Graphics graphics) {
		// Paint the splash in a window
		super.paintComponents(graphics);

		// The image and message are drawn only in mode 0. The image is scaled to imageWidth by
		// imageHeight at the corner, and the message baseline sits 20 pixels above imageHeight.
		if (uiUtils.mode == 0) {
			if (backgroundImage!=null && backgroundImage.getImage() != null)
				graphics.drawImage(backgroundImage.getImage(), 0, 0, imageWidth,
						imageHeight, this);

			graphics.drawString(message, 0, imageHeight - 20);
		}
	}

	public void setTextColor(Color c) {
		label.setForeground( c);
	}

	public void setBackgroundColor(Color c) {
		progressUI.backgroundColor = c;
	}

	public void setBarBorderVisible(boolean state) {
		progressBar.setBorderPainted(state);
	}

	public void setCellLength(int len) {
		// In mode 0, lengths 2 to 49 are accepted. In any other mode the limit stays 1, so only
		// zero or negative lengths pass and 10 is ignored. A rejected value leaves the UI
		// unchanged.
		int limit = 1;
		if ( uiUtils.mode == 0) {
			if (len <= 1)
				return;
			limit = 50;
		}
		if (len < limit)
			progressUI.setCellLength(len);
	}

	public void setCellSpacing(int len) {
		// Mode 0 accepts spacings 1 to 4, while any other mode accepts any value below 5,
		// negatives included.
		if ( uiUtils.mode == 0 && len <= 0)
			return;
		if (len < 5) 
			progressUI.setCellSpacing(len);
	}

	public void setCellColor(Color c) {
		progressUI.cellColor = c;
	}

	public void setSelectionColor(Color c) {
		progressUI.selectionForeground = c;
	}

	public void setProgress(int value, int minValue, int maxvalue) {
		// The bar's model clamps the value into the range, so a value outside minValue..maxvalue
		// ends up at the nearer bound.
		progressBar.setMaximum(maxvalue);
		progressBar.setMinimum(minValue);
		progressBar.setValue( value);
	}

	public void setProgressValue(int value){
		progressBar.setValue( value);
	}
	
	public void setMessage(String message) {
		this.message = message;
		label.setText(this.message);
		panel.repaint();
	}

	public static void fillScreen(Container window) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		// The width loses 4 pixels per side and the height loses 55, so a 1920 by 1080 screen
		// gives 1912 by 1025, placed at (2,2).
		window.setSize(dim.width - (2 * 4), dim.height - (55));

		window.setLocation(2, 2);
	}

	public static void centerOnScreen(Container window) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		Dimension loc = window.getSize();
		
		loc.height = (int) (loc.height/2);
		loc.width = (int) (loc.width/2);
		
		dim.height = (int) (dim.height/2);
		dim.width = (int) (dim.width/2);

		// The location is half the screen less half the window, using integer division: a 400 by
		// 100 window on a 1920 by 1080 screen lands at (760, 490).
		window.setLocation(dim.width - loc.width, dim.height - loc.height);
	}

	
	
	public static void main(String args[]) {
		// Create a splash screen with a progress bar
		SplashWindow splash = new SplashWindow(new JFrame(), decodeString(""));

		splash.setProgress(0, 0, 100);
		splash.setVisible(true);
		
		splash.setMessage( decodeString(""));
        splash.setProgressValue(5); 
        splash.progressBar.setString( decodeString(""));
        splash.setProgressValue(10);
        splash.progressBar.setString( decodeString(""));
        splash.setProgressValue(100);
        splash.progressBar.setString( decodeString(""));
	}

	public static SplashWindow getInstance() {
		// Returns the window constructed most recently, or null before any construction.
		return instance;
	}
	
	// XOR-decodes an obfuscated string with a repeating five-character key
	private static String decodeString(String s) {
		char c[] = s.toCharArray();
		int i = c.length;
		int k = 0;
		while (k < i) {
			c[k] ^= "f-\u001e\fh".charAt(k % 5);
			k++;
		}
		return new String( c);
	}
	
}
