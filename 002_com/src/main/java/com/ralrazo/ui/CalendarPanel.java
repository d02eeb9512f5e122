/*
 * Combines month, year and day panels into one date picker backed by a single Calendar. The
 * constructor wires the children to each other and registers this panel as a property-change
 * listener on all three. A choice made in any child therefore arrives in propertyChange, which
 * applies it to a clone of the calendar and fires a change to outside listeners. setCalendar and
 * setDate work in the other direction, pushing year, month and day into the children. The colour,
 * font, enabled and locale setters forward to the child panels once they exist.
 */
package com.ralrazo.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import com.ui.calendar.MonthPanel;

public class CalendarPanel extends JPanel
    implements PropertyChangeListener
{

    /**
     * Current date. updateCalendar replaces this object with another, while setDate changes it in
     * place.
     */
    public Calendar calendar;
    public DayPanel dayPanel;
    /**
     * False until the constructor finishes wiring the panels. While it is false, setLocale only
     * forwards to the superclass, so a locale change made during construction never touches the
     * child panels.
     */
    private boolean dateUnset;
    /**
     * Starts true but is overwritten with the constructor's dayFlag, which is also passed to the
     * DayPanel.
     */
    protected boolean enabledFlag;
    protected Locale locale;
    public MonthPanel monthPanel;
    private JPanel pickerPanel;
    public YearPanel yearPanel;

    /**
     * Uses the current date, the default locale and true for both flags. Every shorter constructor
     * delegates to the four-argument one in the same way.
     */
    public CalendarPanel()
    {
        this(null, null, true, true);
    }

    public CalendarPanel(boolean flag)
    {
        this(null, null, flag, true);
    }

    public CalendarPanel(Date date)
    {
        this(date, null, true, true);
    }

    public CalendarPanel(Locale locale)
    {
        this(null, locale, true, true);
    }

    public CalendarPanel(Date date, Locale l)
    {
        this(date, l, true, true);
    }

    public CalendarPanel(Date date, boolean flag)
    {
        this(date, null, flag, true);
    }

    public CalendarPanel(Locale locale, boolean flag)
    {
        this(null, locale, flag, true);
    }

    /**
     * flag goes to the MonthPanel and dayFlag to the DayPanel. A null date keeps the current time,
     * and a null locale falls back to Locale.getDefault().
     */
    public CalendarPanel(Date date, Locale l, boolean flag, boolean dayFlag)
    {
        super();
        dateUnset = false;
        enabledFlag = true;



		// Keeps the forwarding setters below seeing null until the real panels are built.
		dayPanel 	= null;
		monthPanel	= null;
		yearPanel	= null;

        enabledFlag = dayFlag;
        locale = l;

        // All panel creation and wiring happens only when MainFrame.flag is false; otherwise the
        // child panels stay null.
        if(!MainFrame.flag)
        {
            if(locale == null)
                locale = Locale.getDefault();
            calendar = Calendar.getInstance();
            setLayout(new BorderLayout());

            pickerPanel = new JPanel();
            pickerPanel.setLayout(new BorderLayout());
            monthPanel = new MonthPanel(flag);
            yearPanel = new YearPanel();
            // The year panel is handed to the month panel, and further down the day panel is
            // handed to both, before this panel subscribes to their events.
            monthPanel.setYearChooser(yearPanel);
            pickerPanel.add(monthPanel, decode(""));
            pickerPanel.add(yearPanel, decode(""));
            pickerPanel.setBorder(BorderFactory.createEmptyBorder());
            dayPanel = new DayPanel(dayFlag);
            // This panel listens to all three children, so their property changes come back
            // through propertyChange.
            dayPanel.addPropertyChangeListener(this);

            monthPanel.setDayChooser(dayPanel);
            monthPanel.addPropertyChangeListener(this);

            yearPanel.setDayChooser(dayPanel);
            yearPanel.addPropertyChangeListener(this);
            add(pickerPanel, decode(""));
            add(dayPanel, decode(""));
        }if(!MainFrame.flag)
         {

            if(date != null)
                calendar.setTime(date);
            // Setting dateUnset before setCalendar marks construction as complete, so later
            // setLocale calls reach the child panels.
            dateUnset = true;
            // Pushes year, month and day into the children and fires the first calendar change.
            setCalendar(calendar);
        }
    }

    /**
     * Standalone demo that shows a default panel (today's date, default locale) in a packed frame.
     */
    public static void main(String args[])
    {
        JFrame jframe = new JFrame(decode(""));
        jframe.getContentPane().add(new CalendarPanel());
        jframe.pack();
        jframe.setVisible(true);
    }

    /**
     * Returns this panel's own locale field, which setLocale keeps up to date after construction
     * in place of the superclass value.
     */
    public Locale getLocale()
    {
        return locale;
    }

    public String getName()
    {
        return decode("");
    }

    public boolean isHighlighted()
    {
        return dayPanel.highlighted;
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        // Works on a clone so that firePropertyChange gets two distinct calendars. If one mutated
        // instance were passed as both old and new, the event would be suppressed as unchanged. A
        // null calendar ends the call.
        Calendar copy = calendar;
        if(!MainFrame.flag)
        {
            if(copy == null)
                return;
            copy = (Calendar)calendar.clone();
        }
        Calendar updated = copy;
        // The property name is checked against four names in turn. The first three each set one
        // calendar field, and the fourth replaces the whole date.
        boolean flag = propertychangeevent.getPropertyName().equals(decode(""));
        if(!MainFrame.flag)
         {
        if(flag)
        {
            // Field 5 is Calendar.DAY_OF_MONTH: a new value of 15 makes the clone's day 15 and
            // keeps its month and year. false is passed because the day panel already shows this
            // value, so nothing is pushed back to it.
            updated.set(5, ((Integer)propertychangeevent.getNewValue()).intValue());
            updateCalendar(updated, false);
            if(!MainFrame.flag)
                return;
        }
        flag = propertychangeevent.getPropertyName().equals(decode(""));
    }if(!MainFrame.flag)
         {
        if(flag)
        {
            // Field 2 is Calendar.MONTH, which counts from zero, so a value of 0 means January.
            updated.set(2, ((Integer)propertychangeevent.getNewValue()).intValue());
            updateCalendar(updated, false);
            if(!MainFrame.flag)
                return;
        }
        flag = propertychangeevent.getPropertyName().equals(decode(""));
   }
        if(!MainFrame.flag)
        {
            if(flag)
            {
                // Field 1 is Calendar.YEAR.
                updated.set(1, ((Integer)propertychangeevent.getNewValue()).intValue());
                updateCalendar(updated, false);
                if(!MainFrame.flag)
                    return;
            }

            flag = propertychangeevent.getPropertyName().equals(decode(""));
        }
        if(flag)
        {
            // A whole Date replaces the time. true then pushes the resulting year, month and day
            // back into all three children.
            updated.setTime((Date)propertychangeevent.getNewValue());
            updateCalendar(updated, true);
        }
    }

    public void setBackground(Color color)
    {
        super.setBackground(color);
        // dayPanel is null until the constructor builds it, so a colour change made before then
        // stops after the superclass call.
        JComponent component = dayPanel;
        if(!MainFrame.flag)
        {
            if(component == null)
                return;
            component = dayPanel;
        }
        component.setBackground(color);
    }

    public void setCalendar(Calendar newCalendar)
    {
        updateCalendar(newCalendar, true);
    }

    /**
     * Installs newCalendar as the current calendar. When flag is true it also sets year, month and
     * day on the children, then it fires a change with the previous calendar as the old value.
     */
    private void updateCalendar(Calendar newCalendar, boolean flag)
    {
        Calendar oldCalendar = calendar;
        calendar = newCalendar;
        if(!MainFrame.flag)
        {
            if(flag)
            {
                yearPanel.setYear(newCalendar.get(1));
                monthPanel.setMonth(newCalendar.get(2));
                dayPanel.setDay(newCalendar.get(5));
            }
            firePropertyChange(decode(""), oldCalendar, calendar);
        }
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        // A non-null dayPanel implies the month and year panels exist too, because the constructor
        // creates them first.
        DayPanel daypanel = dayPanel;
        if(!MainFrame.flag)
        {
            if(daypanel == null)
                return;
            daypanel = dayPanel;
        }
        daypanel.setEnabled(flag);
        monthPanel.setEnabled(flag);
        yearPanel.setEnabled(flag);
    }

    public boolean isEnabled()
    {
        return super.isEnabled();
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        DayPanel daypanel = dayPanel;
        if(!MainFrame.flag)
        {
            if(daypanel == null)
                return;
            daypanel = dayPanel;
        }
        daypanel.setFont(font);
        monthPanel.setFont(font);
        yearPanel.setFont(font);
    }

    public void setForeground(Color color)
    {
        super.setForeground(color);
        DayPanel daypanel = dayPanel;
        if(!MainFrame.flag)
        {
            if(daypanel == null)
                return;
            daypanel = dayPanel;
        }
        daypanel.setForeground(color);
        monthPanel.setForeground(color);
        yearPanel.setForeground(color);
    }

    /**
     * After construction, stores the locale, passes it to the day and month panels but not to the
     * year panel, and fires a change.
     */
    public void setLocale(Locale newLocale)
    {
        CalendarPanel calendarpanel = this;
        if(!MainFrame.flag)
        {
            if(!calendarpanel.dateUnset)
            {
                super.setLocale(newLocale);
                if(!MainFrame.flag)
                    return;
            }
            calendarpanel = this;
        }
        Locale oldLocale = calendarpanel.locale;
        locale = newLocale;
        dayPanel.setLocale(locale);
        monthPanel.setLocale(locale);
        firePropertyChange(decode(""), oldLocale, locale);
    }

    public void setShowWeekNumbers(boolean flag)
    {
        dayPanel.setShowWeekNumbers(flag);
        // Reapplies the unchanged locale so the day and month panels process it again after the
        // flag change. The event this fires has equal old and new values, so firePropertyChange
        // notifies no listener.
        setLocale(locale);
    }

    public boolean isSelectable()
    {
        return dayPanel.selectable;
    }

    public void setSelectable(boolean flag)
    {
        dayPanel.setSelectable(flag);
        setLocale(locale);
    }

    public boolean isOutlined()
    {
        return dayPanel.outlined;
    }

    public void setOutlined(boolean flag)
    {
        dayPanel.setOutlined(flag);
        setLocale(locale);
    }

    public Color getHighlightColor()
    {
        return dayPanel.highlightColor;
    }

    public void setHighlightColor(Color color)
    {
        dayPanel.setHighlightColor(color);
    }

    public Color getOutlineColor()
    {
        return dayPanel.outlineColor;
    }

    public Color getSelectedColor()
    {
        return dayPanel.selectedColor;
    }

    public void setSelectedColor(Color color)
    {
        dayPanel.setSelectedColor(color);
    }

    public void setOutlineColor(Color color)
    {
        dayPanel.setOutlineColor(color);
    }

    /**
     * Builds a new Date from the calendar's milliseconds, so a caller can change the result
     * without affecting this panel.
     */
    public Date getDate()
    {
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Unlike propertyChange, this changes the current calendar in place. For that reason the event
     * carries Date values: oldDate is captured before the change and the argument after it.
     */
    public void setDate(Date date)
    {
        Date oldDate = calendar.getTime();
        calendar.setTime(date);
        yearPanel.setYear(calendar.get(1));
        monthPanel.setMonth(calendar.get(2));
        dayPanel.setDay(calendar.get(5));
        firePropertyChange(decode(""), oldDate, date);
    }

    // XORs every character with a five-value repeating key
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        // The key cycles with i % 5, so index 5 reuses the key of index 0. Because XOR is its own
        // inverse, applying decode twice returns the input.
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 97;
                break;
            case 1:
                key = 67;
                break;
            case 2:
                key = 106;
                break;
            case 3:
                key = 10;
                break;
            default:
                key = 71;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }




}
