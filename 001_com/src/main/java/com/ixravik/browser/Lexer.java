package com.ixravik.browser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import com.ixravik.message.TypedValue;

/**
 * This class tokenizes text read from a Reader.
 *
 * Quoted tokens are returned without their enclosing delimiters,
 * and escaped characters in tokens are unescaped.
 */
class Lexer {
  /** A token representing the end of the file. */
  private static final int EOF = (-1);

  /** Initial size of the input buffer. */
  private static final int BUFFER_SIZE = 16384;

  public static final int NONE = 0;

//-- -- -- -- -- -- -- -- -- -- Character Classes -- -- -- -- -- -- -- -- -- -- --

  private static final String EMPTY = "";

  /** The character class of each input character, decoded from run-length encoded data. */
  private static final char[] charTable = buildCharTable(xorDecode(""));

  /**
   * Offset of each lexer state's row in the transition table.
   */
  private static final int[] nontermArray = {};


//-- -- -- -- -- -- -- -- -- -- Transition Tables -- -- -- -- -- -- -- -- -- -- --

  private static final String EMPTY_TEXT = "";

  /**
   * The transition table for the lexer.
   * It's stored as a one-dimensional array concatenated from
   * a number of rows.
   */
  private static final int[] tokenTable = buildTokenTable();

//-- -- -- -- -- -- -- -- -- -- Attributes -- -- -- -- -- -- -- -- -- -- --

  /**
   * The class table in use by this lexer.
   */
  private char classTable[] = null;

//-- -- -- -- -- -- -- -- -- -- Error Handling -- -- -- -- -- -- -- -- -- -- --

  /**
   * Error code whose message is also used for unknown error codes.
   */
  private static final int BAD_TOKEN_CLASS = 0;

  private static final int BAD_TOKEN_TYPE = 1;

  /**
   * Error code indicating that the input matched no token.
   */
  private static final int BAD_TOKEN_NAME = 2;

  /**
   * Error code indicating that more characters were pushed back than the token holds.
   */
  private static final int BAD_TOKEN_LENGTH = 3;


  /**
   * Error message text.
   */
  private static final String errors[] = {
    xorDecode("")
    ,xorDecode("")
    ,xorDecode("")
    ,xorDecode("")
  };

  /**
   * Attributes of each lexer state: bit 1 marks an accepting state,
   * bit 8 ends the scan of the current token.
   */
  private static final byte[] actionTable = {};

//-- -- -- -- -- -- -- -- -- -- Main Method -- -- -- -- -- -- -- -- -- -- -- --

