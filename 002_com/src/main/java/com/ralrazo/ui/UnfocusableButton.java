/*
 * JButton that reports itself as unfocusable and ignores every addMouseListener call, so none of
 * those listeners is kept.
 */
package com.ralrazo.ui;

import java.awt.event.MouseListener;

import javax.swing.JButton;

class UnfocusableButton
    extends JButton
{

    private final DayPanel dayPanel;

    UnfocusableButton(DayPanel daypanel)
    {
        dayPanel = daypanel;
    }

    public void addMouseListener(MouseListener mouselistener)
    {
    }

    public boolean isFocusable()
    {
        return false;
    }
}
