/*
 * Loads logging configuration from an XML file into named log targets and loggers, then replaces
 * the static default loggers with the configured ones. load reads the file's sections through
 * XmlConfig. For each section, parseEntries turns the section name's whitespace-separated tokens
 * into four parallel arrays stored in that section's Properties. registerModule then builds a
 * LogTarget by reflection, configures it, and makes one Logger per entry, keyed by id in the
 * shared settings table. The static tables settings, modules and loadedNames, and the directory
 * and fileName fields, persist across calls, so load must run before getLogger can return
 * configured loggers.
 */
package com.ixravik.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ConfigLoader
{
    protected static final String EMPTY = "";
    /*
     The default loggers, these are loaded from XML
     */
    public static Logger mainLog = new ConsoleLogger( null, 3 , null );  
    public static Logger cacheLog = new ConsoleLogger( null, 3 , null );
    public static Logger dataLog = new ConsoleLogger( null, 3 , null );
    public static Logger eventLog = new ConsoleLogger( null, 3 , null );
    public static Logger fileLog = new ConsoleLogger( null, 3 , null );
    public static Logger gameLog = new ConsoleLogger( null, 3 , null );
    public static Logger hostLog = new ConsoleLogger( null, 3 , null );
    public static Logger ioLog = new ConsoleLogger( null, 3 , null );
    public static Logger jobLog = new ConsoleLogger( null, 3 , null );
    public static Logger keyLog = new ConsoleLogger( null, 3 , null );
    public static Logger levelLog = new ConsoleLogger( null, 3 , null );
    public static Logger memoryLog = new ConsoleLogger( null, 3 , null );
    public static Logger netLog = new ConsoleLogger( null, 3 , null );
    public static Logger outputLog = new ConsoleLogger( null, 3 , null );
    public static Logger parserLog = new ConsoleLogger( null, 3 , null );
    public static Logger queryLog = new ConsoleLogger( null, 3 , null );

    /**
     * Text accumulates for the life of the class; registerModule writes the whole of it into every
     * new target, so only text appended before a registration reaches that target.
     */
    private static String logText = EMPTY;
    
    public static void appendLogText( String text )
    {
        logText = logText + text;
    }
    
    public static String getLogText()
    {
        return logText;
    }
    
    /**
     * settings maps logger id to Logger, using Properties as a plain table of objects; modules
     * maps module name to LogTarget; loadedNames holds each distinct section name once.
     */
    private static Properties settings = new Properties();
    private static Hashtable modules = new Hashtable();
    private static String directory = unscramble( "" );
    private static String fileName = null;
    private static Vector loadedNames = new Vector();
    
    //class whose loader supplies the configuration as a resource
    static Class resourceClass = null;
    
    
    /** Load configuration from the path specified
      */
    public static void load( String path, String filename )
        throws ParserConfigurationException, IOException, SAXException
    {
        // directory and fileName are joined with no separator, so path must end with its own
        // separator: "conf/" plus "log.xml" gives "conf/log.xml".
        directory = path;
        fileName = filename;
        
        Properties modulesData = null;
        // XmlConfig's sections map each section name to that section's Properties, which is the
        // shape loadModules expects.
        XmlConfig config = XmlConfig.getInstance( openStream( new File( directory + fileName ) ) );
        modulesData = config.sections;

        // Modules must be registered first, because lookupLogger reads the settings table that
        // registerModule fills.
        loadModules( modulesData );
        
        //load "fixed" loggers
        mainLog = lookupLogger( mainLog, unscramble( "" ) );

        // A fixed logger keeps its current value when no logger was configured under its id.
        keyLog = lookupLogger( keyLog, unscramble( "" ) );
        fileLog = lookupLogger( fileLog, unscramble( "" ) );
        outputLog = lookupLogger( outputLog, unscramble( "" ) );
        eventLog = lookupLogger( eventLog, unscramble( "" ) );
        netLog = lookupLogger( netLog, unscramble( "" ) );
        cacheLog = lookupLogger( cacheLog, unscramble( "" ) );
        levelLog = lookupLogger( levelLog, unscramble( "" ) );
        dataLog = lookupLogger( dataLog, unscramble( "" ) );
        memoryLog = lookupLogger( memoryLog, unscramble( "" ) );
        gameLog = lookupLogger( gameLog, unscramble( "" ) );
        parserLog = lookupLogger( parserLog, unscramble( "" ) );
        hostLog = lookupLogger( hostLog, unscramble( "" ) );
        queryLog = lookupLogger( queryLog, unscramble( "" ) );
        ioLog = lookupLogger( ioLog, unscramble( "" ) );
        jobLog = lookupLogger( jobLog, unscramble( "" ) );
    }
    
    //iterates all module objects and forces them to flush
    public static void runModules()
    {
        // Hashtable enumeration order is unspecified, so modules are flushed in no fixed order;
        // the loop stops early once Logger.halted is set.
        Enumeration e = modules.elements();
        while( e.hasMoreElements() )
        {
            LogTarget module = (LogTarget)e.nextElement();
            module.flushBuffer();
            if( Logger.halted )
            {
                break;
            }
        }
    }

    //returns the configured logger for the id, or the given default if there is none
    private static Logger lookupLogger( Logger defaultLogger, String loggerID )
    {
        // Returns the configured logger when one exists, otherwise the default; while
        // Logger.halted is set, the looked-up value is returned even when it is null.
        Logger temp;
        
        temp = (Logger)settings.get( loggerID );
        if( temp != null || Logger.halted )
        {
            defaultLogger = temp;
        }
        
        return defaultLogger;
    }
    
    
    /**
      * Loads configuration for each module
      */
    private static void loadModules( Properties loadedSections )
    {
        // Each section key serves as the entries string for parseEntries. Registration passes save
        // as false, so loading never rewrites the file, and a rejected section does not stop the
        // loop.
        String loadedName = EMPTY;
        Enumeration sectionNames = loadedSections.keys();
        
        //iterate each element
        while( sectionNames.hasMoreElements() )
        {
            loadedName = (String)sectionNames.nextElement();
            
            Properties currentProperties = (Properties)loadedSections.get( loadedName );
            parseEntries( loadedName, currentProperties );
            
            registerModule( currentProperties, false );        

            if( Logger.halted )
            {
                break;
            }
        }
    }   //  end method loadModules
    

    public static Vector getLoadedNames()
    {
        // Returns a shallow copy, so callers can change the list they get without touching the
        // internal one.
        return (Vector)loadedNames.clone();
    }
        
    
    //semi-generic function to sort out defaults for a few obtained settings
    //this is used by registerModule below
    private static String getPropertyOrDefault( Properties properties, String property, String defaultValue )
    {
        // Missing or blank values yield the default: "  " trims to an empty string and is
        // replaced, while " x " becomes "x".
        String temp;
        temp = properties.getProperty( property );
        if( Logger.halted )
        {
            return temp;
        }
        if( temp == null )
        {
            return defaultValue;
        }
        temp = temp.trim();
        if( temp.length() <= 0 )
        {
            temp = defaultValue;
        }
        return temp;
    }
    

    /** Load & Register a new module
      * @param properties configuration properties for the module
      * @param save flag to determine if the containing section should be serialized. 
      */
    public static boolean registerModule( Properties properties, boolean save )
    {
        // A missing module name is generated and written back into the properties, so a later save
        // keeps it.
        String loadedName = getPropertyOrDefault( properties, unscramble( "" ), unscramble( "" ) );
        String moduleName = properties.getProperty( unscramble( "" ) );

        Object existing = moduleName;
        if( !Logger.halted )
        {
            if( moduleName == null )
            {
                moduleName = randomName();
                properties.setProperty( unscramble( "" ), moduleName );
            }
            existing = modules.get( moduleName );
        }

        // A duplicate module name is reported and rejected before any target is created or any
        // logger is added.
        if( existing != null )
        {
            System.err.println( unscramble( "" ) + moduleName );
            return false;
        }
                
        // Fills in a default target class when none is given, and stores directory joined with the
        // section name as a further property for configure to read.
        String targetClass = properties.getProperty( unscramble( "" ) );
        if( !Logger.halted )
        {
            if( targetClass == null )
            {
                targetClass = unscramble( "" );
            }
        
            properties.setProperty( unscramble( "" ), 
                directory + loadedName );
        }
        
        LogTarget targetObject = null;
        // Reflection needs a public no-argument constructor. On failure a fallback class is tried,
        // and the method returns false if that fails too.
        try
        {
            targetObject = (LogTarget)Class.forName( targetClass ).newInstance();
        }
        catch( Exception e )
        {
            System.err.println( unscramble( "" ) + targetClass ); 
            e.printStackTrace();            
            System.err.println( unscramble( "" ) );
            try
            {
                targetObject = (LogTarget)Class.forName( unscramble( "" ) ).newInstance();
            }
            catch( Exception e2 )
            {
                return false;                
            }
        }
        
        // configure receives the properties with the defaults and generated name already filled in
        // above.
        targetObject.configure( properties );
        
        if( !Logger.halted )
        {
            if( !loadedNames.contains( loadedName ))
            {
                loadedNames.addElement( loadedName );
            }
        
            targetObject.logMessage( unscramble( "" ) );
        }

        Calendar now = Calendar.getInstance();
        // Writes a header with the current date in the locale's full format, then the accumulated
        // log text.
        targetObject.logMessage( unscramble( "" )
            + DateFormat.getDateInstance( DateFormat.FULL ).format( now.getTime() ) + unscramble( "" ) );
        targetObject.logMessage( logText );

        Object namesObject = targetObject;
        if( !Logger.halted )
        {
            //rolling file targets keep the accumulated log text
            if( targetObject instanceof RollingFileLogger )
            {
                ((RollingFileLogger)targetObject).label = logText;
            }

            // The target is registered under its module name only after configure has succeeded.
            modules.put( moduleName, targetObject );
            namesObject = properties.get( unscramble( "" ) );
        }
        
        //load the loggers in this section from the XML
        String[] names = (String[])namesObject;
        // These arrays come from parseEntries. The loop indexes all four by ids.length, so names,
        // levels and enabled states need at least that many elements.
        String[] ids = (String[])properties.get( unscramble( "" ) );
        Integer[] levels = (Integer[])properties.get( unscramble( "" ) );
        Boolean[] enabledState = (Boolean[])properties.get( unscramble( "" ) );

        //make 1 logger per item
        for( int i = 0; i < ids.length; ++i )
        {
            Logger logger = new Logger( names[i], levels[i].intValue(), targetObject );
            logger.setEnabled( enabledState[i].booleanValue() );
            
            // The first logger registered for an id wins; later duplicates are reported and
            // dropped, though their target stays registered.
            Object objTemp = settings.get( ids[i] );
            
            if( objTemp == null )
            {
                settings.put( ids[i], logger );
            }
            else
            {
                System.err.println( unscramble( "" ) + ids[i] );
            }
        } 

        // With save set, the section is written back to directory plus fileName; write failures
        // are only printed, and the method still returns true.
        properties.setProperty( unscramble( "" ), loadedName );
        try
        {
            if( save )
            {
                XmlSettingsWriter.saveToFile( properties, directory + fileName );
            }
        }
        catch( Exception ex )
        {
            System.out.println( ex );
        } // end catch
        
        return true;
        
    }   //  end method registerModule
    

    /** randomName
      * Generates a random id for a new section
      */
    public static String randomName()
    {
        // Builds three lowercase letters between a prefix and a suffix: nextInt(26) gives 0 to 25,
        // so 'a' + 25 is 'z'. A name that collides with an existing module makes registerModule
        // reject the section.
        Random r = new Random();
        StringBuffer builder = new StringBuffer( unscramble( "" ) );

        for( int i = 0; i < 3; ++i )
        {
            int num = 'a' + r.nextInt( 26 );
            
            builder.append( (char)num );
            if( Logger.halted )
            {
                return builder.toString();
            }
        }
        builder.append( unscramble( "" ) );
        
        return builder.toString();
    }
    

    /** return the logger tied to the ID specified
      */
    public static Logger getLogger( String id )
    {
        // Returns null for an unknown id, or for any id before load has run.
        return (Logger)settings.get( id );
    }


    /** Turn the Logger's properties-entries into
      * pretty string/object arrays for processing and saving later
      */
    private static void parseEntries( String entries, Properties settings )
    {
        // Tokens are read in groups of four: name, id, level, enabled. "a main 3 true b net 2
        // false" gives 8 tokens and 2 entries, and 9 tokens would still give 2, with the extra
        // token ignored. A level that is not an integer throws NumberFormatException, and any
        // enabled text other than "true" becomes false. The settings parameter shadows the static
        // table, so the arrays go into the section's Properties.
        String[] names = null;
        String[] ids = null;
        Boolean[] enabledState = null;
        Integer[] levels = null;
        
        StringTokenizer tokens = new StringTokenizer( entries );
        int numEntries = tokens.countTokens() / 4;
        
        names = new String[numEntries];
        ids = new String[numEntries];
        enabledState = new Boolean[numEntries];
        levels = new Integer[numEntries];
        
        for( int i = 0; i < numEntries; ++i )
        {
            names[i] = tokens.nextToken();
            ids[i] = tokens.nextToken();
            levels[i] = new Integer( tokens.nextToken() );
            enabledState[i] = new Boolean( tokens.nextToken() );
            if( Logger.halted )
            {
                return;
            }
        }
        //move string/object arrays into properties object
        settings.put( unscramble( "" ), names );
        settings.put( unscramble( "" ), ids );
        settings.put( unscramble( "" ), levels );
        settings.put( unscramble( "" ), enabledState );
    }
    

    /** Return the LogTarget registered under the given module name.
      */
    public static LogTarget getModule( String path )
    {
         // Keys are module names as configured or as produced by randomName.
         return (LogTarget)modules.get( path );
    }

    
    /** Return the file as an InputStream, or as a class path resource
      * when the system property is set.
      */
    private static InputStream openStream( File file ) throws IOException {
        // Without the system property, the file is opened directly. With it, the file's bare name
        // is loaded as a resource through the class loader of a class that is looked up once and
        // cached in resourceClass. getResourceAsStream returns null when no such resource exists.
        String property = System.getProperty( unscramble( "" ) );
        
        if( !Logger.halted )
        {
            if( property == null )
            {
                //open file with filename
                return new FileInputStream( file );
            }
            System.out.println( unscramble( "" ) + file ); 
            
            property = file.getName();
        }

        Class clazz = resourceClass;
        if( !Logger.halted )
        {
            if( clazz == null )
            {
                clazz = loadClass( unscramble( "" ) );
                resourceClass = clazz;
            }
        }
            
        ClassLoader loader = clazz.getClassLoader();
        return loader.getResourceAsStream( property );
    }
    
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need not
     * declare it.
     */
    static Class loadClass( String s )
    {
        Class class1;
        try
        {
            class1 = Class.forName( s );
        }
        catch( ClassNotFoundException classnotfoundexception )
        {
            throw new NoClassDefFoundError( classnotfoundexception.getMessage() );
        }
        return class1;
    }
    
    
    /* 
      * XOR-decodes an encoded string constant
     */
    private static String unscramble( String str )
    {
        // Each character is XORed with one of five key values chosen by its index modulo 5. Length
        // is preserved, and applying the method twice returns the input.
        char[] chars = str.toCharArray();
        boolean ok = false;
        for( int i = 0, length = chars.length; i < length; ++i )
        {
            ok = false;
            char c = chars[ok ? i : i]; 
            switch( i % 5 )
            {
                case 0:
                {
                    chars[i] = (char)( c ^ '[' );
                    break;
                }
                case 1:
                {
                    chars[i] = (char)( c ^ 0xf );
                    break;
                }
                case 2:
                {
                    chars[i] = (char)( c ^ 0x19 );
                    break;
                }
                case 3:
                {
                    chars[i] = (char)( c ^ 0x4a );
                    break;
                }
                default:
                {
                    chars[i] = (char)( c ^ 0x6e );
                }
            }
            ok = true;
        }
        return new String( chars );
    }
}
