/*
 * Relays one named property from a source to a target. On each property-change event whose name
 * matches, the new value is passed to a reflected setter on the target component.
 */
package com.ralrazo.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;

class PropertyBinder
    implements PropertyChangeListener
{

    private final MainFrame frame;
    private final JComponent component;
    private final Method method;

    PropertyBinder(MainFrame mainframe, Method method, JComponent jcomponent)
    {
        frame = mainframe;
        this.method = method;
        component = jcomponent;
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        try
        {
            String s = propertychangeevent.getPropertyName();
            // An event with any other name returns at once. The name check and the call happen
            // only while MainFrame.flag is false.
            if(!MainFrame.flag)
            {
                if(!s.equals(decode("")))
                    return;
                // Any reflection failure is swallowed silently by the empty catch, including a new
                // value of the wrong type for the setter.
                method.invoke(component, new Object[] {
                    propertychangeevent.getNewValue()
                });
            }
        }
        catch(Exception exception) { }
    }

    // XORs every character with a five-value repeating key
    private static String decode(String s)
    {
        // The key cycles with i % 5, so applying decode twice returns the original string.
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 56;
                break;
            case 1:
                key = 51;
                break;
            case 2:
                key = 65;
                break;
            case 3:
                key = 50;
                break;
            default:
                key = 31;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
