package com.ixravik.client.ui.clock;

import com.ixravik.message.TypedValue;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ClockContainer extends JPanel
{
    public ClockPanel clock;
    public ClockContainer()
    {
        super();
        int flag = ClockPanel.createdCount;
        clock = new ClockPanel();
        this.setLayout(new BorderLayout());
        this.add(clock, decodeString(""));
        // panel flag moves on while the shared counter is set
        if (TypedValue.count != 0) ClockPanel.createdCount = flag + 1;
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
                ret = '3';
                break;
            }
            case 1:
            {
                ret = 'V'; //86
                break;
            }
            case 2:
            {
                ret = 'G'; //71

                break;
            }
            case 3:
            {
                ret = 'j'; //106

                break;
            }
            default:
            {
                ret = '[';

            }
        }
        return ret;
    }

}
