/*
 * Defines an Error that records the column where a lexical problem was found and can build its own
 * message from scanner state. The seven-argument constructor passes line, column, the current
 * character and the text read so far to formatMessage. formatMessage assembles the message with
 * escapeString and decodeString and hands it to the two-argument constructor. escapeString turns
 * control, quote and backslash characters, and anything above code 126, into printable forms, and
 * decodeString turns each stored fragment back into text before it is appended. Settings.bypass is
 * read on every call and sends both helpers down shorter paths.
 */
package com.ixravik.parse.error;

/**
 * Error that carries a message and the column at which the error was
 * detected.
 */
public class SyntaxError extends Error 
{
    /**
     * Case labels for decodeString's key choice: each names one value of index % 5, and the
     * remaining value 4 goes to the default branch.
     */
    static final int KIND_NONE  = 0;
    static final int KIND_ONE   = 1;
    static final int KIND_TWO   = 2;
    static final int KIND_THREE = 3;

    /**
     * Column given to the two-argument constructor; it stays 0 when the no-argument constructor is
     * used.
     */
    int errorColumn = 0;

    /**
     * Constructs an instance of <tt>SyntaxError</tt> without a detail
     * message.
     */
    public SyntaxError() 
	{
        super();
    }

    /**
     * Constructs an instance of <tt>SyntaxError</tt> with the specified
     * detail message.
     * @param message information about the nature of the error
     * @param errorColumn the column where the error is detected
     */
	public SyntaxError(String message, int errorColumn)
	{
		super(message);
        this.errorColumn = errorColumn;
    }

    /**
     * Constructs an instance of <tt>SyntaxError</tt> with an error message
     * made out from supplied arguments.
     */
    public SyntaxError(
        boolean eofSeen,
        int lexState,
        int line,
        int column,
        String errorAfter,
        char curChar,
        int errorColumn) 
 	{
        // formatMessage has to be static because it runs before the superclass constructor. Its
        // result becomes the detail message, and the delegated constructor stores errorColumn.
        this(formatMessage(eofSeen,
                           lexState,
                           line,
                           column,
                           errorAfter,
                           curChar),
                           errorColumn);
    }

    /**
     * @internal
     * this is a support function that forms a message out of the
     * supplied arguments and returns it as a string object
     */
    private static final String formatMessage(
        boolean eofSeen,
        int lexState,
        int line,
        int column,
        String errorAfter,
        char curChar) 
	{
        // The message is built in this order: a prefix, the line, a separator, the column, then
        // the character part, and finally the text after which the error occurred.
        StringBuffer msgBuffer = new StringBuffer();
        String tmpStr = decodeString("");

        msgBuffer = msgBuffer.append(tmpStr)
            .append(line)
            .append(decodeString(""))
            .append(column);
        
        // When bypass is set, the character part below is skipped, and the fragment decoded here
        // is appended in the final chain instead.
        tmpStr = decodeString("");
        
        if(Settings.bypass == false)
        {
            msgBuffer = msgBuffer.append(tmpStr);
            // At end of input only a fixed fragment is used. Otherwise the current character is
            // shown escaped and followed by its numeric code; a tab, for example, gives its
            // escaped form and then 9.
            tmpStr = eofSeen
                ?
                   decodeString("")
                :
                   "" + escapeString(String.valueOf(curChar)) +
                        "" + decodeString("") +
                        (int)curChar + decodeString("");
        }
        
        // errorAfter is escaped as well, so newlines or quotes inside the text read so far stay
        // printable in the message. The appended empty string adds nothing.
        tmpStr = msgBuffer.append(tmpStr)
                    .append(decodeString(""))
                    .append(escapeString(errorAfter))
                    .append("")
                    .toString();

        return(tmpStr);
    }

    /**
     * Replaces unprintable characters by their escaped equivalents
     * in the given string.
     * @param str a string to be fixed to look in error message properly
     * @return a string that looks in error message properly
     */
    protected static final String escapeString(String str) 
	{
        // bypass is read once, so the whole loop sees a single value. When it is set, the first
        // pass returns the input unchanged, and an empty input gives an empty result either way.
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
                // Each special case appends its replacement and then continues with the next
                // character, so control never falls into the following case.
                switch(ch)
                {
                    // NUL characters are dropped and produce no output at all.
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
                        // Printable ASCII from 32 to 126 is copied as is. Anything else, such as
                        // 0x1F or 0x7F, goes on to the escape code below.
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
                        
                        // The hexadecimal digits of the character (for example 7f for 0x7F) are
                        // placed after a decoded prefix. Only the last four characters of that
                        // combination are kept, and they are put behind a second decoded prefix.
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

        return (buffer.toString());
    }

    /**
     * Returns the detail message unchanged; errorColumn is not included in it.
     */
    public String getMessage()
    {
        String errMsg = super.getMessage();

        return errMsg;
    }

    /**
     * @internal
     * Restores a string that is kept in scrambled form.
     */
     private static String decodeString(String s) 
	 {
        // XORs each character with a key chosen by its position modulo 5, so positions 0, 5 and 10
        // share one key. Running it again over the same positions gives back the input, and an
        // empty input returns an empty string.
        char[] buffer = s.toCharArray();
        int lastIndex = buffer.length;
        int index = 0;
        int i;

        while (index < lastIndex)
        {
            char ch = buffer[ index ];
            
            switch(index % 5)
			{
				// Positions with remainder 0 and remainder 4 (the default branch) use the same key
				// value.
				case KIND_NONE:
					i = 69;
					break;
					
				case KIND_ONE:
					i = 94;
					break;
					
				case KIND_TWO:
					i = 102;
					break;
					
				case KIND_THREE:
					i = 89;
					break;
					
				default:
					i = 69;
					break;
			}
			
			buffer[ index ] = (char)(ch ^ i);

            index++;
        }
        
        return(new String(buffer));
    }
}
