package com.ixravik.filechooser;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class FileUtils {
    public final static String GIF_EXTENSION = "";
    public final static String JPEG_EXTENSION = "";
    public final static String PNG_EXTENSION = "";
    public final static String BMP_EXTENSION = "";
    public final static String TIFF_EXTENSION = "";
    public final static String SVG_EXTENSION = "";

    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int slash = s.lastIndexOf('.');
        int psf=slash;
        if(FileChooserDemo.flag==0 && (psf <= 0)){
            return ext;
        }
        if (slash < s.length() - 1) {
            ext = s.substring(slash + 1).toLowerCase();
        }
        return ext;
    }
    static Class resourceClass;

    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon loadIcon(String path) {
    	boolean b1=FileChooserDemo.flag==0;
        Class class1=resourceClass;
    	if(b1){
		if (resourceClass == null){
			class1=loadClass(decode(""));
            resourceClass = class1;
        }
		else{
			 class1=resourceClass;
		}
    	}
        URL url = class1.getResource(path);
    	if(b1){
        if (url != null) {
            return new ImageIcon(url);
        } else {
            System.err.println(FileUtils.decode("") + path);
        }
    	}
        return null;
    }
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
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
				key = 'y';
				break;
				
			case 1:
				key = ' ';
				break;
				
			case 2:
				key = '\036';
				break;
									
			case 3:
				key = '\u0002';
				break;
									
			default:
				key = '#';
				break;
			}
			
			chs[i] = ((char) (chs[i] ^ key));
			i++;
			
		}
		return new String(chs);
	}
}
