package com.ixravik.client.ui.control;

import com.ixravik.message.TypedValue;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ActionButtonPanel extends JPanel {
	private JButton startButton = new JButton(decodeString(""));
	private JButton stopButton = new JButton(decodeString(""));
	private JButton resetButton = new JButton(decodeString(""));

	public ActionButtonPanel() {
		int flag = createdCount;
		JPanel bp = new JPanel(new GridLayout(3, 1));
		bp.add(startButton);
		bp.add(stopButton);
		bp.add(resetButton);

		this.add(bp, decodeString(""));

		TitledBorder b2 = new TitledBorder(decodeString(""));
		b2.setTitleColor(Color.blue);

		this.setBorder(b2);		

		this.addMouseMotionListener(new ControlMouseListener(this));

		bindActions();

		// own flag moves on while the shared counter is set
		if (TypedValue.count != 0) createdCount = flag + 1;
	}

	public void bindActions() {
		startButton.addActionListener(new ControlActionListener(this));
		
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
                ret = '+';
                break;
            }
            case 1:
            {
                ret = '!';
                break;
            }
            case 2:
            {
                ret = ':'; //58
                break;
            }
            case 3:
            {
                ret = '\'';
                break;
            }
            default:
            {
                ret = 'n'; //110

            }
        }
        return ret;
    }

	public static int createdCount = 0;
}
