/*
 * Splits a character stream into tokens with a table-driven automaton and returns each token's
 * text through readLine, or null once input is exhausted. Static tables built from run-length
 * strings give each character a class, each state a row offset, a transition list and attribute
 * bits. A growable buffer is shared through index fields: ibTokenStart marks the current token,
 * ibe the end of the last accepted match, ibp the scan position and ibl the count of valid
 * characters. Some token kinds are skipped, others have their surrounding quotes stripped, and
 * returned text has its backslash escapes removed.
 */
package com.ixravik.t.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

class LineReader {
   /**
    * Row offset of each state into transDeploy, read as rowMap[state] in readLine.
    */
   private static final int emap[] = {};
   /**
    * Attribute bits per state: bit 1 marks an accepting state, and bit 8 ends the scan as soon as
    * that state is reached.
    */
   private static final byte secPh[] = {};
   /**
    * Messages indexed by the ERR_ constants; fail uses entry 0 when an index falls outside the
    * array.
    */
   private static final String errMsg[] = {decrypt(""),
                                     decrypt(""),
                                     decrypt(""),
                                     decrypt("")};
   /**
    * Character class for each of the 65536 UTF-16 code units, so the 65535 end-of-input marker
    * also has an entry.
    */
   private static final char charTable[] = buildCharMap(decrypt(""));
   public static final int INITIAL_STATE = 0;
   private char map[] = null;
   private static final String emptyString = "";
   /**
    * Next state for each (row offset + character class); a value of -1 means there is no
    * transition.
    */
   private static final int transDeploy[] = buildTransitions();
   private static final String packedTable = "";
   private Reader reader = null;
   private int state = 0;
   /**
    * Start state that readLine loads into state at the beginning of each token; the constructor
    * sets it to INITIAL_STATE.
    */
   public int lineNumber = 0;
   private char ibuf[] = null;
   private int ibe = 0;
   private int ibmk = 0;
   private int ibp = 0;
   private int ibTokenStart = 0;
   private int ibl = 0;
   /**
    * Set once readLine has returned null, so later calls feed the end marker without reading from
    * the Reader again.
    */
   private boolean eof = false;
   private static final int END_OF_INPUT = -1;
   private static final int ERR_INP_BUF = 3;
   private static final int ERR_NO_FILE = 0;
   private static final int ERR_IOECEPT = 1;
   private static final int BUFSIZE = 16384;
   private static final int ERR_AUTOMATON = 2;

   /**
    * Echoes each token on its own line, read from the file named by the first argument or from
    * standard input; IO errors are printed instead of thrown.
    */
   private static void main(String[] args) {
      // test method
      try {
          InputStream is;
          // in case LineReader is run without params, fall back to stdio
          if (args.length > 0) {
              File f = new File(args[0]);
              if (!f.exists()) {
                  throw new IOException(decrypt("") + args[0]);
              }
              if (f.canRead()) {
                  is = new FileInputStream(f);
              } else {
                  throw new IOException(decrypt("") + args[0]);
              }
          } else {
              is = System.in;
          }

          // build LineReader
          LineReader lr = new LineReader(is);

          for (String line; (line = lr.readLine()) != null;) {
              System.out.println(line);
          }
      } catch (IOException ex) {
          System.out.println(ex.getMessage());
      }
  }

    // removes backslash escapes, keeping the escaped character
    private static String unescape(String match) {
      StringBuffer result = new StringBuffer(match.length());

      // A backslash followed by another character is dropped and that character is kept, so the
      // input a\,b gives a,b; a backslash in the last position has no successor and is kept as it
      // is.
      for (int i = 0; i < match.length();) {

         if (match.charAt(i) == '\\' && i + 1 < match.length())
            ++i;

         result.append(match.charAt(i++));
      }

      return result.toString();
   }

  LineReader(Reader r) {
      reader = r;
      ibuf = new char[BUFSIZE];
      map = charTable;
      lineNumber = INITIAL_STATE;
  }

  LineReader(InputStream is) {
      this(new InputStreamReader(is));
  }

  private static int[] buildTransitions() {
      // format: pairs of (count, value + 1)
      String str = decrypt("");
      int seq[] = new int[36];

      fillTransitions(str, 0, seq);

      return seq;
  }

  /**
   * Each pair is (count, value + 1), and value is written count times; because of the do-while, a
   * count of 0 still writes once. For example, the pair (3, 0) writes -1 three times. Returns the
   * next free index.
   */
  private static int fillTransitions(String str, int p, int seq[]) {
      for (int i = 0, l = str.length(); i < l;) {
          int count = str.charAt(i++);
          int value = str.charAt(i++) - 1;
          do {
              seq[p++] = value;
          } while (--count > 0);
      }

      return p;
  }

  /* initialize automaton map table from pairs of (count, char) */
  private static char[] buildCharMap(String str) {
      // Reads the first 26 characters of str as 13 pairs; entries not reached stay 0.
      char cm[] = new char[1<<16];
      for (int p = 0, i = 0; i < 26;) {
          int count = str.charAt(i++);
          char value = str.charAt(i++);
          do {
              cm[p++] = value;
          } while (--count > 0);
      }
      return cm;
  }

