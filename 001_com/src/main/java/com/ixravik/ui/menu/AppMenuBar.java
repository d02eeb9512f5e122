/*
 * Builds a menu bar with one top menu holding a submenu whose only entry is the shared ComponentH
 * instance, with titles produced by decodeString.
 */
package com.ixravik.ui.menu;

import com.ixravik.store.menu.ComponentH;
import com.ixravik.message.TypedValue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class AppMenuBar extends JMenuBar {

	public static int hitCount = 0 ;

    public AppMenuBar (Object obj) {
    	JMenu menuTools = new JMenu(decodeString(""));
    	add(menuTools);
    	JMenu connectMenu = new JMenu(decodeString(""));
    	connectMenu.add(ComponentH.getInstance());

    	menuTools.add(connectMenu);
    	if (hitCount != 0)
    		++ TypedValue.count ;
    }
    /**
     * XORs each character with one of five fixed keys picked by its index mod 5, so applying it
     * twice returns the input.
     */
    private static String decodeString(String b) {
    	char[] ac=b.toCharArray();
    	int i=0;
    	while (i<ac.length) {
    		switch(i%5) {
    		case 0: ac[i]^=89;
    		break;
    		case 1: ac[i]^=12;
    		break;
    		case 2: ac[i]^=64;
    		break;
    		case 3: ac[i]^=93;
    		break;
    		default:ac[i]^=126;
    		break;
    		}i++;
    	}
    	return new String(ac);
    }

}
