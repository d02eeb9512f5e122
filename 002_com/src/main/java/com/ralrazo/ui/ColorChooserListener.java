/*
 * Lets the user pick a colour for a component property. The button's action opens a colour dialog,
 * paints the button with the chosen colour and passes that colour to a reflected setter on the
 * target component.
 */
package com.ralrazo.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

class ColorChooserListener
    implements ActionListener
{

    private final MainFrame frame;
    private final JButton button;
    /**
     * The colour the dialog opens on. It is fixed at construction, so every dialog starts from
     * this colour rather than from the last choice.
     */
    private final Color color;
    private final JComponent component;
    private final Method method;

    ColorChooserListener(MainFrame mainframe, Color color, JButton jbutton, Method method, JComponent jcomponent)
    {
        frame = mainframe;
        this.color = color;
        button = jbutton;
        this.method = method;
        component = jcomponent;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // showDialog blocks until the dialog closes and returns null on cancel. Whatever it
        // returns is applied as it is, both to the button background and to the setter.
        Color chosen = JColorChooser.showDialog(frame, decode(""), color);
        button.setBackground(chosen);
        try
        {
            method.invoke(component, new Object[] {
                chosen
            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    // XORs every character with a five-value repeating key
    private static String decode(String s)
    {
        // The key cycles with i % 5, and running decode twice restores the input.
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 52;
                break;
            case 1:
                key = 89;
                break;
            case 2:
                key = 2;
                break;
            case 3:
                key = 81;
                break;
            default:
                key = 96;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
