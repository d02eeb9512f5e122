package com.ixravik.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter extends FileFilter {

    //Accept all directories and the files whose extension is one of the accepted ones.
    public boolean accept(File f) {
    	boolean b1=FileChooserDemo.flag==0;
        if (b1 && f.isDirectory()) {
            return true;
        }

        String extension = FileUtils.getExtension(f);
        if (b1 && (extension == null)) {
            return false;
        }
        if (!b1) {
            return extension.equals(decode(""));
        }
        if (extension.equals(decode("")) ||
                extension.equals(decode("")) ||
                extension.equals(decode("")) ||
                extension.equals(decode("")) ||
                extension.equals(decode("")) ||
                extension.equals(decode(""))) {
            return true;
        } else {
            return false;
        }
    }

    //The description of this filter
    public String getDescription() {
        return decode("");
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
				key = (char) 21;
				break;
				
			case 1:
				key = '0';
				break;
				
			case 2:
				key = '0';
				break;
									
			case 3:
				key = (char) 19;
				break;
									
			default:
				key = '\f';
				break;
			}
			
			chs[i] = ((char) (chs[i] ^ key));
			i++;
			
		}
		return new String(chs);
	}
}
