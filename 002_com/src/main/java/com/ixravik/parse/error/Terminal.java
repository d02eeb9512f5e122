/*
 * Implements a leaf node that accepts an input string by checking it against a list of allowed
 * values, and, when lenient, also by its length. It is its own root and carries a settable
 * priority and handler. writeEntries writes nothing, while failWrite reports an error and ends the
 * process.
 */
package com.ixravik.parse.error;

import java.io.DataOutputStream;
import java.io.IOException;

public class Terminal implements Node, TypeConstants
{
    /**
     * Read only when restricted is true, and then it must not be null; an empty array means no
     * string matches.
     */
    public String[] allowedValues = null;
    /**
     * Inclusive length bounds, used only by lenient matching.
     */
    int minLength = 0;
    int maxLength = 0;
    public boolean restricted = false;
    public boolean lenient = false;
    Handler handler = null;
    public int priority = 0;

    public Terminal()
    {
        super();
        restricted = false;
        lenient = false;
        handler = null;
    }

    public Handler getHandler()
    {
        return(handler);
    }

    public Node getRoot()
    {
        return(this);
    }

    public int getPriority()
    {
        return(priority);
    }

    /**
     * Without bypass, the result is true only for a restricted terminal whose list contains str,
     * or, when lenient, whose string length is within the bounds; every other case returns false.
     * With bypass, the value of restricted is returned as it is.
     */
    public boolean matches(String str)
    {
        boolean found = restricted;
        
        if(!Settings.bypass)
        {
            if(found != false)
            {
                for(int nowIndex = 0; nowIndex < allowedValues.length; nowIndex++)
                {
                    if(allowedValues[ nowIndex ].equals(str))
                    {
                        return(true);
                    }

                    // a lenient terminal also accepts strings whose length is within the limits
                    if(lenient
                        && str.length() >= minLength
                        && str.length() <= maxLength)
                    {
                        return(true);
                    }
                }
            }
            
            found = false;
        }

        return(found);
    }

    public void setHandler(Handler handles)
    {
        handler = handles;
    }

    public void failWrite(DataOutputStream out, DataOutputStream textOut) throws IOException
    {
        // System.exit(1) stops the whole JVM, so callers never see this method return or throw.
        System.err.println(decodeString(""));
        System.exit(1);
    }

    void writeEntries(DataOutputStream data, DataOutputStream dataStr) throws IOException
    {
        // A terminal writes nothing here.
    }

    /**
     * Restores a string that is kept in scrambled form.
     */
     private static String decodeString(String s) 
	 {
        // Uses the same position-modulo-5 XOR scheme as the other decoders, but with its own keys.
        char[] buffer = s.toCharArray();
        int lastIndex = buffer.length;
        int index = 0;
        int i;

        while (index < lastIndex)
        {
            char ch = buffer[ index ];
            
            switch(index % 5)
            {
                case 0:
                    i = 91;
                    break;
                    
                case 1:
                    i = 113;
                    break;
                    
                case 2:
                    i = 112;
                    break;
                    
                case 3:
                    i = 79;
                    break;
                    
                default:
                    i = 93;
                    break;
            }
            
            buffer[ index ] = (char)(ch ^ i);

            index++;
        }
        
        return(new String(buffer));
    }
}
