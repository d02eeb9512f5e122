/*
 * Logger subclass that prints straight to standard output and standard error instead of forwarding
 * to a LogTarget, with its own enabled flag as its only real state.
 */
package com.ixravik.logging;

/**
  *  This class performs output via the Console, using 
  *  a simple System.out.println or System.err.println
  */

public class ConsoleLogger extends Logger
{
   /**
    * Shadows the private enabled flag in Logger; this class's methods read only this copy.
    */
   private boolean enabled = false;

   public ConsoleLogger( String name, int level, LogTarget module )
   {
      // The arguments are ignored. The inherited reportError and logUnless still print to the
      // console, because they call printError, which is overridden here.
      super( null, 3, null );
      enabled = true;
   }


   public void printError( String message, Throwable exception )
   {
      if( !enabled )
      {
         return;
      }
      System.err.println( message );
      if( Logger.halted || exception != null )
      {
        exception.printStackTrace();
      }
   }   // PrintError


   public void setVerbose( boolean verbose )
   {
   }    // SetVerbose


   public boolean getVerbose()
   {
      return false;
   }    // GetVerbose

   /**
    * The level argument is ignored, so every message is printed while enabled.
    */
   public void logMessage( String message, int level )
   {
      if( !enabled )
      {
         return;
      }
      System.out.println( message );
   }

   
   public void logException( Throwable e, int priority )
   {
       if( !enabled )
       {
           return;
       }
       if( Logger.halted || e != null )
       {
           e.printStackTrace();
       }
   }

   
   public void setMode( int level )
   {
      //this doesn't actually do anything!!!
   }


   public void run()
   {
     //nether does this
   }

    
   public void setLevel( int level )
   {
     //or this
   }

   
   public void setEnabled( boolean state )
   {
       enabled= state;
   }

   
   public int getLevel()
   {
       // Always 3, whatever setLevel was given.
       return 3;
   }
   

   public boolean getEnabled()
   {
       return enabled;
   }
   
}
