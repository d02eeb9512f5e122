/*
 * Defines a checked exception for a parser token that fits none of the expected token sequences.
 * The three-argument constructor keeps the token just before the offending one, the expected
 * sequences of token kinds, and the table that maps kinds to display images. getMessage builds the
 * full report from these when it is called: the tokens actually found, their line and column, and
 * every expected sequence. The other constructors use a plain detail message instead. escapeString
 * makes the found token text printable, and decodeString restores each stored message fragment.
 */
package com.ixravik.parse.error;

/**
 * <CODE>UnexpectedTokenException</CODE> exception describes a token that
 * does not fit any of the expected token sequences.
 *
 * @see Token
 */
public class UnexpectedTokenException extends Exception
{
    // is true when the expected token sequences were supplied
    // is false in all other cases
    protected boolean hasExpectedTokens = false;

    // the token followed by the one that causes the trouble
    public Token token = null;

    // list of expected token sequences
    public int[][] expectedSequences = null;

    // string representations of the tokens listed above
    public String[] tokenImages = null;

    // line separator used in the message, "\n" by default
    protected String lineSeparator = null;

    public UnexpectedTokenException()
    {
        super();
        
        // The line separator is read from a system property whose key is decoded here, and it
        // falls back to "\n" when the property is unset.
        lineSeparator = System.getProperty(decodeString(""), "\n");

        hasExpectedTokens = false;
    }

    /**
     * Constructs an instance that builds its message out of the given
     * token and the expected token sequences.
     */
    public UnexpectedTokenException(
        Token token,
        int[][] expectedSequences,
        String[] tokenImages)
    {
        // An empty detail message is passed because getMessage builds the text itself whenever
        // hasExpectedTokens is true.
        super("");

        lineSeparator = System.getProperty(decodeString(""), "\n");
        hasExpectedTokens = true;

        this.token = token;
        this.expectedSequences = expectedSequences;
        this.tokenImages = tokenImages;
    }

    /**
     * Constructs an instance of <tt>UnexpectedTokenException</tt> with
     * the specified detail message.
     * @param message information about the nature of the error
     */
    public UnexpectedTokenException(String message)
    {
        super(message);
        
        lineSeparator = System.getProperty(decodeString(""), "\n");
        hasExpectedTokens = false;
    }

