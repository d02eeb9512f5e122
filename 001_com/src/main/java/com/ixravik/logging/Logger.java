/*
 * Filters messages by an enabled flag and a numeric level and forwards the ones that pass to the
 * LogTarget it was built with. A priority passes when it is no greater than level, so level 3
 * passes priorities 1 through 3.
 */
package com.ixravik.logging;

/**
  *  This class performs the vital control functions of a Logger instance
  *  -- the sort of things that are common across all Logger implementations
  */

public class Logger
{
    /**
     * Shared by every class in this package; their loops and branches check it to stop early or
     * skip steps.
     */
    public static boolean halted = false;
    
    public String name = null;
    public int level = 0;
    private boolean enabled = false;
    private LogTarget module = null;
    private boolean verbose = false;
        
    /**
     * Every method that forwards dereferences the module, so it must not be null; ConsoleLogger
     * passes null and overrides each of those methods.
     */
    public Logger( String name, int level, LogTarget module )
    {
        this.name = name;
        this.module = module;
        this.level = level;
        this.enabled = true;
    }
    
    
    public void setVerbose( boolean verbose )
    {
        this.verbose = verbose;
    }    
    

    public boolean getVerbose()
    {
        return this.verbose;
    }
    

    public void logMessage( String input, int priority )
    {
        // With level 3, priority 2 is forwarded and priority 4 is dropped.
        if( enabled && priority <= level )
        {
            module.logMessage( input );
        }
    }
    

    public void logException( Throwable e, int priority )
    {
        if( enabled && priority <= level )
        {
            module.logError( e );
        }
    }
    

    public void setMode( int level )
    {
    }
   

    public void printError( String message, Throwable exception )
    {  
        // Unlike logMessage, this checks only the enabled flag and ignores level.
        if( !enabled )
        {
            return;
        }
        module.logMessage( message );
        if( exception != null )
        {
            module.logError( exception );
        }
    }   // PrintError

    public void run()
    {
        module.flushBuffer();
    }


    public void setLevel( int level )
    {
        this.level = level;
    }
    

    public void setEnabled( boolean state )
    {
        this.enabled= state;
    }
    

    public int getLevel()
    {
        return level;
    }
    

    public boolean getEnabled()
    {
        return enabled;
    }

    
    public void reportError( String message, Throwable exception )
    {
        // Goes through printError, so a subclass that overrides printError changes this method and
        // logUnless too.
        printError( message, exception );
    }
    

    /**  For making sure a condition is true, and reporting if not
      */
    public void logUnless( boolean condition, String failureMessage )
    {
        if( condition == false )
        {
            printError( failureMessage, null );
        }
    }
    
    

}   /* class */
