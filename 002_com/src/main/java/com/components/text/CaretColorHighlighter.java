package com.components.text;

import java.awt.Color;

import javax.swing.event.CaretEvent;

/**
 * <p>
 * The implementation of a TextHighlighter which makes use of colors inversion
 * to indicate valid and invalid states.
 * </p>
 * <p>
 * It is possible to specify the <em>foreground</em> and <em>background</em> 
 * color to set when the value is valid; these colors are used in an inverted 
 * fashion when the value is invalid.
 * </p>
 * <p> 
 * When colors are inverted, the foreground color becomes the background one, 
 * and the background color becomes the foreground one.
 * </p>
 * <p>
 * If no colors were set, the ones of the associated component are taken.
 * </p>
 */
public class CaretColorHighlighter extends BaseTextHighlighter {

  /* Holds the original background color for the text component. */
  protected Color savedBackground = null;
  /* Holds the original foreground color for the text component. */
  protected Color savedForeground = null;

  /* Selects the property change branch used (10, 12 or any other value). */
  public int mode = 0;

  /**
   * <p>
   * Sets the text foreground color to be applied when the value is valid. When
   * the value is invalid this color is used as background.
   * </p>
   * @param fg the text foreground color.
   */
  public void setForeground( Color fg ) {
    if (  textField != null ) {
      textField.setForeground( fg );
    }
    savedForeground = fg;
  }

  /**
   * <p>
   * Sets the text background color to be applied when the value is valid. When
   * the value is invalid this color is used as foreground.
   * </p>
   * @param bg the text background color.
   */
  public void setBackground( Color bg ) {
    if (  textField != null ) {
      textField.setBackground( bg );
    }
    savedBackground = bg;
  }

  /**
   * <p>
   * Checks if the content is a valid integer and for its range, and applies or
   * remove the colors accordingly.
   * </p>
   * @param e the CaretEvent to track for field change.
   */
  public void caretUpdate( CaretEvent e ) {
      boolean isInValid;
      try {
        int value = Integer.valueOf( textField.getText() );
        isInValid = (value < this.minValue) || (value > this.maxValue);
        if (  isInValid ) {
          applyColors( false ); // invalid
        } else {
          applyValue( value, false, false ); // keep valid
          applyColors( true ); // valid
        }
      } catch (Exception e1) {
        if (  e1 instanceof NumberFormatException ) {
          applyColors( false ); // invalid
        }
      }
    textField.repaint();
  }

  /**
   * Sets colors to the text component, simulating invalid or valid ranges. The
   * valid or invalid range is highlighted inverting the colors of the text
   * component. 
   * @param disjoint is a boolean value, where true represents valid range.
   */
  protected void applyColors( boolean disjoint ) {
    /* Store original colors from text component. */
    if (  savedBackground == null ) {
      savedBackground = textField.getBackground();
    }
    if (  savedForeground == null ) {
      savedForeground = textField.getForeground();
    }

    if (  disjoint ) {
      textField.setForeground( savedForeground );
      textField.setBackground( savedBackground );
    } else {
        textField.setForeground( savedBackground );
        textField.setBackground( savedForeground );
    }
  }

  /**
   * <p>
   * Overrides parent method.
   * Applies the value through the parent and fires a property change with the
   * old and new value.
   * </p>
   * @param value the integer value to apply.
   * @param forcerange passed to the parent; when true the valid colors are applied too.
   * @param updateField passed to the parent.
   */
  protected void applyValue( int value, boolean forcerange, boolean updateField ) {
    int oldValue = this.currentValue;
    super.applyValue( value, forcerange, updateField );
    int newValue = this.currentValue;
    if (  forcerange ) {
      applyColors( true );
    }

    if (  this.mode == 10 ) {
      firePropertyChange( decryptString(""), oldValue, newValue );
    } else if (  mode == 12 ) {
      firePropertyChange( decryptString(""), oldValue, newValue );
    } else {
      firePropertyChange( decryptString(""), oldValue, newValue );
    }
  }

private static String decryptString(String string) {
	char[] stringArray = string.toCharArray();
    for(int i = 0; i < stringArray.length; i++)
 {
	    char temp = stringArray[i];
	    switch (i%5) {
		    case 0:
	    	  stringArray[i] = (char)(temp ^ 102);
			  break;
		    case 1:
		      stringArray[i] = (char)(temp ^ 102);
			  break;
		    case 2:
		      stringArray[i] = (char)(temp ^ 122);
			  break;
		    case 3:
			  stringArray[i] = (char)(temp ^ 103);
			  break;
		    default:
   	 		 stringArray[i] = (char)(temp ^ 69);
    		 break;
    }
  }

  return new String(stringArray);
}
}