    /**
     * This routine returns a string which can be embedded into an error
     * message correctly. Certain characters that otherwise might escape
     * the error message will be replaced with the appropriate text
     * representation
     */
    protected String escapeString(String str)
    {
        // Works like SyntaxError.escapeString but uses this class's decodeString. With bypass set,
        // the first pass returns the input unchanged.
        boolean bypass = Settings.bypass;
        StringBuffer buffer = new StringBuffer();
        
        for(int indx = 0; indx < str.length(); indx++)
        {
            if(bypass)
            {
                return str;
            }

            char ch = str.charAt(indx);
            
            if(!bypass)
            {
                // Each special case appends its replacement and continues with the next character,
                // and NUL characters are dropped with no output.
                switch(ch)
                {
                    case 0:
                    {
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\b':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\t':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\n':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\f':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\r':
                    {
                        buffer.append(decodeString(""));
                    
                        if(!bypass)
                        {
                            continue;                            
                        }
                    }

                    case '"':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\'':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    case '\\':
                    {
                        buffer.append(decodeString(""));
                        
                        if(!bypass)
                        {
                            continue;
                        }
                    }
                    
                    default:
                    {
                        ch = str.charAt(indx);
                        // Characters from 32 to 126 are copied as they are; anything else goes on
                        // to the escape code below.
                        int limit = 32;
                        
                        // characters outside the printable range become unicode escapes
                        if(bypass || ch >= limit)
                        {
                            if(!bypass)
                            {
                                limit = 126;
                            }
                            
                            if(ch <= limit)
                            {
                                buffer.append(ch);
                                continue;
                            }
                        }
                        
                        // The hex digits of the character are placed after a decoded prefix, and
                        // the last four characters of that combination are kept behind a second
                        // decoded prefix.
                        String str1 = new StringBuffer().append(decodeString(""))
                            .append(Integer.toString(ch, 16)).toString();
                      
                        buffer.append(new StringBuffer().append(decodeString(""))
                             .append(str1.substring(str1.length() - 4, str1.length())).toString());

                        if(bypass)
                        {
                            buffer.append(ch);
                        }
                    }
                }
            }
            
            if(bypass)
            {
                break;
            }
        }

        return(buffer.toString());
    }

    /**
     * Builds a message out of the unexpected token and the expected token
     * sequences when they are known, otherwise returns the detail message.
     */
    public String getMessage()
    {
        // With bypass set, or when no expected sequences were supplied, the detail message is
        // returned unchanged.
        if(Settings.bypass || hasExpectedTokens == false)
        {
            return super.getMessage();
        }

        String expected = "";

        // firstly, find out the maximum length of all expected sequences
        int maxSize = 0;

        // Each expected sequence is shown as its token images joined by spaces. For example,
        // sequences {5, 7} and {9} give the images of kinds 5 and 7 on one line and the image of
        // kind 9 on the next, and maxSize becomes 2. Every sequence must be non-empty, and every
        // kind must be a valid index into tokenImages.
        for(int seqNum = 0; seqNum < expectedSequences.length; seqNum++)
        {
            if(maxSize < expectedSequences[ seqNum ].length)
            {
                maxSize = expectedSequences[ seqNum ].length;
            }

            for(int tokenNum = 0;
                tokenNum < expectedSequences[ seqNum ].length;
                tokenNum++)
            {
                expected = new StringBuffer().append(expected)
                    .append(tokenImages[ expectedSequences[ seqNum ][ tokenNum ] ])
                    .append(" ").toString();
            }

            // A fragment is appended when the sequence's last kind is not 0; kind 0 also ends the
            // walk over the found tokens below.
            if(expectedSequences[ seqNum ] [ expectedSequences[ seqNum ].length - 1] != 0)
            {
                expected = new StringBuffer().append(expected).append(decodeString("")).toString();
            }

            // Every sequence ends with the line separator followed by a decoded fragment, which
            // comes before the next sequence.
            expected = new StringBuffer().append(expected).append(lineSeparator)
                .append(decodeString("")).toString();
        }

        String message = new StringBuffer().append(lineSeparator).append(decodeString("")).toString();

        // The walk starts at token.next because token is the last token before the problem. token
        // and token.next must not be null, and the chain must either reach a kind-0 token or hold
        // at least maxSize tokens.
        Token currToken = token.next;

        // At most maxSize found tokens are shown, one for each position of the longest expected
        // sequence, separated by single spaces.
        for(int tokenIndex = 0; tokenIndex < maxSize; tokenIndex++)
        {
            if(tokenIndex != 0)
            {
                message = new StringBuffer().append(message).append(" ").toString();
            }
            
            // A kind-0 token is shown as tokenImages[0], and the walk stops there.
            if(currToken.kind == 0)
            {
                message = new StringBuffer()
                     .append(message)
                     .append(tokenImages[ 0 ])
                     .toString();
                
                break;
            }

            message = new StringBuffer()
                 .append(message)
                 .append(escapeString(currToken.image))
                 .toString();

            currToken = currToken.next;
        }

        // Line and column are taken from token.next, the first token that did not fit; the
        // appended empty string adds nothing.
        message = new StringBuffer()
            .append(message)
            .append(decodeString(""))
            .append(token.next.beginLine)
            .append(decodeString(""))
            .append(token.next.beginColumn)
            .append("").append(lineSeparator).toString();

        // The wording after the position depends on whether exactly one sequence was expected or
        // several.
        if(expectedSequences.length == 1)
        {
            message = new StringBuffer().append(message)
                .append(decodeString("")).append(lineSeparator)
                .append(decodeString("")).toString();
        }
        else
        {
            message = new StringBuffer().append(message)
                .append(decodeString(""))
                .append(lineSeparator).append(decodeString("")).toString(); 
        }

        // The expected sequences built in the first loop are placed after the found tokens and
        // their position.
        return new StringBuffer().append(message).append(expected).toString();
    }

     /**
     * @internal
     * Restores a string that is kept in scrambled form.
     */
     private static String decodeString(String s) 
	 {
        // XORs each character with one of five keys chosen by offset % 5. The variable is named
        // keyLength, but it holds the key value itself, not a length.
        char[] buffer = s.toCharArray();
        int lastIndex = buffer.length;
        int offset = 0;
        int keyLength;

        while (offset < lastIndex)
        {
            char ch = buffer[ offset ];
            
            switch(offset % 5)
            {
                case 0:
                    keyLength = 120;
                    break;
                    
                case 1:
                    keyLength = 96;
                    break;
                    
                case 2:
                    keyLength = 34;
                    break;
                    
                case 3:
                    keyLength = 4;
                    break;
                    
                default:
                    keyLength = 106;
                    break;
            }
            
            buffer[ offset ] = (char)(ch ^ keyLength);

            offset++;
        }
        
        return(new String(buffer));
    }
}
