package com.ralrazo.ui;

import java.awt.Color;

import com.ui.calendar.AppState;

/**
 * Day chooser of the calendar panel: the calendar panel's day chooser of 001
 * (the calendar library's), with the decoration settings this panel reads and sets.
 */
public class DayPanel extends AppState
{
    public boolean highlighted = true;
    public boolean selectable = true;
    public boolean outlined = true;
    public Color highlightColor = getDecorationBackgroundColor();
    public Color outlineColor = getSundayForeground();

    public DayPanel(boolean showWeekNumbers)
    {
        super(showWeekNumbers);
    }

    public void setShowWeekNumbers(boolean flag)
    {
        setWeekVisible(flag);
    }

    public void setSelectable(boolean flag)
    {
        selectable = flag;
        setDecorationBackgroundVisible(flag);
    }

    public void setOutlined(boolean flag)
    {
        outlined = flag;
        setDecorationBordersVisible(flag);
    }

    public void setHighlightColor(Color color)
    {
        highlightColor = color;
        setHeaderColor(color);
    }

    public void setOutlineColor(Color color)
    {
        outlineColor = color;
        setSundayForeground(color);
    }
}
