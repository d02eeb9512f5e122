/*
 * Defines a checked exception for parse failures that either carries a plain message or, through
 * the three-argument constructor, builds a detailed one on demand. The detailed form keeps the
 * token before the failure, the expected token sequences as index arrays, and a table of token
 * names. On every call, getMessage walks the token chain from node.next and reads the index arrays
 * to build its text. Line breaks use a system property read in each constructor, with "\n" as the
 * fallback.
 */
package com.ixravik.diagnostics;

/**
 Exception whose detailed message lists the tokens that were found
 and the token sequences that were expected.
*/

public  class ParseException2 extends Exception
{
  /**
   * Selects the path getMessage takes: only the three-argument constructor sets it, so the other
   * two always return the plain message.
   */
  protected boolean detailed = false;
  
  public Node node = null;
  public int[][] indexes = null;
  public String[] names = null;

  /** 
      Constructs a ParseException2 with no detail message.
   */
  public ParseException2() 
  {
    lineSeparator = System.getProperty( decodeString("") , "\n");
    detailed = false;	
  }

  /**
   * Java runs this null initializer before any constructor body, whatever its place in the text,
   * so the values assigned by the constructors are the ones that remain.
   */
  protected String lineSeparator = null;
  
  /** 
      Constructs a ParseException2 whose message is built from the given data.
      @param node the token preceding the offending one.
      @param indexes the expected token sequences, as indexes into the token names.
      @param symbolTable the token names.
   */
  public ParseException2(Node node, int[][] indexes, String[] symbolTable)
  {
    super("");

    lineSeparator = System.getProperty( decodeString("") , "\n");
    
    detailed = true;
    this.node = node;
    this.indexes = indexes;
    this.names = symbolTable;
  }

  /**
     Constructs a ParseException2 with the specified detail message.
     @param s the detail message.  
   */
  public ParseException2(String s)
  {
    super(s);
    lineSeparator = System.getProperty( decodeString("") , "\n");
    detailed = false;
  }
  
  protected String escapeText(String s)
  {
    StringBuffer buffer = new StringBuffer();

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
    if (ConfigNode.enabled) { return super.getMessage(); }
    if (!detailed) {
      return super.getMessage(); 
    }

    String expected = "";
    int len1 = 0;
     
    // For each expected sequence, appends the names its indexes pick out, each followed by a
    // space, and keeps the longest sequence length in len1, which later caps how many actual
    // tokens are shown.
    for (int i = 0; i < indexes.length; i++) {
      if (len1 < indexes[i].length) {
        len1 = indexes[i].length;
      }
      for (int j = 0; j < indexes[i].length; j++) {
	expected = new StringBuffer().append(expected).
	  append(names[indexes[i][j]]).append(" ").toString();
      }
      // Each sequence must be non-empty, because its last index is read here; a final index other
      // than 0 gets an extra fragment.
      if (indexes[i][indexes[i].length-1] != 0) {
	expected = new StringBuffer().append(expected).append(decodeString("")).toString();
      }
      expected = new StringBuffer().append(expected).append(lineSeparator).
	append(decodeString(""))
	.toString();
    }
    String mesg = new StringBuffer().append(lineSeparator).append(decodeString("")).toString();
    
    // The node passed in is the token before the failure, so the reported tokens and position
    // start at node.next; node and node.next must both be non-null.
    Node token = node.next;

    // Shows at most len1 tokens, escaping each one; a token of kind 0 is shown as names[0] and
    // ends the walk. With indexes {{3,4},{5}}, len1 is 2, so up to two following tokens appear.
    for (int i = 0; i < len1; i++) {
      if (i != 0) {
	mesg = new StringBuffer().append(mesg).append(" ").toString();
      }
      if (token.kind == 0) {
	mesg = new StringBuffer().append(mesg).append(names[0]).toString();
	break;
      }
      mesg = new StringBuffer().append(mesg).append(escapeText(token.text)).toString();
      token = token.next;
    }
    mesg = new StringBuffer().append(mesg).append( decodeString("") ).append(node.next.line).
      append( decodeString("") ).append(node.next.column).
      append("").append(lineSeparator).toString();
    // The header placed before the expected list differs for a single expected sequence and for
    // several.
    if (indexes.length == 1) {
      mesg = new StringBuffer().append(mesg).append(decodeString("")).
	append(lineSeparator).append(decodeString("")).toString();
    } else {
      mesg = new StringBuffer().append(mesg).
	append(decodeString(""))
	.append(lineSeparator).append(decodeString(""))
	.toString();
    }
    return new StringBuffer().append(mesg).append(expected).toString();
  }

    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String encoded) {
        char[] d = encoded.toCharArray();
        int len = d.length;
        int i = 0;
        while (i < len) {
            int j = i % 5;
            switch (j) {
                case 0: d[i] = (char)(d[i] ^ 0x55); break;
                case 1: d[i] = (char)(d[i] ^ 0x73); break;
                case 2: d[i] = (char)(d[i] ^ 0x26); break;
                case 3: d[i] = (char)(d[i] ^ 0x35); break;
                default: d[i] = (char)(d[i] ^ 0x29);
            }
            i++;
        }
        return new String(d);
    }
}