  /**
   * Returns true at end of stream. Example: with ibTokenStart 100 and ibl 16384, the 16284 unread
   * characters move to the front and every index drops by 100, which frees 100 slots for the read.
   */
  private boolean fillBuffer() throws IOException {
   int n;

      // move the current token to the start of the buffer
      if (ibTokenStart > 0) {
          System.arraycopy(ibuf, ibTokenStart, ibuf, 0, ibl - ibTokenStart);

                // translate all index pointers
                ibl -= ibTokenStart;
                ibp -= ibTokenStart;
                ibe -= ibTokenStart;
                ibmk -= ibTokenStart;
                ibTokenStart = 0;
            }
      // If the scan position has reached the end of the array, the buffer is doubled so the
      // current token is never cut off.
      if (ibp >= ibuf.length) {
          char[] newbuf = new char[ibp*2];
          System.arraycopy(ibuf, 0, newbuf, 0, ibuf.length);
          ibuf = newbuf;
      }

       n = reader.read(ibuf, ibl, ibuf.length - ibl);

      if (n < 0) // EOF
          return true;

      ibl += n;
      return false;
  }

  private final String currentText() {
      return new String(this.ibuf, this.ibTokenStart, this.ibe - this.ibTokenStart);
  }

  private final int available() {
      return this.ibe - this.ibTokenStart;
  }

  private void fail(int e) {
      String msg;
      try {
          msg = errMsg[e];
      } catch( ArrayIndexOutOfBoundsException ex ) {
          msg = errMsg[0];
      }
      throw new Error(msg);
  }

  /**
   * Hands back the last n characters of the current match by moving ibe back; asking for more than
   * the token holds raises an Error.
   */
  private void consume(int n) {
    if (n > available()) {
           fail(ERR_INP_BUF);
       }
      this.ibe -= n;
  }

  private static String decrypt(String str) {
      char result[] = str.toCharArray();
      int i = 0;

      // Each character is XORed with a key chosen by index mod 5, so applying the method twice
      // restores the input.
      for (; i < result.length; ++i) { // simple xoring, NOT secure
          int key;
          switch (i % 5) {
              case 0:
                  key = 18;
                  break;
              case 1:
                  key = 2;
                  break;
              case 2:
                  key = 53;
                  break;
              case 3:
                  key = 2;
                  break;
              default:
                  key = 14;
                  break;
          }
          result[i] ^= (char) key;
      }
      return new String(result);
  }

  /**
   * Returns the longest token that the automaton accepts starting at ibe, or null when input ends
   * with no pending characters.
   */
  public String readLine() throws IOException {
      int endRead = ibl;
      char[] buffer = ibuf;
      char[] charMap = map;
      int[] transitions = transDeploy;
      int[] rowMap = emap;
      byte[] attributes = secPh;

      while (true) {
          // Each token starts where the previous match ended.
          int markedPos = ibe;
          int action = -1;
          ibTokenStart = markedPos;
          ibp = markedPos;
          int currentPos = markedPos;
          state = lineNumber;
          int input;

          // run the automaton until no transition is left
          while (true) {
              if (currentPos < endRead) {
                  input = buffer[currentPos++];
              } else if (eof) {
                  // 0xFFFF marks the end of input
                  input = 65535;
                  break;
              } else {
                  // save positions, refill and reload the buffer state
                  ibp = currentPos;
                  ibe = markedPos;
                  // fillBuffer can shift every index and replace the array, so all locals are
                  // reloaded afterwards.
                  boolean endOfStream = fillBuffer();
                  currentPos = ibp;
                  markedPos = ibe;
                  buffer = ibuf;
                  endRead = ibl;
                  if (endOfStream) {
                      input = 65535;
                      break;
                  }
                  input = buffer[currentPos++];
              }

              int next = transitions[rowMap[state] + charMap[input]];
              if (next == -1) {
                  break;
              }
              state = next;

              int attribute = attributes[state];
              if ((attribute & 1) == 1) {
                  // accepting state: remember it and the position
                  action = state;
                  // markedPos moves forward at each accepting state, so after the loop ends ibe
                  // lies just past the longest accepted prefix and any characters scanned beyond
                  // it are read again for the next token.
                  markedPos = currentPos;
                  if ((attribute & 8) == 8) {
                      break;
                  }
              }
          }

          ibe = markedPos;

          switch (action) {
              case 0:
              case 1:
              case 4:
              case 9:
                  return unescape(currentText());
              case 2:
              case 3:
              case 15:
              case 16:
              case 17:
                  // skipped token
                  continue;
              case 8:
              case 10:
              case 12:
              case 13:
                  // quoted token: strip the surrounding quotes
                  return unescape(currentText().substring(1, currentText().length() - 1));
              default:
                  // If nothing matched and no character was consumed at end of input, the stream
                  // is finished; any other unmatched input raises an Error.
                  if (input == 65535 && ibTokenStart == ibp) {
                      eof = true;
                      return null;
                  }
                  fail(ERR_AUTOMATON);
                  continue;
          }
      }
  }
}
