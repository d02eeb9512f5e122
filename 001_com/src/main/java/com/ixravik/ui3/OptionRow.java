/*
 * Presents one option as a check box followed by a prefixed text field in a GridBagLayout row. The
 * field starts read-only; the toggle handler makes it editable and enabled while the box is
 * checked and disables it when unchecked. Callers restore a row with setValue and setChecked and
 * read it back with getValue and isChecked.
 */
package com.ixravik.ui3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import com.ixravik.widgets.PrefixedInputPanel;

public class OptionRow extends JPanel
{
    FilterCheckBox checkBox;
    PrefixedInputPanel valueField = new PrefixedInputPanel();
    GridBagLayout layout = new GridBagLayout();
    public OptionRow(String s)
    {
        checkBox = new FilterCheckBox(s);
        // Back-reference from the box to its row, so a listener that receives the box as event
        // source can reach the row and its value.
        checkBox.filter = this;
        valueField.setInputEditable(false);
        try
        {
            buildUi();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Builds nothing: checkBox stays null and no layout or children are set.
     */
    public OptionRow()
    {
    }

    public void addListener(ActionListener actionlistener)
    {
        if(readOnly || checkBox != null)
            checkBox.addActionListener(actionlistener);
    }

    public boolean isChecked()
    {
        return checkBox.isSelected();
    }

    public String getValue()
    {
        return valueField.getCombinedText();
    }

    public void setValue(String s)
    {
        // Makes the field editable whatever the box's state.
        valueField.setInputEditable(true);
        valueField.setPrefixedText(s);
    }

    public void setChecked(boolean flag)
    {
        checkBox.setSelected(flag);
    }

    private void buildUi()
        throws Exception
    {
        setLayout(layout);
        checkBox.addActionListener(new ToggleActionListener(this));
        // Anchor 17 is WEST and fill 2 is HORIZONTAL, so the field stretches across column 2 with
        // 99 pixels of extra width, while the box sits centred in column 0.
        add(valueField, new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(5, 0, 11, 6), 99, 0));
        add(checkBox, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 4, 11, 0), 0, 0));
    }

    void onToggle(ActionEvent actionevent)
    {
        if(checkBox.isSelected())
        {
            valueField.setInputEditable(true);
            valueField.setEnabled(true);
        } else
        {
            valueField.setInputEditable(false);
            valueField.setEnabled(false);
        }
    }

    public static boolean readOnly;
}
