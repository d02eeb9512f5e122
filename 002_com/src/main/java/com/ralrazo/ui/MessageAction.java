/*
 * Action that shows an information message dialog (JOptionPane type 1, INFORMATION_MESSAGE) over a
 * frame. The action's name, the dialog's message and its title all come from decode.
 */
package com.ralrazo.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class MessageAction extends AbstractAction
{

    private MainFrame frame;
    private final MainFrame owner;

    /**
     * The first argument is kept as owner. The second is stored as frame and is the parent the
     * dialog is shown over.
     */
    MessageAction(MainFrame mainframe, MainFrame parent)
    {
        super(decode(""));
        owner = mainframe;
        frame = parent;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        JOptionPane.showMessageDialog(frame, decode(""), decode(""), 1);
    }

    // XORs every character with a five-value repeating key
    private static String decode(String s)
    {
        // The key repeats every five characters, and applying decode a second time restores the
        // input.
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 95;
                break;
            case 1:
                key = 14;
                break;
            case 2:
                key = 2;
                break;
            case 3:
                key = 75;
                break;
            default:
                key = 58;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
