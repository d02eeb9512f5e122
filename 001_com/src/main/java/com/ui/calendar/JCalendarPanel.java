/*
 * Builds a date picker panel with month and year choosers on top and a day chooser below, and
 * keeps a Calendar in step with them. The panel listens for property changes from all three
 * choosers, copies each change into a cloned Calendar and fires its own change event with the old
 * and new values. Setting a whole date or calendar pushes year, month and day back down to the
 * choosers. When ToolBar.active is true, construction is skipped and most methods bypass their
 * null guards, so the child panels stay null.
 */
package com.ui.calendar;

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

public class JCalendarPanel
  extends JPanel
  implements PropertyChangeListener
{
  /**
   * Holds the current selection; propertyChange replaces it with a modified clone, while setDate
   * changes it in place.
   */
  public Calendar calendar;
  public AppState dayPanel = null;
  /**
   * Stays false until the constructor has built the child panels, so setLocale calls made before
   * then reach only the superclass.
   */
  private boolean ready = false;
  protected boolean showDays = true;
  protected Locale locale;
  public MonthPanel monthPanel = null;
  private JPanel selectorPanel;
  /**
   * Receives year updates in updateCalendar and setDate, and is handed to monthPanel through
   * setYearChooser.
   */
  public ExitListener yearPanel = null;
  
  public JCalendarPanel()
  {
    this(null, null, true, true);
  }
  
  public JCalendarPanel(boolean input)
  {
    this(null, null, input, true);
  }
  
  public JCalendarPanel(Date input)
  {
    this(input, null, true, true);
  }
  
  public JCalendarPanel(Locale input)
  {
    this(null, input, true, true);
  }
  
  public JCalendarPanel(Date newDate, Locale newLocale)
  {
    this(newDate, newLocale, true, true);
  }
  
  public JCalendarPanel(Date newDate, boolean newDecorations)
  {
    this(newDate, null, newDecorations, true);
  }
  
  public JCalendarPanel(Locale newLocale, boolean newDecorations)
  {
    this(null, newLocale, newDecorations, true);
  }
  
  /**
   * Every shorter constructor delegates here, passing null for a missing date or locale and true
   * for a missing flag; a null locale becomes the default locale and a null date keeps the current
   * time.
   */
  public JCalendarPanel(Date newDate, Locale newLocale, boolean newDecorations, boolean showDay)
  {
      
      boolean doit = ToolBar.active;
      this.showDays = showDay;
      this.locale = newLocale;
      
      if(!doit) {
          if(this.locale == null)
              this.locale = Locale.getDefault();
          this.calendar = Calendar.getInstance();
          setLayout(new BorderLayout());
          
          this.selectorPanel = new JPanel();
          this.selectorPanel.setLayout(new BorderLayout());
          this.monthPanel = new MonthPanel(newDecorations);
          this.yearPanel = new ExitListener();
          this.monthPanel.setYearChooser(this.yearPanel);
          
          this.selectorPanel.add(this.monthPanel, xorDecode(""));
          this.selectorPanel.add(this.yearPanel, xorDecode(""));
          this.selectorPanel.setBorder(BorderFactory.createEmptyBorder());
          
          this.dayPanel = new AppState(showDay);
          
          // The panel registers as a listener on each chooser so that its day, month and year
          // changes flow into propertyChange.
          this.dayPanel.addPropertyChangeListener(this);
          this.monthPanel.setDayChooser(this.dayPanel);
          this.monthPanel.addPropertyChangeListener(this);
          this.yearPanel.setDayChooser(this.dayPanel);
          this.yearPanel.addPropertyChangeListener(this);
          add(this.selectorPanel, xorDecode(""));
          add(this.dayPanel, xorDecode(""));
      }
      if(!doit) {
          if(newDate != null)
              this.calendar.setTime(newDate);
          // ready must be true before setCalendar so that later locale changes reach the child
          // panels; setCalendar then pushes the initial year, month and day to the choosers and
          // fires the first calendar event.
          this.ready=true;
          setCalendar(this.calendar);
      }
  }
  
  /**
   * Opens a frame holding a default panel so it can be viewed on its own.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame(xorDecode(""));
    frame.getContentPane().add(new JCalendarPanel());
    frame.pack();
    frame.setVisible(true);
  }
  
  public Locale getLocale()
  {
    return this.locale;
  }
  
  public String getName()
  {
    return xorDecode("");
  }
  
  public boolean isHeaderVisible()
  {
    return this.dayPanel.headerVisible;
  }
  
public void propertyChange(PropertyChangeEvent event) {
	boolean doit = ToolBar.active;
	Calendar currentCal = this.calendar;
	if(!doit){
		if (currentCal == null)
			return;
		// A clone is edited so that updateCalendar can fire with distinct old and new Calendar
		// objects; editing this.calendar in place would make both sides equal, and no event would
		// be delivered.
		currentCal = (Calendar) this.calendar.clone();
	}
	Calendar availableCal = currentCal;
	boolean ivalid = event.getPropertyName().equals(xorDecode(""));
	if(!doit){
		if (ivalid) {
			// Field 5 is Calendar.DAY_OF_MONTH, 2 is MONTH and 1 is YEAR; these branches pass
			// false so the chooser that sent the change is not set again.
			availableCal.set(5, ((Integer) event.getNewValue()).intValue());
			updateCalendar(availableCal, false);
			return;
		}
		ivalid = event.getPropertyName().equals(xorDecode(""));
		if (ivalid) {
			availableCal.set(2, ((Integer) event.getNewValue()).intValue());
			updateCalendar(availableCal, false);
			return;
		}
		ivalid = event.getPropertyName().equals(xorDecode(""));
		if (ivalid) {
			availableCal.set(1, ((Integer) event.getNewValue()).intValue());
			updateCalendar(availableCal, false);
			return;
		}
		ivalid = event.getPropertyName().equals(xorDecode(""));
	}
	// Only a whole-date change reaches this branch, and it passes true so all three choosers are
	// updated from the new time.
	if (ivalid) {
		availableCal.setTime((Date) event.getNewValue());
		updateCalendar(availableCal, true);
	}
}
  
  public void setBackground(Color lightColor)
  {
    super.setBackground(lightColor);
    JComponent visibleComponent = this.dayPanel;
    boolean doit = ToolBar.active;
    if(!doit){
    	// dayPanel is null until the constructor builds it, so calls made earlier, for example
    	// during superclass construction, affect only this panel.
    	if (visibleComponent == null)
    		return;
    	visibleComponent = this.dayPanel;
    }
    visibleComponent.setBackground(lightColor);
  }
  
  public void setCalendar(Calendar newDate)
  {
    updateCalendar(newDate, true);
  }
  
  /**
   * Swaps in the new calendar and fires with the previous one as the old value; when doit is true
   * it also sets year, month and day on the choosers, in that order.
   */
  private void updateCalendar(Calendar input, boolean doit)
  {
    Calendar provideCal = this.calendar;
    this.calendar = input;
    boolean available = ToolBar.active;
    
    if(!available) {
    	if (doit) {
    		this.yearPanel.setYear(input.get(1));
    		this.monthPanel.setMonth(input.get(2));
    		this.dayPanel.setDay(input.get(5));
    	}
    	firePropertyChange(xorDecode(""), provideCal, this.calendar);
    }
  }
  
  public void setEnabled(boolean invalid)
  {
    super.setEnabled(invalid);
    AppState visibleComponent = this.dayPanel;
    boolean doit = ToolBar.active;
    
    if(!doit) {
    	if (visibleComponent == null)
    		return;
    	visibleComponent = this.dayPanel;
    }
    visibleComponent.setEnabled(invalid);
    // monthPanel and yearPanel are not null-checked here because they are created together with
    // dayPanel, so the dayPanel guard covers them.
    this.monthPanel.setEnabled(invalid);
    this.yearPanel.setEnabled(invalid);
  }
  
  public boolean isEnabled()
  {
    return super.isEnabled();
  }
  
  public void setFont(Font font)
  {
    super.setFont(font);
    AppState visibleComponent = this.dayPanel;
    boolean doit = ToolBar.active;
    if(!doit) {
        if (visibleComponent == null)
            return;
        visibleComponent = this.dayPanel;
    }
    visibleComponent.setFont(font);
    this.monthPanel.setFont(font);
    this.yearPanel.setFont(font);
  }
  
  public void setForeground(Color color)
  {
    super.setForeground(color);
    AppState visibleComponent = this.dayPanel;
    boolean doit = ToolBar.active;
    if(!doit) {
    	if (visibleComponent == null)
    		return;
    	visibleComponent = this.dayPanel;
    }
    visibleComponent.setForeground(color);
    this.monthPanel.setForeground(color);
    this.yearPanel.setForeground(color);
  }
  
  public void setLocale(Locale newLocale)
  {
      boolean raw = ToolBar.active;
              
      JCalendarPanel doit = this;
      
      if(!raw) {
          // Before construction finishes the child panels may not exist, so only the superclass
          // locale is set and no event fires.
          if(!(doit.ready)) {
              super.setLocale(newLocale);
              return;
          }
      }
    Locale oldLocale = doit.locale;
    this.locale = newLocale;
    this.dayPanel.setLocale(this.locale);
    this.monthPanel.setLocale(this.locale);
    // Equal non-null old and new locales produce no event, which is the case when the visibility
    // setters re-apply the current locale.
    firePropertyChange(xorDecode(""), oldLocale, this.locale);
  }
  
  public void setHeaderVisible(boolean inputVisible)
  {
    this.dayPanel.setHeaderVisible(inputVisible);
    // Re-applies the current locale so the day and month panels receive setLocale again; the
    // locale itself is unchanged, so no locale event is fired.
    setLocale(this.locale);
  }
  
  public boolean isWeekVisible()
  {
    return this.dayPanel.weekVisible;
  }
  
  public void setWeekVisible(boolean newWeekVisible)
  {
    this.dayPanel.setWeekVisible(newWeekVisible);
    setLocale(this.locale);
  }
  
  public boolean isTodayVisible()
  {
    return this.dayPanel.todayVisible;
  }
  
  public void setTodayVisible(boolean newTodayVisible)
  {
    this.dayPanel.setTodayVisible(newTodayVisible);
    setLocale(this.locale);
  }
  
  public Color getHeaderColor()
  {
    return this.dayPanel.headerColor;
  }
  
  public void setHeaderColor(Color supportColor)
  {
    this.dayPanel.setHeaderColor(supportColor);
  }
  
  public Color getDayColor()
  {
    return this.dayPanel.dayColor;
  }
  
  public Color getSelectedColor()
  {
    return this.dayPanel.selectedColor;
  }
  
  public void setDayColor(Color newDayColor)
  {
    this.dayPanel.setDayColor(newDayColor);
  }
  
  public void setSelectedColor(Color newSelectedColor)
  {
    this.dayPanel.setSelectedColor(newSelectedColor);
  }
  
  public Date getDate()
  {
    // Returns a new Date built from the millisecond time, so callers cannot change the panel's
    // calendar through the returned object.
    return new Date(this.calendar.getTimeInMillis());
  }
  
  /**
   * Unlike setCalendar, this changes the existing Calendar in place and fires with Date values
   * rather than Calendar objects; a null date makes setTime throw NullPointerException.
   */
  public void setDate(Date date)
  {
    Date oldDate = this.calendar.getTime();
    this.calendar.setTime(date);
    this.yearPanel.setYear(this.calendar.get(1));
    this.monthPanel.setMonth(this.calendar.get(2));
    this.dayPanel.setDay(this.calendar.get(5));
    firePropertyChange(xorDecode(""), oldDate, date);
  }
  
  
  
  /**
   * Returns a string of the same length in which each character is XORed with the key value chosen
   * by its index mod 5; indexes 0 and 5 share the first key value.
   */
  private static String xorDecode(String input) {
        char[] buffer = input.toCharArray();
        int counter = input.length();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < counter) {
            buffer[i] = (char) ((int) buffer[i] ^ ((i % 5) == 0 ? 35 : ((i % 5) == 1 ? 3 : ((i % 5) == 2 ? 120 : ((i % 5) == 3 ? 90 : 9)))));
            i += 1;
        }
        return new String(buffer);
    }

}
