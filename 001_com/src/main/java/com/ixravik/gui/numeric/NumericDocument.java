/*
 * Guards a plain text document with a Format so that no edit leaves unparsable text. Each insert
 * or removal first builds the text the edit would produce and asks the format to parse it. Only a
 * successful parse passes the edit on to PlainDocument; a failed parse beeps and writes the
 * rejected text to standard error. Removals also read NumericField's static editDepth, which this
 * document advances whenever TypedValue.count is non-zero.
 */
package com.ixravik.gui.numeric;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.ixravik.message.TypedValue;

/** A document that only accepts edits whose resulting text its <code>Format</code> can parse. */
@SuppressWarnings("serial")
public class NumericDocument extends PlainDocument {
  public  Format format;
  public  NumericDocument(Format format) { this.format = format; }
  public  void insertString(int loc, String in, AttributeSet attr) throws BadLocationException {
    String source       = getText(0, getLength());
    String head         = source.substring(0, loc);
    String tail         = source.substring(loc,  source.length());
    // The candidate text splices the insertion at loc, so inserting "5" at 1 into "12" checks
    // "152". Format.parseObject(String) throws only when the start of the text cannot be parsed,
    // so trailing characters may still be accepted.
    String checkText    = head + in + tail;
    try { format.parseObject(checkText);                 super.insertString(loc, in, attr); }
    catch (ParseException e) { Toolkit.getDefaultToolkit().beep(); System.err.println(xorDecode("")+checkText); }
  }
  public  void remove(int loc, int amt) throws BadLocationException {
	// A removal is applied only while the shared editDepth is zero; otherwise the text is left
	// unchanged and no beep is made.
	boolean flag = (NumericField.editDepth == 0)?true:false;
    String source       = getText(0, getLength());
    String head         = source.substring(0, loc);
    String tail         = source.substring(amt + loc, source.length());
    String checkText    = head + tail;
    // A removal that empties the field skips parsing, so the user can clear it and type a fresh
    // number.
    try { if (flag) { if (checkText.length() != 0) format.parseObject(checkText); super.remove(loc, amt);} }
    catch (ParseException e) { Toolkit.getDefaultToolkit().beep(); System.err.println(xorDecode("")+checkText); }
	if (TypedValue.count!=0) NumericField.editDepth++;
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
        // The key is picked by the index modulo 5. The inner loop changes one character, then sets
        // check so the outer loop tests the bounds again before the next one.
        ca[j] = ((char) (ca[j] ^ (i % 5 == 0?55:i % 5 == 1?23:i % 5 == 2?105:i % 5 == 3?6:33)));
        i++;
        if (len != 0) { check = true; break; }
        ca = ret; j = len;
      } while (true);
    }
	return(new String(ret));
  }
}
