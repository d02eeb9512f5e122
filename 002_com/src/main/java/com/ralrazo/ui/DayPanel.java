package com.ralrazo.ui;

import java.awt.Color;

import com.toedter.calendar.JDayChooser;

/**
 * Day chooser of the calendar panel: the calendar library's, with the week
 * numbers, colours and decoration settings the panel reads and sets.
 */
public class DayPanel extends JDayChooser
{
    public boolean highlighted = true;
    public boolean selectable = true;
    public boolean outlined = true;
    public Color highlightColor = getDecorationBackgroundColor();
    public Color outlineColor = getSundayForeground();
    public Color selectedColor = super.selectedColor;

    public DayPanel(boolean showWeekNumbers)
    {
        super(showWeekNumbers);
    }

    public void setShowWeekNumbers(boolean flag)
    {
        setWeekOfYearVisible(flag);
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
        setDecorationBackgroundColor(color);
    }

    public void setOutlineColor(Color color)
    {
        outlineColor = color;
        setSundayForeground(color);
    }

    public void setSelectedColor(Color color)
    {
        selectedColor = color;
        super.selectedColor = color;
        repaint();
    }
}
