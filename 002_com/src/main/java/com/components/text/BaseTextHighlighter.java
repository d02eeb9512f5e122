package com.components.text;

import java.beans.PropertyChangeSupport;

import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * Base of the text highlighters: watches the caret of a text component that
 * holds an integer and keeps the value within minValue and maxValue.
 */
public abstract class BaseTextHighlighter implements CaretListener {

  protected JTextComponent textField;
  protected int minValue = Integer.MIN_VALUE;
  protected int maxValue = Integer.MAX_VALUE;
  protected int currentValue;

  protected PropertyChangeSupport changes = new PropertyChangeSupport(this);

  /**
   * Takes the value as the current one; forcerange brings it into the range,
   * updateField writes it back into the text component.
   */
  protected void applyValue( int value, boolean forcerange, boolean updateField ) {
    if (  forcerange ) {
      value = Math.max( minValue, Math.min( maxValue, value ) );
    }
    currentValue = value;
    if (  updateField && textField != null ) {
      textField.setText( String.valueOf( value ) );
    }
  }

  protected void firePropertyChange( String name, int oldValue, int newValue ) {
    changes.firePropertyChange( name, oldValue, newValue );
  }
}
