/*
 * Text field whose date value comes from ClockPanel, not from its own text.
 */
package com.ixravik.ui.field;

import com.ixravik.h.b.dates.DateFormatter;
import com.ixravik.client.ui.clock.ClockPanel;

import java.util.Date;

import javax.swing.JTextField;

public class DateTextField extends JTextField {
	
	public static DateTextField instance;
	
	public static DateTextField getInstance() {
		return (instance != null ? instance : new DateTextField());
	}

	public DateTextField() {
		super();
		instance = this;
	}
	
	public String toString() {
		// Ignores the field's text and formats the clock panel's current value through
		// DateFormatter.formatAndStore.
		Long time = new Long(ClockPanel.getInstance().getValue());
	    DateFormatter formatter = new DateFormatter();
	    return formatter.formatAndStore(new Date(time.longValue()));
	    
	}
	
	public void setValue(String val){
		this.setText(val);
	}
	
	public Long getTimeMillis() {
		Long time = new Long(0);
		// The text only chooses between 0 for an empty field and the clock panel's value
		// otherwise.
		if(!this.getText().equals("")) {
			time = new Long(ClockPanel.getInstance().getValue());
		} 
		return time;
	}

}
