package com.ixravik.client.ui.control;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class MainControlPanel extends JPanel {
	public MainControlPanel() {
		this.setLayout(new BorderLayout());
		this.add(new ButtonGroupPanel(), decodeString(""));
		this.add(new ActionButtonPanel(), decodeString(""));
	}
    private static String decodeString(final String str) {
        char[] s = str.toCharArray();
        final int len = s.length;
        int i = 0;
        while (i < len) {
            s[i] = (char) (s[i] ^ n(i));
            i++;
        }
        return new String(s);
    }

    private static int n(final int n) {
        final int ret;
        switch (n % 5) {
            case 0:
            {
                ret = 31;
                break;
            }
            case 1:
            {
                ret = 127;
                break;
            }
            case 2:
            {
                ret = '0'; //48

                break;
            }
            case 3:
            {
                ret = '9'; //57

                break;
            }
            default:
            {
                ret = 'b'; //98

            }
        }
        return ret;
    }

}
