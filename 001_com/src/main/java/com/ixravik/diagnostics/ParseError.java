/*
 * Defines an Error raised on a parse failure that carries a message and an int code. The
 * positional constructor builds its message through buildMessage, which joins the position, the
 * second line number, the offending character and the token, and escapes text through escapeText.
 * Its state argument becomes the code. Message fragments come from decodeString, and the static
 * ConfigNode.enabled flag moves both message building and escaping onto shorter paths.
 */
package com.ixravik.diagnostics;

public class ParseError extends Error
{
  final static int NONE   = 0;

  final static int SINGLE = 1;

  final static int PAIR   = 2;

  final static int TRIPLE = 3;

  /**
   * Holds one of the four constants above unless a constructor passes another value; the
   * positional constructor stores its state argument here unchecked.
   */
  int code = NONE;

  public ParseError() {}

  public ParseError(String name, int code)
  {
    super(name);
    this.code = code;
  }

  public ParseError(boolean push, int line, int position, int line2, 
		    String token, char c, int state)
  {
    this(buildMessage(push, line, position, line2,
		      token, c),
	 state);
  }

  private final static String buildMessage(boolean push, int line,
					   int position, int line2,
					   String token, char c)
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append( decodeString("") ).append(position).
      append( decodeString("") ).append(line2);

    String found = decodeString("");
    // With ConfigNode.enabled set, this block is skipped, found is appended once below and c is
    // ignored; otherwise the initial fragment is appended here and the replaced found follows
    // after it.
    if (!ConfigNode.enabled) {
      buffer.append(found);
      if (push) {
	found = decodeString("");
      } else {
	// Shows the character both escaped and as its numeric code, so c = 'A' contributes "A" and 65.
	found = new StringBuffer().append( ""       ).
	  append(escapeText(String.valueOf(c))).
	  append( ""     ).
	  append( decodeString("")         ).
	  append((int)c).
	  append( decodeString("")  ).toString();
      }
    }
    buffer.append(found).append( decodeString("") ).append( escapeText(token) ).
      append( ""       );

    return buffer.toString();
  }

  /**
     Replaces quotes, backslashes and nonprintable characters, if any, with escape sequences.
    
     @param s the String to be scanned.
     @return the String with those characters replaced by escape sequences.
   */
  protected final static String escapeText(String s)
  {
    StringBuffer buffer = new StringBuffer();

    // The ConfigNode.enabled check sits inside the loop, so with the flag set a non-empty s comes
    // back unchanged on the first pass.
    for (int i = 0; i < s.length(); i++) {
      if (ConfigNode.enabled) return s;
      char ch = s.charAt(i);

      switch (ch) {
      case '\b':
	buffer.append( decodeString("") );
	continue;
      case '\t':
	buffer.append( decodeString("") );
	continue;
      case '\n':
	buffer.append( decodeString("") );
	continue;
      case '\f':
	buffer.append( decodeString("") );
	continue;
      case '\r':
	buffer.append( decodeString("") );
	continue;
      case '\"':
	buffer.append( decodeString("") );
	continue;
      case '\'':
	buffer.append( decodeString("") );
	continue;
      case '\\':
	buffer.append( decodeString("") );
	continue;
      case '\0':
	// NUL characters are dropped
	continue;
      }
      // Outside printable ASCII the code becomes lowercase hex, and only the last four characters
      // of prefix plus digits are kept: code 0x263A gives "263a" and keeps all four digits, while
      // code 0xE9 gives "e9" and keeps two prefix characters before those digits.
      if (ch < 32 || ch > 126) {
	String hexForm = new StringBuffer().append(decodeString("")).append(Integer.toString(ch,0x10)).toString();

	buffer.append(new StringBuffer().append(decodeString("")).
		      append(hexForm.substring(hexForm.length() - 4, hexForm.length())).toString());
	continue;
      }
      buffer.append(ch);
    }
    return buffer.toString();
  }

  public String getMessage()
  {
    return super.getMessage();
  }

    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String encoded) {
        char[] d = encoded.toCharArray();
        int len = d.length;
        int i = 0;
        while (i < len) {
            int j = i % 5;
            switch (j) {
                case 0: d[i] = (char)(d[i] ^ 0x53); break;
                case 1: d[i] = (char)(d[i] ^ 0x29); break;
                case 2: d[i] = (char)(d[i] ^ 0x29); break;
                case 3: d[i] = (char)(d[i] ^ 0x5c); break;
                default: d[i] = (char)(d[i] ^ 0x2d);
            }
            i++;
        }
        return new String(d);
    }
}
