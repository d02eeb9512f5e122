/*
 * Switches the application's look and feel from a radio-button menu. When an item becomes
 * selected, the LookAndFeelInfo stored in its client property is installed through UIManager. The
 * frame's component tree is then refreshed, and the split pane's divider has its border removed.
 */
package com.ralrazo.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

class LookAndFeelListener
    implements ItemListener
{

    private final MainFrame frame;

    LookAndFeelListener(MainFrame mainframe)
    {
        frame = mainframe;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        JRadioButtonMenuItem jradiobuttonmenuitem = (JRadioButtonMenuItem)itemevent.getSource();
        Object obj = jradiobuttonmenuitem;
        if(!MainFrame.flag)
        {
            // Deselection events return here, so a switch between items acts only on the newly
            // selected item.
            if(!((JRadioButtonMenuItem)obj).isSelected())
                return;
            obj = jradiobuttonmenuitem.getClientProperty(decode(""));
        }
        javax.swing.UIManager.LookAndFeelInfo lookandfeelinfo = (javax.swing.UIManager.LookAndFeelInfo)obj;
        try
        {
            UIManager.setLookAndFeel(lookandfeelinfo.getClassName());
            // updateComponentTreeUI must follow setLookAndFeel so that existing components pick up
            // the new UI delegates. The divider is read after this, from the split pane's new UI.
            SwingUtilities.updateComponentTreeUI(frame);
            // If the new look and feel's split pane UI is not a BasicSplitPaneUI, the cast throws,
            // and the catch below reports the error.
            BasicSplitPaneDivider basicsplitpanedivider = ((BasicSplitPaneUI)MainFrame.getSplitPane(frame).getUI()).getDivider();
            obj = basicsplitpanedivider;
            if(!MainFrame.flag)
            {
                if(obj == null)
                    return;
                obj = basicsplitpanedivider;
            }
            ((BasicSplitPaneDivider) (obj)).setBorder(null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Failures produce a stack trace plus one line with the exception message on standard
            // error.
            System.err.println((new StringBuffer()).append(decode("")).append(exception.getMessage()).toString());
        }
    }

    // XORs every character with a five-value repeating key
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 80;
                break;
            case 1:
                key = 62;
                break;
            case 2:
                key = 104;
                break;
            case 3:
                key = 117;
                break;
            default:
                key = 87;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
