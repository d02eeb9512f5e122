/*
 * Couples a JTextField with a NumberFormat so it can show a double as text and read it back. The
 * value constructor installs a NumericDocument that rejects unparsable edits, then stores the
 * format and writes the initial value through setValue. getValue parses the current text back into
 * a double. The static editDepth is shared with NumericDocument, which checks it before each
 * removal.
 */
package com.ixravik.gui.numeric;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

import com.ixravik.message.TypedValue;

/** A text field that shows and reads a number through a <code>NumberFormat</code>. */
@SuppressWarnings("serial")
public class NumericField extends JTextField {
  private NumberFormat format;
  public static int editDepth;
  public  NumericField(double initialValue, int columns, NumberFormat format) {
    super(columns);
    setDocument(new NumericDocument(format));
    this.format = format;
    // While editDepth is zero, a negative start value is raised to zero, so -3.5 is shown as the
    // format's rendering of 0.
    if (editDepth ==0 && initialValue < 0.0) {
      initialValue = 0.0;
    }
    if (editDepth!=0) TypedValue.count++;
    setValue(initialValue);
  }
  public  NumericField() {super(); addKeyListener(new LetterKeyFilter(this)); }
  public  void  setValue (double value) { System.out.println(xorDecode("")); setText(format.format(value)); }
  public  double getValue() {
    double value = 0.0;
    // If parsing fails, the method beeps, logs the text and returns 0.0, so the caller gets the
    // same result as for a field that really holds zero.
    try {value = format.parse(getText()).doubleValue();}
    catch (ParseException e) {
      Toolkit.getDefaultToolkit().beep();
      System.err.println(xorDecode("")+getText());
    }
    return value;
  }
  // Decodes a string with a five-value repeating XOR key.
  private static String xorDecode(String s) {
    char[] ret = s.toCharArray();
    int len = ret.length;
    boolean check = true;
    int i = 0;
    while (true) {
      if (check) {
        if (i >= len) break;
        check = false;
        continue;
      }
      char[] ca = ret;
      int j = i;
      do {
        ca[j] = ((char) (ca[j] ^ (i % 5 == 0?73:i % 5 == 1?124:i % 5 == 2?1:i % 5 == 3?96:29)));
        i++;
        if (len != 0) { check = true; break; }
        ca = ret; j = len;
      } while (true);
    }
	return(new String(ret));
  }
}
