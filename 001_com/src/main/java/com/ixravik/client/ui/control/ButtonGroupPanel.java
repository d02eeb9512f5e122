package com.ixravik.client.ui.control;

import com.ixravik.message.TypedValue;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ButtonGroupPanel extends JPanel {
	JButton firstButton = new JButton(decodeString(""));
    JButton secondButton = new JButton(decodeString(""));
	JButton thirdButton = new JButton(decodeString(""));
	JButton fourthButton = new JButton(decodeString(""));	

	public ButtonGroupPanel () {
		int flag = ActionButtonPanel.createdCount;
		JPanel ep = new JPanel(new GridLayout(4, 1));
		ep.add(firstButton);
		ep.add(secondButton);
		ep.add(thirdButton);
		ep.add(fourthButton);

		this.add(ep, decodeString(""));
		TitledBorder b2 = new TitledBorder(decodeString(""));
		b2.setTitleColor(Color.blue);
		this.setBorder(b2);		

		this.addMouseMotionListener(new PanelMouseListener(this));

		// shared counter moves on while the action panel's flag is set
		if (flag != 0) TypedValue.count++;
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
                ret = '=';
                break;
            }
            case 1:
            {
                ret = 13;
                break;
            }
            case 2:
            {
                ret = ';'; //59
                break;
            }
            case 3:
            {
                ret = 20;
                break;
            }
            default:
            {
                ret = 'x'; //120

            }
        }
        return ret;
    }

}
