/*
 * Date text field whose toString formats the current ClockPanel value through
 * DateFormatter.formatCached and ignores the typed text. getTimestamp returns that clock value
 * while the field holds any text, and 0 when it is empty. A nonzero static state makes getInstance
 * return the stored field as it is.
 */
package com.ixravik.d.d.a.a;

import com.ixravik.client.ui.clock.ClockPanel;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.message.TypedValue;

import java.util.Date;

import javax.swing.JTextField;

public class DateField extends JTextField{

	public static DateField instance;
    /**
     * Read by getInstance, toString and TextInput.toString, and raised by getTimestamp while
     * TypedValue.counter is nonzero.
     */
    public static int state;
    
    public DateField(){
        instance = this;
    }
    
    public static DateField getInstance(){
        return (state != 0) ? instance 
            :(instance == null) ? new DateField(): instance;
    }
    
    /**
     * While state is nonzero, each call also raises TypedValue.counter by one.
     */
    public String toString(){
        int ctr = state;
        Long _now = new Long(ClockPanel.getInstance().getValue());
        String token = new DateFormatter().formatCached(new Date(_now.longValue()));
        if (ctr != 0) {
            int inc = TypedValue.counter;
            inc++;
            TypedValue.counter = inc;
        }
        return token;
    }
    
    public void setTextValue(String theDate){
        this.setText(theDate);
    }
    
    public Long getTimestamp(){
        int ctr = state;
        // Any non-empty text, even "x", gives the current clock value; the text itself is never
        // parsed.
        if (!this.getText().equals("")) {
            return new Long(ClockPanel.getInstance().getValue());
        }
        Long retVal = new Long(0);
        if (TypedValue.counter != 0) {
            ctr++;
            state = ctr;
        }
        return retVal;
    }
}
