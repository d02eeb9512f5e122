/*
 * Shows a scaled preview of the entry chosen in a JList. On mouse press it builds a path from a
 * system property, two decoded segments and the selected value's text, and loads that path into an
 * ImageIcon. It scales the image to the parent panel's current size and sets it as the icon of the
 * panel's status label. The press can also advance the shared FileChooserDemo.flag, which other
 * classes test against zero.
 */
package com.ixravik.filechooser;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JList;

import com.ixravik.message.TypedValue;

class PreviewListener implements MouseListener {
	private final FileChooserDemo parentPanel;
	PreviewListener(FileChooserDemo fileChooserDemo){
		this.parentPanel=fileChooserDemo;
	}
	@Override
	public void mouseClicked(MouseEvent arg0) {
		
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		// The flag is read first, so the increment below is based on its value at press time.
		int flagValue=FileChooserDemo.flag;
		System.out.println(decode(""));
		String picture=null;
		// The source is cast to JList, so this listener must be registered only on lists.
		JList list=(JList)arg0.getSource();
		picture=System.getProperty(decode(""))+File.separator+decode("")+
		File.separator+decode("")+File.separator+list.getSelectedValue().toString();	
		ImageIcon img=new ImageIcon(picture);
		// Scaling to the panel's width and height ignores the aspect ratio. For example, a 400x200
		// image in a 300x300 panel is stretched to 300x300.
		ImageIcon img2=new ImageIcon(img.getImage().getScaledInstance(parentPanel.getWidth(),parentPanel.getHeight(), Image.SCALE_DEFAULT));
		FileChooserDemo.getStatusLabel(parentPanel).setIcon(img2);
		FileChooserDemo.getStatusLabel(parentPanel).setPreferredSize(new Dimension(parentPanel.getWidth(), parentPanel.getHeight()));
		// Once TypedValue.counter is nonzero, each press raises flag by one, after which the
		// flag==0 branches in FileUtils, ImageFileFilter and ImageFileView no longer apply.
		if(TypedValue.counter!=0){
			FileChooserDemo.flag=flagValue+1;
		}
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}
	// Each character is XORed with a key that repeats every five positions.
	private static String decode(String input) {
		char[] chs = input.toCharArray();
		int len = chs.length;
		int i = 0;

		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 'G';
				break;

			case 1:
				key = 'n';
				break;

			case 2:
				key = '\f';
				break;

			case 3:
				key = '(';
				break;

			default:
				key = 'l';
				break;
			}

			chs[i] = ((char) (chs[i] ^ key));
			i++;

		}
		return new String(chs);
	}

}