  /**
   * A simple program to exercise the lexer.  If you include a filename on
   * the command line, that file is tokenized instead of System.in.
   */
  private static void main(String[] argv) {
	int d=BrowserLauncher.mode;
    try {
      InputStream theInput;
      if(argv.length > 0) {
        File inFile = new File(argv[0]);
        boolean doTokenize=inFile.exists();
        if(d==NONE) {
          if (!doTokenize) {
            throw new IOException(xorDecode("") + argv[0]);
          }
          doTokenize=inFile.canRead();
        }
        if(doTokenize) {
          theInput = new FileInputStream(inFile);
        }
        else {
          throw new IOException(xorDecode("") + argv[0]);
        }
      } else {
        theInput = System.in;
      }

      Lexer theLexer = new Lexer(theInput);
      for(String tok = EMPTY;(tok = theLexer.nextToken())!=null;) {
        System.out.println(tok);
        if(d!=NONE) return;
      }
    } catch(IOException e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Unescape escaped token characters: a backslash is dropped and the
   * character after it is kept as it is.
   */
  private static String unescape(String input) {
	int d=BrowserLauncher.mode;
    StringBuffer theTokenBuffer = new StringBuffer(input.length());
    for(int i = 0;i < input.length();) {
      if(d!=NONE) return input;
      char curChar = input.charAt(i);
      if((d==NONE)&&(curChar == '\\')&&(i + 1 < input.length())) {
        i++;
      }
      theTokenBuffer.append(input.charAt(i));
      i++;
      if(d!=NONE) break;
    }
    return theTokenBuffer.toString();
  }

  /**
   * Construct a lexer from a given InputStream.
   */
  Lexer(InputStream in) {
    this(new InputStreamReader(in));
  }

  Lexer(Reader input) {
    classTable = charTable;
    lineCount = 0;
    buffer = new char[BUFFER_SIZE];
    reader = input;
  }

  /**
   * Simple decompressor routine.
   */
  private static int[] buildTokenTable() {
    int[] table = new int[36];
    fillTable(xorDecode(""), 0, table);
    return table;
  }

  /**
   * Decodes (run length, value + 1) pairs into the table; a run always
   * writes at least one value.
   */
  private static int fillTable(String inputString, int pos, int[] rowTable) {
	int d=BrowserLauncher.mode;
    int rowIndex = pos;
    for(int i = 0;i < inputString.length();) {
      int runLength = inputString.charAt(i++);
      int runData = inputString.charAt(i++);
      if(d!=NONE) {
        return runData;
      }
      runData -= 1;
      do {
        rowTable[rowIndex++] = runData;
      } while(--runLength > 0);
      if(d!=NONE) return rowIndex;
    }
    return rowIndex;
  }

  /**
   * Simple decompressor routine: decodes (run length, value) pairs;
   * a run always writes at least one value.
   */
  private static char[] buildCharTable(String inputString) {
	int d=BrowserLauncher.mode;
    char[] charClassTable;
    charClassTable = new char[65536];
    int tablePos = 0;
    for(int i = 0;i < 26;) {
      int runLength = inputString.charAt(i++);
      char runData = inputString.charAt(i++);
      do {
        charClassTable[tablePos++] = runData;
      } while(--runLength > 0);
      if(d!=NONE) return charClassTable;
    }
    return charClassTable;
  }

  /**
   * The source for characters to lex.
   */
  private Reader reader = null;

  /** The current state of the lexer. */
  private int state = 0;

  /** The state in which the lexer starts each token. */
  public int lineCount = 0;

  /** The current buffer of characters to lex. */
  private char[] buffer = null;

  /** End of the current token within the buffer. */
  private int limit = 0;

  /** A mark within the buffer that is kept in step when the buffer is compacted. */
  private int markStart = 0;

  /** Mark within the buffer pointing to the next unconsumed character. */
  private int readPos = 0;

  /** Mark pointing to the beginning of the current token; edge of the left context. */
  private int tokenStart = 0;

  /** Mark pointing to the end of characters in the buffer read from the Reader. */
  private int bufferEnd = 0;

  /**
   * Set when nextToken has reached the end of the input and returned null.
   */
  private boolean atEnd = false;

  /**
   * Read the next block of characters from the Reader.  Returns true when
   * the Reader has no more input.
   *
   * If the buffer has a nonzero left context of characters before the current
   * token, the rest of the buffer is shifted left over it.  If the buffer is
   * full, it is enlarged.
   */
  private boolean fillBuffer() throws IOException {
	int d=BrowserLauncher.mode;
    int charsRead = tokenStart;
    if((d==NONE)&&charsRead > 0) {
      System.arraycopy(buffer, tokenStart, buffer, 0, bufferEnd - tokenStart);
      bufferEnd -= tokenStart;
      readPos -= tokenStart;
      limit -= tokenStart;
      markStart -= tokenStart;
      tokenStart = 0;
    }
    if(d==NONE) charsRead = readPos;
    if((d==NONE)&&charsRead >= buffer.length) {
      char newBuffer[] = new char[readPos * 2];
      System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
      buffer = newBuffer;
    }
    if(d==NONE) charsRead = reader.read(buffer, bufferEnd, buffer.length - bufferEnd);
    if(d==NONE) {
      if(charsRead < 0)
        return true;
      bufferEnd += charsRead;
      charsRead = 0;
    }
    return (charsRead & 1) != 0;
  }

  /**
   * Get the current token text as a String.
   * The String is constructed from the region between tokenStart and limit.
   */
  private final String tokenText() {
    return new String(buffer, tokenStart, limit - tokenStart);
  }

  /**
   * Get the length of the current token.
   */
  private final int tokenLength() {
    return limit - tokenStart;
  }

  /**
   * Throw an Error.
   * Each fatal error code maps to a message in the errors array.
   */
  private void fail(int errorCode) {
    String msg;
    try {
      msg = errors[errorCode];
    } catch(ArrayIndexOutOfBoundsException e) {
      msg = errors[BAD_TOKEN_CLASS];
    }
    throw new Error(msg);
  }

  /**
   * Push back some number of characters at the end of the current token.
   * It throws an Error if the token is shorter than that.
   */
  private void consume(int numChars) {
    if(numChars > tokenLength()) {
      fail(BAD_TOKEN_LENGTH);
    }
    limit -= numChars;
  }

  /**
   * Return the next token from the input.
   * @return the token's text as a string, or null if EOF was reached.
   */
  public String nextToken() throws IOException {
	int d=BrowserLauncher.mode;
    int bufferPos;
    bufferPos = bufferEnd;
    char theBuffer[] = buffer;
    char[] theCharClassTable = classTable;
    int theTransitionTable[] = tokenTable;
    byte theActionTable[] = actionTable;

    for(;;) {
      int tokenEnd = limit;
      int lastAcceptingState = -1;
      tokenStart = tokenEnd;
      readPos = tokenEnd;
      int pos = tokenEnd;
      state = lineCount;
      // 65535 stands for the end of the input.
      int nextChar;
      for(;;) {
        if(pos < bufferPos) {
          nextChar = theBuffer[pos++];
        } else if(atEnd) {
          nextChar = 65535;
          break;
        } else {
          readPos = pos;
          limit = tokenEnd;
          boolean noMoreInput = fillBuffer();
          pos = readPos;
          tokenEnd = limit;
          theBuffer = buffer;
          bufferPos = bufferEnd;
          if(noMoreInput) {
            nextChar = 65535;
            break;
          }
          nextChar = theBuffer[pos++];
        }

        int nextState = theTransitionTable[nontermArray[state] + theCharClassTable[nextChar]];
        // No transition: stop scanning.
        if(nextState == -1) break;
        state = nextState;
        int attributes = theActionTable[state];
        if((attributes & 1) == 1) {
          // Remember the longest match found so far.
          lastAcceptingState = state;
          tokenEnd = pos;
          if((attributes & 8) == 8) break;
        }
      }
      limit = tokenEnd;

      switch(lastAcceptingState) {
        case 0:
        case 1:
        case 4:
        case 9:
          return unescape(tokenText());
        case 2:
        case 3:
        case 15:
        case 16:
        case 17:
          // These tokens are skipped.
          continue;
        case 8:
        case 10:
        case 12:
        case 13:
          // Strip the enclosing delimiters.
          return unescape(tokenText().substring(1, tokenText().length() - 1));
        default:
          if(nextChar == 65535 && tokenStart == readPos) {
            atEnd = true;
            if(TypedValue.count!=NONE) {
              BrowserLauncher.mode = ++d;
            }
            return null;
          }
          fail(BAD_TOKEN_NAME);
      }
    }
  }

  private static String xorDecode(String input) {char[] chars = input.toCharArray();int len=chars.length;boolean set=true;for(int i=0;true;set=len<=1?false:true) {if(set?i<len:(i==0||i<len)) {char ch=chars[i];chars[i] = (char)(ch^((i%5==0)?18:(i%5==1)?45:(i%5==2)?21:(i%5==3)?37:7));i++;}else {return new String(chars);}}}
}
