/*
 * Loads archives into a name-keyed cache and formats addresses, typed values and messages against
 * the node trees those archives hold. The loadFile, loadFromApplet and loadUrl methods try several
 * sources in turn and read the archive through readStream, readEntry or a Lexicon constructor.
 * They then load each archive collected in pendingByName by recursive calls, notify the listener
 * and link node references with resolveAll. Lookups such as findEntryForAddress, findTagIn and
 * getDefinitionByName scan the archives table, and the format methods build text from the nodes
 * they return. Hashtable order decides which archive wins when several match.
 */
package com.ixravik.codec;

import com.ixravik.diagnostics.BinaryReader;
import com.ixravik.diagnostics.ParseException2;
import com.ixravik.diagnostics.Persistable;
import com.ixravik.encoding.HexBytes;
import com.ixravik.asn1.codec.IntValue;
import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.TaskRunner;
import com.ixravik.p.lexicon.Lexicon;
import com.ixravik.p.lexicon.Record;
import com.ixravik.p.lexicon.TreeNode;
import com.ixravik.message.Address;
import com.ixravik.message.Message;
import com.ixravik.message.TaggedValue;
import com.ixravik.message.TypedValue;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//------------------------------------------------------------------------
/**
  * This class loads archives from files, URLs and applet resources,
  * keeps them by name and formats addresses, values and messages
  * using the definitions the archives contain.
  */
public class ResourceLoader implements Serializable,
                                       Persistable
{
   // ---------------------------------------------------- DATA

       public boolean         active          =  false;
       /**
        * Names collected by addPending and handed to each BinaryReader.unpack call; the list stays
        * null until the first addPending call.
        */
       public Vector          pendingNames    =  null;
       public static boolean  debug           =  false;
       /**
        * Holds the three nodes built by initPredefined at indexes 0 to 2. getPredefined,
        * getPredefinedByName and isPredefined read it, so its slots stay null when the constructor
        * returns early because flipped is set.
        */
       public TreeNode[]      predefinedTags  =  null;
       public boolean         autoSave        =  false;
       /**
        * When set, each loader reads a serialized Lexicon through readEntry instead of an archive
        * and its companion stream; loadFile then returns right after that read, skipping
        * referenced archives and listener calls.
        */
       public boolean         useResourceLookup =  false;
       public String          label           =  null;
       /**
        * A non-blank value overrides the output name chosen by writeUnit; setTitle sets it
        * together with label.
        */
       public String          fileName        =  null;
       public EntryNotifier   listener        =  null;
       /**
        * Tested directly by the loaders: when true they open the named resource itself and build
        * the Lexicon from that one stream, otherwise they open a compiled file plus a companion
        * stream. setRemote and isRemote invert this field while flipped is false.
        */
       public boolean         remote          =  false;
       /**
        * When set, an existing compiled file on disk is passed over if the source beside it can be
        * unpacked again.
        */
       public boolean         noCache         =  false;
       /**
        * Set to true by loadFile only when its unpacked-copy-of-URL strategy succeeds, and cleared
        * when that strategy fails.
        */
       public boolean         compressed      =  false;
       /**
        * Last location a loader opened or unpacked; several steps overwrite it, so it reflects the
        * most recent attempt rather than the final source.
        */
       public String          currentFile     =  null;
       /**
        * When non-null, loadFile and loadFromApplet try each entry of this list before any other
        * strategy; the first use can rewrite it to add a leading entry.
        */
       public String          searchPath      =  null;
       /**
        * Static list filled once by initKeywords from the first constructor run that finds it
        * null; every loader shares it.
        */
       public static Vector   keywords        =  null;
       public static int[]    emptyInts       =  {};
       public boolean         cacheOnly       =  false;
       /**
        * Directory used to build the names of referenced archives. Every load rewrites it, and the
        * recursive loads of references rewrite it again, so it holds whatever the last load set.
        */
       public String          baseDir         =  null;
       public Applet          applet          =  null;
       /**
        * Set true before a search-path scan and cleared only when an entry succeeds; if it is
        * still true after the scan, every entry failed.
        */
       private boolean        busy            =  false;
       /**
        * Buffer that checkHeader fills from the start of each archive; it is reused across reads,
        * so it only holds the most recent header.
        */
       public byte[]          header          =  null;
       public static final byte[] EMPTY_BYTES =  {};
       /**
        * Archive name to Lexicon. This is the cache every lookup and format method scans, in
        * Hashtable order.
        */
       public Hashtable       archives        =  null;
       public static final int FLAG_NONE      =  0;
       public static final int FLAG_ONE       =  1;
       public static final int FLAG_TWO       =  2;
       public static final int FLAG_THREE     =  3;
       /**
        * Minimum level that logMessage prints; with the default of 2, messages from log(), which
        * uses level 0, are never printed.
        */
       public static int      logLevel        =  FLAG_TWO;
       /**
        * Lets formatText treat tab, newline and carriage return as printable.
        */
       public boolean         keepWhitespace  =  false;
       /**
        * When set, a companion text stream must be opened beside each compiled archive in
        * non-remote mode, and readStream closes it.
        */
       public boolean         loadCompanion   =  false;
       /**
        * Set name to Vector of Lexicon, filled through fireSetup. A top-level load without the
        * suffix replaces it with a fresh table, while nested loads whose names carry the suffix
        * keep the current one. Failed loads set it to null.
        */
       public Hashtable       pendingByName   =  null;
       /**
        * Base Record definitions keyed by name, filled by initDefinitions. getDefinitionByName
        * checks this table before any archive, so these shadow archive definitions of the same
        * name.
        */
       public Hashtable       definitions     =  null;
       /**
        * Class whose instances formatTypedValue treats as byte strings; it is loaded on first use
        * and shared by all loaders.
        */
       static Class           cachedClass;
       /**
        * Static switch read by the constructor and by setRemote and isRemote. When true, the
        * constructor skips all table setup and the remote flag is stored as given.
        */
       public static boolean  flipped;


   // ---------------------------------------------------- METHODS


      /**
        * This method enables or disables debugging.
        */
      public void setDebug ( boolean value )
      {
         // The flag is static, so this affects every loader. It leaves logLevel unchanged, and
         // logLevel still filters what logMessage prints.
         debug =  value;
      }


      /**
        * This method enables or disables debugging.
        */
      public void setLogging ( boolean value )
      {
         // Writes the same static flag as setDebug, so the two methods are interchangeable.
         debug =  value;
      }


      /**
        * This constructor initializes this loader.
        */
     public ResourceLoader ()
     {
         active            =  false;
         // Three slots, matching the indexes 0 to 2 that initPredefined fills and getPredefined
         // accepts.
         predefinedTags    =  new TreeNode[3];
         autoSave          =  false;
         useResourceLookup =  false;
         label             =  "";
         fileName          =  "";
         // remote starts true, so while flipped is false isRemote reports false until
         // setRemote(true) is called.
         remote            =  true;
         noCache           =  false;
         compressed        =  false;
         cacheOnly         =  false;
         busy              =  false;
         // Sized for the bytes checkHeader reads into it from each archive.
         header            =  new byte[2];
         archives          =  new Hashtable(5);
         keepWhitespace    =  true;
         loadCompanion     =  true;
         definitions       =  new Hashtable(10);

         // With flipped set, the loader keeps empty tables: no predefined nodes, no base
         // definitions and a null listener. Any load that reaches the listener calls, or any code
         // that reads predefinedTags, therefore needs flipped to be false.
         if ( ResourceLoader.flipped )
         {
            return;
         }

         // keywords is static, so only the first constructor after class load fills it.
         if ( keywords == null )
         {
            initKeywords();
         }

         // initPredefined must run before getPredefined or isPredefined is used, and
         // initDefinitions before getDefinitionByName can find the base types.
         initPredefined();
         initDefinitions();

         // Created last; the loaders call fire and fireAll on it after each successful load.
         listener =  new EntryNotifier( this );
     }


      /**
        * This method sets the title of this ResourceLoader.
        */
      public void setTitle ( String s )
      {
         // label is later overwritten by writeUnit with the name actually written.
         fileName =  s;
         label    =  s;
      }


      /**
        * This method sets the remote mode for this loader.
        * The flag is stored inverted.
        */
      public void setRemote ( boolean v )
      {
         boolean value =  v;
         // Worked case with flipped false: setRemote(true) stores false, and isRemote inverts it
         // back to true. The loading methods read the field itself, so they then take their
         // non-remote branches.
         if ( !ResourceLoader.flipped )
         {
            value =  !value;
         }
         remote =  value;
      }


      /**
        * This method returns true if this loader is in
        * remote mode.
        */
      public boolean isRemote ()
      {
         boolean value =  remote;
         // Applies the same inversion as setRemote, so a value set there comes back unchanged.
         if ( !ResourceLoader.flipped )
         {
            value =  !value;
         }

         return value;
      }


      /**
        * This method fills the static keyword list.
        */
      private static void initKeywords ()
      {
         // Thirteen entries are added in a fixed order, matching the initial capacity of the
         // Vector.
         keywords =  new Vector (13);

         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
         keywords.addElement( decryptString("") );
      }


      /**
        * This method parses a list of files, with quotes used for
        * file names with embedded spaces, and loads each one
        * using 'loadFile()'.
        */
      public void parsePath ( String path )
                                 throws CacheException,
                                        IOException,
                                        FileNotFoundException
      {
         // A null or blank list loads nothing and leaves the loader state untouched.
         if ( path == null )
         {
            return;
         }

         path =  path.trim();

         if ( path.equals("") )
         {
            return;
         }

         String delimiters  =  decryptString("");
         // Delimiters are returned as tokens so that the quote mark can be seen and joined. k is
         // counted once, and i is advanced for every token consumed, which keeps the loop from
         // reading past the last token.
         StringTokenizer st =  new StringTokenizer( path, delimiters, true );
         int k              =  st.countTokens();
         int entries        =  0;

         for ( int i = 0; i < k; i++ )
         {
            String s =  st.nextToken();

            // When the token matches the mark checked here, the following tokens, delimiters
            // included, are concatenated until a token matches the same mark again, so a quoted
            // name keeps its embedded delimiters.
            if ( s.equals("") )
            {
               // Join the tokens up to the closing quote
               //----------------------------------------

               try
               {
                  s =  "";
                  String part =  st.nextToken();
                  i++;

                  // A mark followed at once by another gives an empty quoted name, which is
                  // skipped.
                  if ( part.equals("") )
                  {
                     continue;
                  }

                  do
                  {
                     s    =  s + part;
                     part =  st.nextToken();
                     i++;
                  }
                  while ( !part.equals("") );
               }
               catch (Exception e1)
               {
                  pendingByName =  null;
                  throw new FileNotFoundException( decryptString("") + e1 );
               }
            }

            // A token that occurs within the delimiter string is treated as a separator and
            // skipped.
            if ( delimiters.indexOf(s) >= 0 )
            {
               continue;
            }

            currentFile =  s;

            // Only the first file is loaded by the name as given. Each later one gets the suffix
            // appended, so loadFile sees a suffixed name and keeps the current pendingByName table
            // instead of starting a new one.
            if ( entries > 0 )
            {
               loadFile( s + decryptString("") );
            }
            else
            {
               loadFile( s );
            }

            entries++;
         }
      }


      /**
        * This method resolves the tag references of all entries.
        */
      public void resolveAll ()
      {
         // Each archive is linked in turn. There is no catch here, so the first node whose
         // reference cannot be resolved ends the pass and the archives enumerated after it stay
         // unlinked; the loaders call this inside their own try block.
         Enumeration en =  archives.keys();

         while (en.hasMoreElements())
         {
            String next =  (String) en.nextElement();
            formatSegment( (Lexicon) archives.get(next) );
         }
      }


      /**
        * This method links each node of an entry to the tag
        * its reference names.
        */
      public void formatSegment ( Lexicon chain )
      {
         for ( int i = 0; i < chain.entries.size(); i++ )
         {
            TreeNode node =  (TreeNode) chain.entries.elementAt(i);

            // getTagByName searches all archives, so a node may be linked to a tag in another
            // archive; an unknown name gives null, and the next line then throws.
            node.master =  getTagByName( node.refValue );
            // The node receives the master's own list object, not a copy, so both share it.
            node.list   =  node.master.list;
         }
      }


      /**
        * This method returns the base name of a path.
        */
      private String baseNameOf ( String path )
      {
         // Backslashes are turned into forward slashes before the index searches.
         String s   =  path.replace( '\\', '/' );
         int i1     =  s.lastIndexOf("");
         // i2 is the first position of one marker, or of a second marker if the first is absent;
         // the result is the text between the last separator i1 and i2.
         int i2     =  s.indexOf( decryptString("") );

         if ( i2 == -1 )
         {
            i2 =  s.indexOf( decryptString("") );
         }

         String result;

         // Worked case: with i1 = 4 and i2 = 9, the characters at 5 to 8 are returned. With no
         // separator the text starts at 0, and with no marker it runs to the end.
         if ( i1 != -1 )
         {
            if ( i2 != -1 )
            {
               result =  s.substring( i1 + 1, i2 );
            }
            else
            {
               result =  s.substring( i1 + 1 );
            }
         }
         else
         {
            if ( i2 != -1 )
            {
               result =  s.substring( 0, i2 );
            }
            else
            {
               result =  s;
            }
         }

         if ( result != null )
         {
            result =  result.trim();

            // After trimming, one trailing character matching the checked literal is dropped.
            if ( result.endsWith("") )
            {
               result =  result.substring( 0, result.length() - 1 );
            }
         }

         return result;
      }


      /**
        * This method loads a list of archives from an applet,
        * calling 'loadFromApplet()' for each one.
        */
      public void load ( Applet c, String path )
                              throws CacheException,
                                     IOException,
                                     FileNotFoundException
      {
         if ( path == null )
         {
            return;
         }

         path =  path.trim();

         if ( path.equals("") )
         {
            return;
         }

         // When the list ends with the suffix, its last five characters are dropped and
         // pendingByName is kept; otherwise a fresh one-slot table is started for this load.
         if ( path.endsWith( decryptString("") ) )
         {
            path =  path.substring( 0, path.length() - 5 );
            baseNameOf( path );
         }
         else
         {
            pendingByName =  new Hashtable(1);
         }

         applet =  c;

         String delimiters  =  decryptString("");
         StringTokenizer st =  new StringTokenizer( path, delimiters, true );
         int k              =  st.countTokens();

         for ( int i = 0; i < k; i++ )
         {
            String s =  st.nextToken();

            if ( s.equals("") )
            {
               // Join the tokens up to the closing quote
               //----------------------------------------

               try
               {
                  s =  "";
                  String part =  st.nextToken();
                  i++;

                  if ( part.equals("") )
                  {
                     continue;
                  }

                  do
                  {
                     s    =  s + part;
                     part =  st.nextToken();
                     i++;
                  }
                  while ( !part.equals("") );
               }
               catch (Exception e1)
               {
                  pendingByName =  null;
                  throw new FileNotFoundException( decryptString("") + e1 );
               }
            }

            if ( delimiters.indexOf(s) >= 0 )
            {
               continue;
            }

            // Unlike parsePath, this tests the token index i, which also counts delimiter and
            // quote tokens, so any name that is not at token 0 gets the suffix.
            if ( i > 0 )
            {
               loadFromApplet( c, s + decryptString("") );
            }
            else
            {
               loadFromApplet( c, s );
            }
         }
      }


      /**
        * This method returns true if an HTTP connection answers
        * with code 200.
        */
      public boolean isOk ( HttpURLConnection con )
                                    throws IOException
      {
         // Only exactly 200 counts as success; any other code, including other 2xx codes, makes
         // the callers treat the resource as missing.
         return con.getResponseCode() == 200;
      }


      /**
        * This method loads an archive for an applet.  The archive
        * is looked up in the search path, as a URL, as a resource
        * of the applet class or relative to the document base, and
        * the archives it references are loaded as well.
        */
      public synchronized void loadFromApplet ( Applet c, String path )
                                 throws CacheException,
                                        IOException,
                                        FileNotFoundException
      {
         // A null path loads nothing and leaves the loader state as it was.
         if ( path == null )
         {
            return;
         }

         InputStream byteStream  =  null;
         InputStream textStream  =  null;
         String base             =  null;

         // There are two suffix checks: the first only drops five characters, while the second
         // also records the base name that the archive read must carry. Any other name starts a
         // new pendingByName table for this load.
         if ( path.endsWith( decryptString("") ) )
         {
            path =  path.substring( 0, path.length() - 5 );
         }
         else if ( path.endsWith( decryptString("") ) )
         {
            path =  path.substring( 0, path.length() - 5 );
            base =  baseNameOf( path );
         }
         else
         {
            pendingByName =  new Hashtable(1);
         }

         // currentFile is set to the slash-normalised name before any source is tried.
         String name  =  path.replace( '\\', '/' );
         currentFile  =  name;

         // complete marks a name that already ends in a compiled suffix, so no suffix is appended
         // when the compiled URL is built.
         boolean complete =  name.endsWith( decryptString("") ) ||
                             name.endsWith( decryptString("") );

         URL directUrl  =  null;
         URL textPath   =  null;
         URL bytePath   =  null;

         // Search-path mode: each entry is tried as a directory prefix for the name, through the
         // same four strategies used below for a bare name.
         if ( searchPath != null )
         {
            // The leading entry is prepended once and the field keeps it, so later calls find it
            // present and skip this step.
            if ( searchPath.indexOf( decryptString("") ) < 0 )
            {
               searchPath =  decryptString("") + searchPath;
            }

            // busy stays true until one entry loads; the code after the loop uses it to tell that
            // all entries failed.
            busy =  true;

            StringTokenizer st =  new StringTokenizer( searchPath, "" );

            while ( st.hasMoreTokens() )
            {
               try
               {
                  String location =  st.nextToken().replace( '\\', '/' );

                  // An entry lacking a trailing separator gets one before the name is appended;
                  // baseDir becomes the directory part of the combined location.
                  if ( !location.endsWith("") )
                  {
                     location =  location + "";
                  }

                  location =  location.trim() + name;
                  baseDir  =  location.substring( 0, location.lastIndexOf("") + 1 );

                  boolean resourceRoot =  false;

                  try
                  {
                     // As a URL
                     //---------

                     if ( useResourceLookup )
                     {
                        directUrl  =  new URL( location );
                        byteStream =  directUrl.openStream();
                        readEntry( byteStream );
                        byteStream.close();
                     }
                     else if ( remote )
                     {
                        directUrl  =  new URL( location );
                        byteStream =  directUrl.openStream();
                     }
                     else
                     {
                        try
                        {
                           // The compiled URL is the location plus the compiled suffix, unless the
                           // name already ends in one.
                           if ( !complete )
                           {
                              bytePath =  new URL( location + decryptString("") );
                           }
                           else
                           {
                              bytePath =  new URL( location );
                           }

                           byteStream =  bytePath.openStream();
                        }
                        catch (Exception e4)
                        {
                           // If the compiled URL cannot be opened, the source at the plain
                           // location is read for its first token, which names the archive. The
                           // compiled file under that name is then opened: the location up to its
                           // last separator, then the token, then the suffix.
                           directUrl  =  new URL( location );
                           byteStream =  directUrl.openStream();

                           String first =  readFirstToken( directUrl.toString() );

                           bytePath   =  new URL( location.substring( 0, location.lastIndexOf("") + 1 )
                                                  + first + decryptString("") );
                           byteStream =  bytePath.openStream();
                        }

                        // The companion URL is the compiled URL with its last three characters
                        // replaced by the companion suffix; for a 40-character URL, the first 37
                        // characters are kept.
                        if ( loadCompanion )
                        {
                           String companion =  bytePath.toString();
                           companion  =  companion.substring( 0, companion.length() - 3 )
                                         + decryptString("");
                           textPath   =  new URL( companion );
                           textStream =  textPath.openStream();
                        }
                     }
                  }
                  catch (Exception e1)
                  {
                     // Any failure of the URL strategy falls through to looking the location up as
                     // a resource of the applet's class.
                     resourceRoot =  false;

                     try
                     {
                        // As a resource of the applet class
                        //----------------------------------

                        if ( useResourceLookup )
                        {
                           directUrl  =  c.getClass().getResource( location );
                           byteStream =  directUrl.openStream();
                           readEntry( byteStream );
                           byteStream.close();
                        }
                        else if ( remote )
                        {
                           directUrl  =  c.getClass().getResource( location );
                           byteStream =  directUrl.openStream();
                        }
                        else
                        {
                           if ( !complete )
                           {
                              bytePath =  c.getClass().getResource( location + decryptString("") );
                           }
                           else
                           {
                              bytePath =  c.getClass().getResource( location );
                           }

                           // When the compiled resource is missing, getResource returns null
                           // rather than throwing, so this null test is what triggers the
                           // first-token fallback.
                           if ( bytePath == null )
                           {
                              directUrl =  c.getClass().getResource( location );
                              directUrl.openStream();

                              String first =  readFirstToken( directUrl.toString() );

                              bytePath  =  c.getClass().getResource(
                                              location.substring( 0, location.lastIndexOf("") + 1 )
                                              + first + decryptString("") );
                           }

                           byteStream =  bytePath.openStream();

                           if ( loadCompanion )
                           {
                              String companion =  bytePath.toString();
                              companion  =  companion.substring( 0, companion.length() - 3 )
                                            + decryptString("");
                              textPath   =  c.getClass().getResource( companion );
                              textStream =  textPath.openStream();
                           }
                        }

                        // For a location without the separator checked here, baseDir is cleared
                        // and resourceRoot is set; that stops baseDir being recomputed from the
                        // found URL below.
                        if ( location.indexOf("") == -1 )
                        {
                           baseDir      =  "";
                           resourceRoot =  true;
                        }
                     }
                     catch (Exception e2)
                     {
                        resourceRoot =  false;

                        try
                        {
                           // On the host of the document base
                           //---------------------------------

                           String relative  =  location;
                           // Third strategy: the location is placed on the protocol, host and port
                           // of the applet's document base, as a path on that host.
                           URL documentBase =  c.getDocumentBase();
                           String protocol  =  documentBase.getProtocol();

                           // For the protocol compared here, a location not starting with the
                           // checked prefix gets that prefix added.
                           if ( protocol != null &&
                                protocol.equalsIgnoreCase( decryptString("") ) &&
                                !location.startsWith("") )
                           {
                              relative =  "" + location;
                           }

                           if ( useResourceLookup )
                           {
                              directUrl  =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                     documentBase.getPort(), relative );
                              byteStream =  directUrl.openStream();
                              readEntry( byteStream );
                              byteStream.close();
                           }
                           else if ( remote )
                           {
                              directUrl =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                    documentBase.getPort(), relative );

                              // For the matched protocol the status is checked first, and a status
                              // other than 200 is reported as a missing file before any bytes are
                              // read.
                              if ( directUrl.getProtocol().equalsIgnoreCase( decryptString("") ) )
                              {
                                 HttpURLConnection connection =  (HttpURLConnection) directUrl.openConnection();

                                 if ( !isOk( connection ) )
                                 {
                                    throw new FileNotFoundException( directUrl.toString() );
                                 }

                                 byteStream =  connection.getInputStream();
                              }
                              else
                              {
                                 byteStream =  directUrl.openStream();
                              }
                           }
                           else
                           {
                              // Here the compiled-suffix test is made on the relative path itself
                              // rather than through the complete flag.
                              if ( relative.endsWith( decryptString("") ) ||
                                   relative.endsWith( decryptString("") ) )
                              {
                                 bytePath =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                      documentBase.getPort(), relative );
                              }
                              else
                              {
                                 bytePath =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                      documentBase.getPort(), relative + decryptString("") );
                              }

                              try
                              {
                                 byteStream =  bytePath.openStream();
                              }
                              catch (Exception e4)
                              {
                                 directUrl =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                       documentBase.getPort(), relative );
                                 directUrl.openStream();

                                 String first =  readFirstToken( directUrl.toString() );

                                 bytePath   =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                        documentBase.getPort(),
                                                        relative.substring( 0, relative.lastIndexOf("") + 1 )
                                                        + first + decryptString("") );
                                 byteStream =  bytePath.openStream();
                              }

                              if ( loadCompanion )
                              {
                                 String companion =  bytePath.toString();
                                 companion  =  companion.substring( 0, companion.length() - 3 )
                                               + decryptString("");
                                 textPath   =  new URL( companion );
                                 textStream =  textPath.openStream();
                              }
                           }
                        }
                        catch (Exception e3)
                        {
                           // Relative to the document base
                           //------------------------------

                           URL documentBase =  c.getDocumentBase();

                           // Last strategy: the location is resolved against the document base
                           // URL, so a relative name follows the page's directory.
                           if ( useResourceLookup )
                           {
                              directUrl  =  new URL( documentBase, location );
                              byteStream =  directUrl.openStream();
                              readEntry( byteStream );
                              byteStream.close();
                           }
                           else if ( remote )
                           {
                              directUrl =  new URL( documentBase, location );

                              if ( directUrl.getProtocol().equalsIgnoreCase( decryptString("") ) )
                              {
                                 HttpURLConnection connection =  (HttpURLConnection) directUrl.openConnection();

                                 if ( !isOk( connection ) )
                                 {
                                    throw new FileNotFoundException( directUrl.toString() );
                                 }

                                 byteStream =  connection.getInputStream();
                              }
                              else
                              {
                                 byteStream =  directUrl.openStream();
                              }
                           }
                           else
                           {
                              try
                              {
                                 if ( !complete )
                                 {
                                    bytePath =  new URL( documentBase, location + decryptString("") );
                                 }
                                 else
                                 {
                                    bytePath =  new URL( documentBase, location );
                                 }

                                 byteStream =  bytePath.openStream();
                              }
                              catch (Exception e5)
                              {
                                 directUrl =  new URL( documentBase, location );
                                 directUrl.openStream();

                                 String first =  readFirstToken( directUrl.toString() );

                                 bytePath   =  new URL( documentBase,
                                                        location.substring( 0, location.lastIndexOf("") + 1 )
                                                        + first + decryptString("") );
                                 byteStream =  bytePath.openStream();
                              }

                              if ( loadCompanion )
                              {
                                 String companion =  bytePath.toString();
                                 companion  =  companion.substring( 0, companion.length() - 3 )
                                               + decryptString("");
                                 textPath   =  new URL( companion );
                                 textStream =  textPath.openStream();
                              }
                           }
                        }
                     }
                  }

                  // baseDir becomes the directory of the URL actually opened: the direct URL in
                  // remote mode, the compiled URL otherwise.
                  if ( !resourceRoot )
                  {
                     String found;

                     if ( remote )
                     {
                        found =  directUrl.toString();
                     }
                     else
                     {
                        found =  bytePath.toString();
                     }

                     baseDir =  found.substring( 0, found.lastIndexOf("") + 1 );
                  }

                  // Reached only when this entry succeeded; clearing busy marks the scan as
                  // successful.
                  busy =  false;
               }
               catch (Exception e1)
               {
                  // A CacheException ends the scan and propagates; any other failure moves on to
                  // the next entry.
                  if ( e1 instanceof CacheException )
                  {
                     throw new CacheException( e1.getMessage() );
                  }

                  continue;
               }

               // The first entry that succeeds ends the scan.
               break;
            }

            // baseDir is cleared after every search-path scan, success or not, so referenced
            // archives are named without a directory unless the applet parameter supplies one.
            baseDir =  "";

            if ( busy )
            {
               throw new FileNotFoundException( decryptString("") + name );
            }
         }
         else
         {
            // Without a search path, the same four strategies are tried on the bare name.
            boolean resourceRoot =  false;

            try
            {
               // As a URL
               //---------

               if ( useResourceLookup )
               {
                  directUrl  =  new URL( name );
                  byteStream =  directUrl.openStream();
                  readEntry( byteStream );
                  byteStream.close();
               }
               else if ( remote )
               {
                  directUrl  =  new URL( name );
                  byteStream =  directUrl.openStream();
               }
               else
               {
                  try
                  {
                     if ( !complete )
                     {
                        bytePath =  new URL( name + decryptString("") );
                     }
                     else
                     {
                        bytePath =  new URL( name );
                     }

                     byteStream =  bytePath.openStream();
                  }
                  catch (Exception e3)
                  {
                     directUrl  =  new URL( name );
                     byteStream =  directUrl.openStream();

                     String first =  readFirstToken( directUrl.toString() );

                     bytePath   =  new URL( name.substring( 0, name.lastIndexOf("") + 1 )
                                            + first + decryptString("") );
                     byteStream =  bytePath.openStream();
                  }

                  if ( loadCompanion )
                  {
                     String companion =  bytePath.toString();
                     companion  =  companion.substring( 0, companion.length() - 3 ) + decryptString("");
                     textPath   =  new URL( companion );
                     textStream =  textPath.openStream();
                  }
               }
            }
            catch (Exception e1)
            {
               resourceRoot =  false;

               try
               {
                  // As a resource of the applet class
                  //----------------------------------

                  if ( useResourceLookup )
                  {
                     directUrl  =  c.getClass().getResource( name );
                     byteStream =  directUrl.openStream();
                     readEntry( byteStream );
                     byteStream.close();
                  }
                  else if ( remote )
                  {
                     directUrl  =  c.getClass().getResource( name );
                     byteStream =  directUrl.openStream();
                  }
                  else
                  {
                     if ( !complete )
                     {
                        bytePath =  c.getClass().getResource( name + decryptString("") );
                     }
                     else
                     {
                        bytePath =  c.getClass().getResource( name );
                     }

                     if ( bytePath == null )
                     {
                        directUrl =  c.getClass().getResource( name );
                        directUrl.openStream();

                        String first =  readFirstToken( directUrl.toString() );

                        bytePath  =  c.getClass().getResource( name.substring( 0, name.lastIndexOf("") + 1 )
                                                               + first + decryptString("") );
                     }

                     byteStream =  bytePath.openStream();

                     if ( loadCompanion )
                     {
                        String companion =  bytePath.toString();
                        companion  =  companion.substring( 0, companion.length() - 3 ) + decryptString("");
                        textPath   =  c.getClass().getResource( companion );
                        textStream =  textPath.openStream();
                     }
                  }

                  if ( name.indexOf("") == -1 )
                  {
                     baseDir      =  "";
                     resourceRoot =  true;
                  }
               }
               catch (Exception e2)
               {
                  resourceRoot =  false;

                  try
                  {
                     // On the host of the document base
                     //---------------------------------

                     String relative  =  name;
                     URL documentBase =  c.getDocumentBase();
                     String protocol  =  documentBase.getProtocol();

                     if ( protocol != null &&
                          protocol.equalsIgnoreCase( decryptString("") ) &&
                          !name.startsWith("") )
                     {
                        relative =  "" + name;
                     }

                     if ( useResourceLookup )
                     {
                        directUrl  =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                               documentBase.getPort(), relative );
                        byteStream =  directUrl.openStream();
                        readEntry( byteStream );
                        byteStream.close();
                     }
                     else if ( remote )
                     {
                        directUrl =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                              documentBase.getPort(), relative );

                        if ( directUrl.getProtocol().equalsIgnoreCase( decryptString("") ) )
                        {
                           HttpURLConnection connection =  (HttpURLConnection) directUrl.openConnection();

                           if ( !isOk( connection ) )
                           {
                              throw new FileNotFoundException( directUrl.toString() );
                           }

                           byteStream =  connection.getInputStream();
                        }
                        else
                        {
                           byteStream =  directUrl.openStream();
                        }
                     }
                     else
                     {
                        if ( relative.endsWith( decryptString("") ) ||
                             relative.endsWith( decryptString("") ) )
                        {
                           bytePath =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                documentBase.getPort(), relative );
                        }
                        else
                        {
                           bytePath =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                documentBase.getPort(), relative + decryptString("") );
                        }

                        try
                        {
                           byteStream =  bytePath.openStream();
                        }
                        catch (Exception e4)
                        {
                           directUrl =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                 documentBase.getPort(), relative );
                           directUrl.openStream();

                           String first =  readFirstToken( directUrl.toString() );

                           bytePath   =  new URL( documentBase.getProtocol(), documentBase.getHost(),
                                                  documentBase.getPort(),
                                                  relative.substring( 0, relative.lastIndexOf("") + 1 )
                                                  + first + decryptString("") );
                           byteStream =  bytePath.openStream();
                        }

                        if ( loadCompanion )
                        {
                           String companion =  bytePath.toString();
                           companion  =  companion.substring( 0, companion.length() - 3 ) + decryptString("");
                           textPath   =  new URL( companion );
                           textStream =  textPath.openStream();
                        }
                     }
                  }
                  catch (Exception e3)
                  {
                     // Relative to the document base
                     //------------------------------

                     URL documentBase =  c.getDocumentBase();

                     if ( useResourceLookup )
                     {
                        directUrl  =  new URL( documentBase, name );
                        byteStream =  directUrl.openStream();
                        readEntry( byteStream );
                        byteStream.close();
                     }
                     else if ( remote )
                     {
                        directUrl =  new URL( documentBase, name );

                        if ( directUrl.getProtocol().equalsIgnoreCase( decryptString("") ) )
                        {
                           HttpURLConnection connection =  (HttpURLConnection) directUrl.openConnection();

                           if ( !isOk( connection ) )
                           {
                              throw new FileNotFoundException( directUrl.toString() );
                           }

                           byteStream =  connection.getInputStream();
                        }
                        else
                        {
                           byteStream =  directUrl.openStream();
                        }
                     }
                     else
                     {
                        try
                        {
                           if ( !complete )
                           {
                              bytePath =  new URL( documentBase, name + decryptString("") );
                           }
                           else
                           {
                              bytePath =  new URL( documentBase, name );
                           }

                           byteStream =  bytePath.openStream();
                        }
                        catch (Exception e4)
                        {
                           directUrl =  new URL( documentBase, name );
                           directUrl.openStream();

                           String first =  readFirstToken( directUrl.toString() );

                           bytePath   =  new URL( documentBase,
                                                  name.substring( 0, name.lastIndexOf("") + 1 )
                                                  + first + decryptString("") );
                           byteStream =  bytePath.openStream();
                        }

                        if ( loadCompanion )
                        {
                           String companion =  bytePath.toString();
                           companion  =  companion.substring( 0, companion.length() - 3 ) + decryptString("");
                           textPath   =  new URL( companion );
                           textStream =  textPath.openStream();
                        }
                     }
                  }
               }
            }

            if ( !resourceRoot )
            {
               String found;

               if ( remote )
               {
                  found =  directUrl.toString();
               }
               else
               {
                  found =  bytePath.toString();
               }

               baseDir =  found.substring( 0, found.lastIndexOf("") + 1 );
            }
         }

         // Adjust baseDir
         //---------------

         String parameter =  c.getParameter( decryptString("") );

         // A non-null applet parameter replaces whatever baseDir the strategies computed, and gets
         // a trailing separator if it lacks one.
         if ( parameter != null )
         {
            baseDir =  parameter;

            if ( !baseDir.endsWith("") )
            {
               baseDir =  baseDir + "";
            }
         }

         Lexicon chain;

         // Remote mode builds the Lexicon from the single stream. The other mode requires the
         // compiled stream, plus the companion when loadCompanion is set, and reads them through
         // readStream.
         if ( remote )
         {
            if ( byteStream == null )
            {
               throw new FileNotFoundException( name );
            }

            // chain.path is the name after suffix and separator handling, not the URL finally
            // opened.
            chain      =  new Lexicon( byteStream, this );
            chain.path =  name;
            byteStream.close();
         }
         else
         {
            if ( byteStream == null )
            {
               throw new FileNotFoundException( bytePath.toString() );
            }

            // The companion is required only when loadCompanion is set; if it could not be opened,
            // its URL is reported.
            if ( loadCompanion && textStream == null )
            {
               throw new FileNotFoundException( textPath.toString() );
            }

            // When a base name is given and that archive is already cached, readStream returns the
            // cached copy instead of reading both streams.
            chain      =  readStream( byteStream, textStream, base );
            chain.path =  name;

            if ( loadCompanion )
            {
               textStream.close();
            }

            byteStream.close();
         }

         // When a base name was taken from the path, the archive actually read must carry that
         // name; a mismatch raises a CacheException.
         if ( base != null && !chain.name.equals( base ) )
         {
            throw new CacheException( decryptString("") +
                  base + decryptString("") +
                  chain.name + decryptString("") );
         }

         // Load referenced archives
         //-------------------------

         Enumeration en =  pendingByName.keys();

         while ( en.hasMoreElements() )
         {
            String next =  (String) en.nextElement();

            try
            {
               // A reference that is already cached, or present in another pending set, is not
               // loaded again; findEntry skips the set named after the reference itself.
               if ( archives.get(next) != null )
               {
                  continue;
               }

               if ( findEntry(next) != null )
               {
                  continue;
               }

               // Each reference is loaded by a recursive call with the suffix appended, so that
               // call keeps this pendingByName table instead of starting a new one. A baseDir
               // containing a space is first wrapped in the literals shown.
               if ( baseDir.indexOf(" ") != -1 )
               {
                  loadFromApplet( c, "" + baseDir + next + "" + decryptString("") );
               }
               else
               {
                  loadFromApplet( c, baseDir + next + decryptString("") );
               }
            }
            catch (FileNotFoundException e1)
            {
               // A failed reference clears pendingByName and rethrows. The prefix is added only
               // when the message does not already contain the checked text, so a failure passing
               // up through several nested loads is prefixed once.
               pendingByName =  null;
               String value  =  e1.getMessage();

               if ( value.indexOf( decryptString("") ) == -1 )
               {
                  value =  decryptString("") + value;
               }

               throw new FileNotFoundException( value );
            }
            catch (CacheException ce)
            {
               pendingByName =  null;
               String value  =  ce.getMessage();

               if ( value.indexOf( decryptString("") ) == -1 )
               {
                  value =  decryptString("") + value;
               }

               throw new CacheException( value );
            }
         }

         // Notify the listener
         //--------------------

         en =  pendingByName.keys();

         // Each pending set's archive is passed to the listener, taken from the cache or, failing
         // that, from the pending sets; findEntry may return null here.
         while ( en.hasMoreElements() )
         {
            String next   =  (String) en.nextElement();
            Lexicon entry =  (Lexicon) archives.get(next);

            if ( entry != null )
            {
               listener.fire( entry );
            }
            else
            {
               listener.fire( findEntry(next) );
            }
         }

         // fireAll runs once, and only when no base name was taken from the path and some sets are
         // pending.
         if ( base == null && !pendingByName.isEmpty() )
         {
            listener.fireAll();
         }

         // resolveAll failures are swallowed, so a load succeeds even with unresolved references.
         try
         {
            resolveAll();
         }
         catch ( Exception e )
         {
            // References that cannot be resolved are left as they are
         }
      }


      /**
        * This method loads an archive from a URL and the archives
        * it references.
        */
      public synchronized Lexicon loadUrl ( Applet c, URL url )
                                 throws CacheException,
                                        IOException,
                                        FileNotFoundException
      {
         if ( url == null )
         {
            return null;
         }

         String s    =  url.toString();
         String base =  null;

         // For a suffixed URL the last five characters are dropped. In non-remote mode the
         // compiled suffix is then appended so the compiled file is opened, and the base name is
         // recorded for the check after reading.
         if ( s.endsWith( decryptString("") ) )
         {
            s =  s.substring( 0, s.length() - 5 );

            if ( remote )
            {
               url =  new URL( s );
            }
            else
            {
               url =  new URL( s + decryptString("") );
            }

            base =  baseNameOf( s );
         }
         else
         {
            pendingByName =  new Hashtable(1);
         }

         // The archive stream is opened before any companion lookup, so a missing archive fails
         // first.
         InputStream byteStream =  url.openStream();
         InputStream textStream =  null;

         if ( !remote )
         {
            String companion =  url.toString();
            currentFile      =  companion;

            // The companion name replaces the last three characters when the URL already ends in
            // one of the compiled suffixes, and is appended otherwise.
            if ( companion.endsWith( decryptString("") ) ||
                 companion.endsWith( decryptString("") ) )
            {
               companion =  companion.substring( 0, companion.length() - 3 ) + decryptString("");
            }
            else
            {
               companion =  companion + decryptString("");
            }

            if ( loadCompanion )
            {
               textStream =  new URL( companion ).openStream();
            }
         }

         String location =  url.toString();
         // baseDir is the directory part of the URL; it is used below to build reference URLs.
         baseDir =  location.substring( 0, location.lastIndexOf("") + 1 );

         Lexicon chain;

         if ( remote )
         {
            currentFile =  url.toString();
            chain       =  new Lexicon( byteStream, this );
         }
         else
         {
            chain =  readStream( byteStream, textStream, base );
         }

         // path records the URL text, whereas loadFile records the name.
         chain.path =  url.toString();
         byteStream.close();

         if ( textStream != null )
         {
            textStream.close();
         }

         if ( base != null && !chain.name.equals( base ) )
         {
            throw new CacheException(
                        decryptString("") +
                        base + decryptString("") +
                        chain.name + decryptString("") );
         }

         // Adjust baseDir
         //---------------

         String parameter =  c.getParameter( decryptString("") );

         if ( parameter != null )
         {
            baseDir =  parameter;

            if ( !baseDir.endsWith("") )
            {
               baseDir =  baseDir + "";
            }
         }

         // Load referenced archives
         //-------------------------

         Enumeration en =  pendingByName.keys();

         while ( en.hasMoreElements() )
         {
            String next =  (String) en.nextElement();

            try
            {
               if ( archives.get(next) != null )
               {
                  continue;
               }

               // Each missing reference is resolved against the document base and loaded by a
               // recursive loadUrl call. The reference URL is built with the suffix, so that call
               // takes its suffix branch and keeps this pendingByName table.
               if ( findEntry(next) == null )
               {
                  URL linked =  new URL( c.getDocumentBase(), baseDir + next + decryptString("") );

                  if ( baseDir.indexOf(" ") != -1 )
                  {
                     loadUrl( c, new URL( "" + linked.toString() + "" ) );
                  }
                  else
                  {
                     loadUrl( c, linked );
                  }
               }
            }
            catch (FileNotFoundException e1)
            {
               pendingByName =  null;
               String value  =  e1.getMessage();

               if ( value.indexOf( decryptString("") ) == -1 )
               {
                  value =  decryptString("") + value;
               }

               throw new FileNotFoundException( value );
            }
            catch (CacheException ce)
            {
               pendingByName =  null;
               String value  =  ce.getMessage();

               if ( value.indexOf( decryptString("") ) == -1 )
               {
                  value =  decryptString("") + value;
               }

               throw new CacheException( value );
            }
         }

         // Notify the listener
         //--------------------

         en =  pendingByName.keys();

         while ( en.hasMoreElements() )
         {
            String next   =  (String) en.nextElement();
            Lexicon entry =  (Lexicon) archives.get(next);

            if ( entry != null )
            {
               listener.fire( entry );
            }
            else
            {
               listener.fire( findEntry(next) );
            }
         }

         if ( base == null && !pendingByName.isEmpty() )
         {
            listener.fireAll();
         }

         try
         {
            resolveAll();
         }
         catch ( Exception e )
         {
            // References that cannot be resolved are left as they are
         }

         // The returned Lexicon is the one read by this call, not any of its references.
         return chain;
      }


      /**
        * This method loads an archive by name.  The archive is looked
        * up in the search path, as a class resource, as a URL, as an
        * unpacked copy, as a file or through the class loader, and the
        * archives it references are loaded as well.
        */
      public synchronized Lexicon loadFile ( String name )
                                 throws CacheException,
                                        IOException,
                                        FileNotFoundException
      {
         // Null or blank names return null without touching any state.
         if ( name == null )
         {
            return null;
         }

         name =  name.trim();

         if ( name.equals("") )
         {
            return null;
         }

         String resolved   =  null;
         boolean sameName  =  true;
         String base       =  null;
         boolean plainName =  false;

         // Resource-lookup mode reads one serialized Lexicon from the named file and returns at
         // once: no suffix handling, reference loading, listener calls or autoSave.
         if ( useResourceLookup )
         {
            // When the name is wrapped in the checked literals, one character is dropped from each
            // end.
            if ( name.startsWith("") && name.endsWith("") )
            {
               name =  name.substring( 1, name.length() - 1 );
            }

            FileInputStream in =  new FileInputStream( name );
            Lexicon entry      =  readEntry( in );
            in.close();
            return entry;
         }

         // Suffix handling works as in loadFromApplet. plainName records the unsuffixed case,
         // which is the only case that may trigger autoSave at the end.
         if ( name.endsWith( decryptString("") ) )
         {
            name =  name.substring( 0, name.length() - 5 );
         }
         else if ( name.endsWith( decryptString("") ) )
         {
            name =  name.substring( 0, name.length() - 5 );
            base =  baseNameOf( name );
         }
         else
         {
            plainName     =  true;
            pendingByName =  new Hashtable(1);
         }

         // The wrapper is stripped after the suffix, because recursive calls append the suffix
         // after the closing wrapper literal.
         if ( name.startsWith("") && name.endsWith("") )
         {
            name =  name.substring( 1, name.length() - 1 );
         }

         name =  name.replace( '\\', '/' );

         // baseDir defaults to a fixed value when the name has no separator; otherwise it is the
         // name's directory part, separator included.
         int j =  name.lastIndexOf("");

         if ( j == -1 )
         {
            baseDir =  decryptString("");
         }
         else
         {
            baseDir =  name.substring( 0, j + 1 );
         }

         InputStream byteStream =  null;
         InputStream textStream =  null;
         File file              =  null;

         boolean complete  =  name.endsWith( decryptString("") ) ||
                              name.endsWith( decryptString("") );
         String companion  =  null;
         // unpacked records that BinaryReader.unpack produced the files, in which case companion
         // was already set from the unpacked name.
         boolean unpacked  =  false;

         if ( searchPath != null )
         {
            if ( searchPath.indexOf( decryptString("") ) < 0 )
            {
               searchPath =  decryptString("") + searchPath;
            }

            busy =  true;

            StringTokenizer st =  new StringTokenizer( searchPath, "" );

            while ( st.hasMoreTokens() )
            {
               try
               {
                  String location =  st.nextToken().replace( '\\', '/' );

                  if ( !location.endsWith("") )
                  {
                     location =  location + "";
                  }

                  location =  location.trim() + name;
                  baseDir  =  location.substring( 0, location.lastIndexOf("") + 1 );

                  // In remote mode the location is opened as a plain file and used as the archive.
                  if ( remote )
                  {
                     byteStream  =  new FileInputStream( location );
                     currentFile =  location;
                  }
                  else
                  {
                     File candidate;

                     if ( !complete )
                     {
                        candidate =  new File( location + decryptString("") );
                     }
                     else
                     {
                        candidate =  new File( location );
                     }

                     boolean exists =  candidate.exists();

                     // When the compiled file is missing, the source at location is read for its
                     // first token, and the compiled file is looked for under that name. sameName
                     // turns false when the two names differ, which later points the companion at
                     // the resolved name.
                     if ( !exists )
                     {
                        resolved  =  baseDir + readFirstToken( location );
                        candidate =  new File( resolved + decryptString("") );

                        if ( !resolved.equals( location ) )
                        {
                           sameName =  false;
                        }

                        exists =  candidate.exists();
                     }

                     // Worked cases: if the compiled file is present and noCache is off, it is
                     // opened. If the compiled file is absent or noCache is on, and the source
                     // exists under an unsuffixed name, the source is unpacked. Otherwise the
                     // entry fails with FileNotFoundException and the scan moves on.
                     if ( exists && !noCache )
                     {
                        byteStream =  new FileInputStream( candidate.toString() );
                     }
                     else if ( !complete && new File( location ).exists() )
                     {
                        String unpackedName;

                        try
                        {
                           unpackedName =  BinaryReader.unpack( location, pendingNames );
                           currentFile  =  location;
                           unpacked     =  true;
                           companion    =  baseDir + unpackedName + decryptString("");
                        }
                        catch (ParseException2 pe)
                        {
                           // A parse failure is reported as a CacheException, which ends the
                           // search-path scan instead of trying the next entry.
                           pendingByName =  null;
                           throw new CacheException( pe.getMessage() );
                        }

                        byteStream =  new FileInputStream( baseDir + unpackedName + decryptString("") );
                     }
                     else
                     {
                        throw new FileNotFoundException( name );
                     }

                     // The companion is chosen as the unpacked name, the resolved name, the
                     // location minus its last four characters, or the location itself, each
                     // followed by the companion suffix.
                     if ( loadCompanion )
                     {
                        if ( !unpacked )
                        {
                           if ( !sameName )
                           {
                              companion =  resolved + decryptString("");
                           }
                           else if ( complete )
                           {
                              companion =  location.substring( 0, location.length() - 4 ) + decryptString("");
                           }
                           else
                           {
                              companion =  location + decryptString("");
                           }
                        }

                        textStream =  new FileInputStream( companion );
                     }
                  }

                  busy =  false;
               }
               catch (Exception e1)
               {
                  if ( e1 instanceof CacheException )
                  {
                     throw new CacheException( e1.getMessage() );
                  }

                  continue;
               }

               break;
            }

            baseDir =  "";

            if ( busy )
            {
               throw new FileNotFoundException( decryptString("") + name );
            }
         }
         else
         {
            try
            {
               // As a class resource
               //--------------------

               if ( !remote )
               {
                  URL resource;

                  if ( !complete )
                  {
                     resource =  getClass().getResource( name + decryptString("") );
                  }
                  else
                  {
                     resource =  getClass().getResource( name );
                  }

                  URL found =  resource;

                  if ( found == null )
                  {
                     // openStream on the plain resource only checks that it exists; a null
                     // resource throws here and moves on to the URL strategy.
                     URL original =  getClass().getResource( name );
                     original.openStream();

                     resolved =  baseDir + readFirstToken( original.toString() );
                     resource =  getClass().getResource( resolved + decryptString("") );
                     found    =  resource;

                     if ( found != null )
                     {
                        sameName =  false;
                     }
                  }

                  // found is still null when the resolved compiled resource is missing, so this
                  // call throws and the next strategy runs.
                  byteStream =  found.openStream();
                  // Class resources leave baseDir empty, so references are looked up by bare name.
                  baseDir    =  "";

                  if ( loadCompanion )
                  {
                     String prefix =  resource.toString().substring( 0, resource.toString().length() - 3 );
                     textStream    =  getClass().getResource( prefix + decryptString("") ).openStream();
                  }
               }
               else
               {
                  byteStream =  getClass().getResource( name ).openStream();
                  baseDir    =  "";
               }
            }
            catch (Exception e1)
            {
               try
               {
                  // As a URL
                  //---------

                  if ( remote )
                  {
                     // Remote URL mode: for the matched protocol, a connection with a status other
                     // than 200 is treated as missing.
                     URL url =  new URL( name );

                     if ( url.getProtocol().equalsIgnoreCase( decryptString("") ) )
                     {
                        HttpURLConnection connection =  (HttpURLConnection) url.openConnection();

                        if ( !isOk( connection ) )
                        {
                           throw new FileNotFoundException( url.toString() );
                        }

                        byteStream =  connection.getInputStream();
                     }
                     else
                     {
                        byteStream =  url.openStream();
                     }

                     String location =  url.toString();
                     baseDir =  location.substring( 0, location.lastIndexOf("") + 1 );
                  }
                  else
                  {
                     URL url;

                     if ( !complete )
                     {
                        url =  new URL( name + decryptString("") );
                     }
                     else
                     {
                        url =  new URL( name );
                     }

                     try
                     {
                        byteStream =  url.openStream();
                     }
                     catch (IOException e5)
                     {
                        // A compiled URL that cannot be opened falls back to the source URL's
                        // first token, as in the file case.
                        URL original =  new URL( name );
                        original.openStream();

                        resolved   =  baseDir + readFirstToken( original.toString() );
                        url        =  new URL( resolved + decryptString("") );
                        byteStream =  url.openStream();
                     }

                     String location =  url.toString();
                     baseDir =  location.substring( 0, location.lastIndexOf("") + 1 );

                     if ( loadCompanion )
                     {
                        String prefix =  url.toString().substring( 0, url.toString().length() - 3 );
                        textStream    =  new URL( prefix + decryptString("") ).openStream();
                     }
                  }
               }
               catch (Exception e2)
               {
                  try
                  {
                     // As an unpacked copy of a URL
                     //-----------------------------

                     if ( remote )
                     {
                        throw new Exception();
                     }

                     URL url =  new URL( name );
                     url.openStream();

                     // BinaryReader.unpack is given the URL and the pending names, and the name it
                     // returns is combined with a fixed folder to open the compiled and companion
                     // files.
                     String unpackedName =  BinaryReader.unpack( url, pendingNames );
                     String folder       =  decryptString("");

                     byteStream =  new FileInputStream( folder + unpackedName + decryptString("") );

                     if ( loadCompanion )
                     {
                        textStream =  new FileInputStream( folder + unpackedName + decryptString("") );
                     }

                     String location =  url.toString();
                     baseDir    =  location.substring( 0, location.lastIndexOf("") + 1 );
                     // compressed marks that the archive came from an unpacked copy of a URL.
                     compressed =  true;
                  }
                  catch (Exception e3)
                  {
                     compressed =  false;

                     // baseDir is reset from the name before the file strategy, because the
                     // earlier strategies may have changed it.
                     if ( name.indexOf("") != -1 )
                     {
                        baseDir =  name.substring( 0, name.lastIndexOf("") + 1 );
                     }
                     else
                     {
                        baseDir =  decryptString("");
                     }

                     try
                     {
                        // As a file
                        //----------

                        if ( remote )
                        {
                           byteStream  =  new FileInputStream( name );
                           currentFile =  name;
                        }
                        else
                        {
                           if ( !complete )
                           {
                              file =  new File( name + decryptString("") );
                           }
                           else
                           {
                              file =  new File( name );
                           }

                           if ( !file.exists() )
                           {
                              resolved =  baseDir + readFirstToken( name );

                              if ( !name.equals( resolved ) )
                              {
                                 sameName =  false;
                              }

                              file =  new File( resolved + decryptString("") );
                           }

                           boolean exists =  file.exists();

                           // Worked cases: a present compiled file with noCache off is opened;
                           // otherwise an unsuffixed name with a source is unpacked; a missing
                           // compiled file fails; and a present compiled file with noCache on and
                           // nothing to unpack is opened anyway.
                           if ( exists && !noCache )
                           {
                              byteStream =  new FileInputStream( file.toString() );
                           }
                           else if ( !complete && new File( name ).exists() )
                           {
                              String unpackedName;

                              try
                              {
                                 unpackedName =  BinaryReader.unpack( name, pendingNames );
                                 currentFile  =  name;
                                 unpacked     =  true;
                                 companion    =  baseDir + unpackedName + decryptString("");
                              }
                              catch (ParseException2 pe)
                              {
                                 pendingByName =  null;
                                 throw new CacheException( pe.getMessage() );
                              }

                              byteStream =  new FileInputStream( baseDir + unpackedName + decryptString("") );
                           }
                           else if ( !file.exists() )
                           {
                              throw new FileNotFoundException( name );
                           }
                           else
                           {
                              byteStream =  new FileInputStream( file.toString() );
                           }

                           if ( loadCompanion )
                           {
                              if ( !unpacked )
                              {
                                 if ( !sameName )
                                 {
                                    companion =  resolved + decryptString("");
                                 }
                                 else if ( complete )
                                 {
                                    companion =  name.substring( 0, name.length() - 4 ) + decryptString("");
                                 }
                                 else
                                 {
                                    companion =  name + decryptString("");
                                 }
                              }

                              textStream =  new FileInputStream( companion );
                           }
                        }
                     }
                     catch (Exception e4)
                     {
                        // Through the class loader
                        //-------------------------

                        if ( e4 instanceof CacheException )
                        {
                           throw new CacheException( e4.getMessage() );
                        }

                        if ( remote )
                        {
                           // Last strategy: the class loader's resource lookup, which does not
                           // resolve names relative to this class's package.
                           URL resource =  getClass().getClassLoader().getResource( name );

                           if ( resource == null )
                           {
                              pendingByName =  null;
                              throw new FileNotFoundException( decryptString("") + name );
                           }

                           byteStream =  resource.openStream();
                           baseDir    =  name.substring( 0, name.lastIndexOf("") + 1 );
                        }
                        else
                        {
                           URL resource;

                           if ( !complete )
                           {
                              resource =  getClass().getClassLoader().getResource( name + decryptString("") );
                           }
                           else
                           {
                              resource =  getClass().getClassLoader().getResource( name );
                           }

                           if ( resource == null )
                           {
                              // The miss is logged at level 3, which logMessage prints when debug
                              // is on and logLevel is 3 or lower.
                              logMessage( decryptString("") + file, 3 );
                              pendingByName =  null;
                              throw new FileNotFoundException( decryptString("") + file );
                           }

                           byteStream =  resource.openStream();
                           baseDir    =  name.substring( 0, name.lastIndexOf("") + 1 );

                           if ( loadCompanion )
                           {
                              String companionName;

                              if ( !complete )
                              {
                                 companionName =  name + decryptString("");
                              }
                              else
                              {
                                 companionName =  name.substring( 0, name.length() - 3 ) + decryptString("");
                              }

                              URL companionResource =  getClass().getClassLoader().getResource( companionName );

                              if ( companionResource == null )
                              {
                                 // This miss is logged at level 1, below the default logLevel of
                                 // 2, so it is printed only after setLogLevel lowers the level.
                                 logMessage( decryptString("") + companionName, 1 );
                                 pendingByName =  null;
                                 throw new FileNotFoundException( decryptString("") + companionName );
                              }

                              textStream =  companionResource.openStream();
                           }
                        }
                     }
                  }
               }
            }
         }

         Lexicon chain;

         // Remote mode reads the single stream into a new Lexicon; otherwise readStream reads both
         // streams and may reuse a cached archive.
         if ( remote )
         {
            chain      =  new Lexicon( byteStream, this );
            chain.path =  name;
            byteStream.close();
         }
         else
         {
            chain      =  readStream( byteStream, textStream, base );
            chain.path =  name;

            // In non-remote mode, textStream is non-null only when loadCompanion is set, which is
            // why this close is guarded by that flag.
            if ( loadCompanion )
            {
               textStream.close();
            }

            byteStream.close();
         }

         if ( base != null && !chain.name.equals( base ) )
         {
            throw new CacheException( decryptString("") +
                  base + decryptString("") +
                  chain.name + decryptString("") );
         }

         // Load referenced archives
         //-------------------------

         Enumeration en =  pendingByName.keys();

         while ( en.hasMoreElements() )
         {
            String next =  (String) en.nextElement();

            try
            {
               if ( archives.get(next) != null )
               {
                  continue;
               }

               if ( findEntry(next) != null )
               {
                  continue;
               }

               // References are loaded by recursive loadFile calls. The appended suffix makes
               // those calls keep this pendingByName table, and the wrapper added for a baseDir
               // with a space is stripped again after the suffix.
               if ( baseDir.indexOf(" ") != -1 )
               {
                  loadFile( "" + baseDir + next + "" + decryptString("") );
               }
               else
               {
                  loadFile( baseDir + next + decryptString("") );
               }
            }
            catch (FileNotFoundException e1)
            {
               pendingByName =  null;
               String value  =  e1.getMessage();

               if ( value.indexOf( decryptString("") ) == -1 )
               {
                  value =  decryptString("") + value;
               }

               throw new FileNotFoundException( value );
            }
            catch (CacheException ce)
            {
               pendingByName =  null;
               String value  =  ce.getMessage();

               if ( value.indexOf( decryptString("") ) == -1 )
               {
                  value =  decryptString("") + value;
               }

               throw new CacheException( value );
            }
         }

         // Notify the listener
         //--------------------

         en =  pendingByName.keys();

         while ( en.hasMoreElements() )
         {
            String next   =  (String) en.nextElement();
            Lexicon entry =  (Lexicon) archives.get(next);

            if ( entry != null )
            {
               listener.fire( entry );
            }
            else
            {
               listener.fire( findEntry(next) );
            }

            // Here fireAll runs once for each pending set, and once more after the loop;
            // loadFromApplet and loadUrl call it only after the loop.
            listener.fireAll();
         }

         if ( base == null && !pendingByName.isEmpty() )
         {
            listener.fireAll();
         }

         try
         {
            resolveAll();
         }
         catch ( Exception e )
         {
            // References that cannot be resolved are left as they are
         }

         // Only an unsuffixed load with autoSave on writes the archive; recursive reference loads
         // carry the suffix and so never write.
         if ( plainName && autoSave && !useResourceLookup )
         {
            writeUnit( chain );
         }

         // busy is cleared at the end of every successful load.
         busy =  false;
         return chain;
      }


      /**
        * This method unpacks a list of files or directories.  Files
        * with one of the excluded suffixes cause a CacheException.
        */
      public void removeFiles ( String path )
                                 throws CacheException,
                                        IOException,
                                        FileNotFoundException
      {
         if ( path == null )
         {
            return;
         }

         path =  path.trim();

         if ( path.equals("") )
         {
            return;
         }

         String delimiters  =  decryptString("");
         StringTokenizer st =  new StringTokenizer( path, delimiters, true );
         int k              =  st.countTokens();

         for ( int i = 0; i < k; i++ )
         {
            String s =  st.nextToken();

            if ( s.equals("") )
            {
               // Join the tokens up to the closing quote
               //----------------------------------------

               try
               {
                  s =  "";
                  String part =  st.nextToken();
                  i++;

                  if ( part.equals("") )
                  {
                     continue;
                  }

                  do
                  {
                     s    =  s + part;
                     part =  st.nextToken();
                     i++;
                  }
                  while ( !part.equals("") );
               }
               catch (Exception e1)
               {
                  pendingByName =  null;
                  throw new FileNotFoundException( decryptString("") + e1 );
               }
            }

            if ( delimiters.indexOf(s) >= 0 )
            {
               continue;
            }

            // One trailing character matching either literal is dropped before the name is used as
            // a File.
            if ( s.endsWith("") || s.endsWith("") )
            {
               s =  s.substring( 0, s.length() - 1 );
            }

            try
            {
               File dir =  new File( s );

               // For a directory, every entry not ending in one of the four excluded suffixes is
               // unpacked with the extra true argument; excluded files are skipped silently rather
               // than rejected.
               if ( dir.isDirectory() )
               {
                  String dirPath  =  dir.getPath();
                  String[] peers  =  dir.list();

                  for ( int j = 0; j < peers.length; j++ )
                  {
                     String pathName =  dirPath + "" + peers[j];

                     if ( !pathName.endsWith( decryptString("") ) &&
                          !pathName.endsWith( decryptString("") ) &&
                          !pathName.endsWith( decryptString("") ) &&
                          !pathName.endsWith( decryptString("") ) )
                     {
                        BinaryReader.unpack( pathName, pendingNames, true );
                     }
                  }

                  continue;
               }

               // A single file with one of these suffixes is rejected with a CacheException, which
               // stops processing of the rest of the list.
               if ( s.endsWith( decryptString("") ) || s.endsWith( decryptString("") ) )
               {
                  throw new CacheException( decryptString("") );
               }

               if ( s.endsWith( decryptString("") ) || s.endsWith( decryptString("") ) )
               {
                  throw new CacheException( decryptString("") );
               }

               // Other files are unpacked with the same flag used for directory entries.
               BinaryReader.unpack( s, pendingNames, true );
            }
            catch (ParseException2 pe)
            {
               // A parse failure clears pendingByName and stops processing of the remaining names.
               pendingByName =  null;
               throw new CacheException( pe.getMessage() );
            }
         }
      }


      /**
        * This method finds a pending entry by name.  The set that
        * carries the name itself is skipped.
        */
      public Lexicon findEntry ( String name )
      {
         // Returns null before any pending set exists, and after a failed load has cleared the
         // table.
         if ( pendingByName == null )
         {
            return null;
         }

         Enumeration en =  pendingByName.keys();

         while ( en.hasMoreElements() )
         {
            String key =  (String) en.nextElement();

            // The set keyed by the name itself is skipped, so an archive is never found through
            // its own set; the first match in Hashtable order wins.
            if ( key.equals(name) )
            {
               continue;
            }

            Vector units =  (Vector) pendingByName.get(key);

            for ( int i = 0; i < units.size(); i++ )
            {
               Lexicon unit =  (Lexicon) units.elementAt(i);

               if ( unit.name.equals(name) )
               {
                  return unit;
               }
            }
         }

         return null;
      }


      /**
        * This method writes an entry and the entries it depends on
        * to a file in the base directory.
        */
      private void writeUnit ( Lexicon unit )
                                 throws CacheException,
                                        IOException,
                                        FileNotFoundException
      {
         unit.context =  null;
         // A fresh loader becomes the unit's context and holds only the unit and its dependencies,
         // so the context written with the unit lists just those archives. Building it runs the
         // full constructor, including a new listener.
         unit.context =  new ResourceLoader();
         unit.context.archives =  null;
         unit.context.archives =  new Hashtable();
         unit.context.archives.put( unit.name, unit );
         // Dependencies come from the unit's log field, read as a space-separated list of archive
         // names.
         addDependencies( unit.log, unit );

         String target =  null;
         String dest   =  unit.path;

         if ( dest != null )
         {
            // The target name is the last path element, cut at the first occurrence of the checked
            // literal, plus the output suffix.
            dest =  unit.path.substring( unit.path.lastIndexOf("") + 1 );

            int i =  dest.indexOf("");

            if ( i != -1 )
            {
               dest =  dest.substring( 0, i );
            }

            target =  dest + decryptString("");
         }

         // A non-blank fileName overrides the derived name; a unit with neither a path nor a
         // fileName is written under its own name plus the suffix.
         if ( fileName.trim().length() > 0 )
         {
            target =  fileName;
         }

         if ( target == null )
         {
            target =  unit.name + decryptString("");
         }

         // label records the name actually written.
         label =  target;

         String original =  unit.path;

         // The file is written under the current baseDir, which holds whatever the most recent
         // load left there; after references were loaded, that can be a referenced archive's
         // directory.
         FileOutputStream fos   =  new FileOutputStream( baseDir + target );
         ObjectOutputStream oos =  new ObjectOutputStream( fos );

         // Serializing the unit also serializes its new context loader and the archives in it, so
         // everything reachable from them must be Serializable, or writeObject throws
         // NotSerializableException.
         oos.writeObject( unit );
         oos.flush();
         fos.close();

         unit.path =  original;
      }


      /**
        * This method recursively adds the entries named in a
        * dependency list to the context of an entry.
        */
      private void addDependencies ( String depends, Lexicon unit )
      {
         try
         {
            if ( depends == null )
            {
               return;
            }

            StringTokenizer st =  new StringTokenizer( depends, " " );

            while (st.hasMoreTokens())
            {
               try
               {
                  String next   =  st.nextToken();
                  Lexicon chain =  (Lexicon) archives.get(next);

                  // A dependency's own dependencies are added first, by recursion, so dependency
                  // lists must not form a cycle; a cycle would recurse without end.
                  addDependencies( chain.log, unit );

                  // The dependency's context is cleared before it is added, so serializing the
                  // unit does not pull in another loader; this also changes the live archive in
                  // this loader's cache.
                  chain.context =  null;

                  unit.context.archives.put( next, chain );
               }
               catch (Exception e)
               {
                  // Unknown dependencies are skipped
               }
            }
         }
         catch (Exception e)
         {
            // Nothing to add
         }
      }


      /**
        * This method reads a serialized entry and registers the
        * entries of its context that are not yet known.
        */
      private Lexicon readEntry ( InputStream in )
                                      throws CacheException
      {
         try
         {
            ObjectInputStream objects  =  new ObjectInputStream(in);
            // an archive holds the loader's model and JDK classes, and no other class is built
            objects.setObjectInputFilter(java.io.ObjectInputFilter.Config.createFilter("com.ixravik.**;java.**;!*"));
            Lexicon chain  =  (Lexicon) objects.readObject();
            // Archives from the read context are added only under names not cached yet, so
            // archives already loaded keep priority over the serialized copies.
            Enumeration en =  chain.context.archives.keys();

            while (en.hasMoreElements())
            {
               String key =  (String) en.nextElement();

               if ( !archives.containsKey(key) )
               {
                  archives.put( key, chain.context.archives.get(key) );
               }
            }

            return chain;
         }
         catch ( StreamCorruptedException s )
         {
            throw new CacheException( decryptString("") );
         }
         catch ( ClassNotFoundException c )
         {
            throw new CacheException( decryptString("") );
         }
         catch ( FileNotFoundException f )
         {
            throw new CacheException( decryptString("") );
         }
         catch ( Exception e )
         {
            throw new CacheException( e.toString() );
         }
      }


      /**
        * This method reads the header mark of an archive.  A
        * mismatch is only logged.
        */
      public boolean checkHeader ( DataInputStream input,
                                   DataInputStream companion )
                                             throws IOException
      {
         // Only the main stream is read here; the companion stream is not touched.
         input.read(header);

         if ( header[0] == EMPTY_BYTES[0] && header[1] == EMPTY_BYTES[1] )
         {
            return true;
         }

         log( decryptString("") +
              header[0] + "" +
              header[1] );
         log( decryptString("") +
              EMPTY_BYTES[0] + "" +
              EMPTY_BYTES[1] );
         log( decryptString("") );
         return true;
      }


      /**
        * This method reads an archive and its companion stream
        * into this loader.
        */
      public Lexicon readStream ( InputStream byteStream,
                                  InputStream textStream,
                                  String baseEntry )
                                       throws IOException,
                                              CacheException
      {
         BufferedInputStream bis =  new BufferedInputStream(byteStream);
         // textStream may be null when loadCompanion is off; the wrappers are still built, but
         // they are closed only when loadCompanion is set.
         BufferedInputStream ofs =  new BufferedInputStream(textStream);

         DataInputStream byteInput =  new DataInputStream(bis);
         DataInputStream textInput =  new DataInputStream(ofs);

         if ( !checkHeader( byteInput, textInput ) )
         {
            return null;
         }

         // The key after the header names the archive and decides whether a cached Lexicon is
         // reused or a new one is read from the rest of both streams.
         String target =  readKey( byteInput );

         if ( target == null )
         {
            return null;
         }

         Lexicon z =  (Lexicon) archives.get(target);

         if ( z == null )
         {
            log( decryptString("") + target );
            z =  new Lexicon( target, byteInput, textInput, this );
         }
         else if ( baseEntry == null )
         {
            archives.remove(target);
            log( decryptString("") + target );
            z =  new Lexicon( target, byteInput, textInput, this );
         }

         // Closing a wrapper also closes the stream beneath it, so the direct close calls that
         // follow repeat the close.
         byteInput.close();
         bis.close();
         byteStream.close();

         if ( !loadCompanion )
         {
            return z;
         }

         textInput.close();
         ofs.close();
         textStream.close();
         return z;
      }


      /**
        * This method reads a name from a DataInputStream.
        */
      public String readName ( DataInputStream di )
                                     throws IOException
      {
         // readUTF expects a two-byte length followed by modified UTF-8, as written by
         // DataOutputStream.writeUTF.
         String key =  di.readUTF();
         log( decryptString("") + key );

         return key;
      }


      /**
        * This method reads a key from a DataInputStream.
        */
      public String readKey ( DataInputStream di )
                                     throws IOException
      {
         return readName( di );
      }


      /**
        * This method returns the entry registered under a name, or
        * null if there is none or it is not complete.
        */
      public Lexicon getValidEntry ( String name )
      {
         if ( name == null )
         {
            return null;
         }

         Lexicon chain =  (Lexicon) archives.get(name);

         if ( chain == null )
         {
            return null;
         }

         // A cached but incomplete archive is treated as absent, so callers such as findEntryFor
         // and getUnitByName see null for it.
         if ( !chain.isComplete() )
         {
            return null;
         }

         return chain;
      }


      /**
        * This method opens a path and returns the archive name
        * stored in it, or the first token of its first
        * significant line.
        */
      public String readFirstToken ( String incomingPath )
                                       throws CacheException,
                                              IOException,
                                              FileNotFoundException
      {
         if ( incomingPath == null )
         {
            return null;
         }

         InputStream entry;

         // Paths containing the checked marker are opened as URLs, with the status check for the
         // matched protocol; anything else is opened as a local file.
         if ( incomingPath.indexOf( decryptString("") ) >= 0 )
         {
            URL url =  new URL( incomingPath );

            if ( url.getProtocol().equalsIgnoreCase( decryptString("") ) )
            {
               HttpURLConnection hc =  (HttpURLConnection) url.openConnection();

               if ( !isOk(hc) )
               {
                  throw new FileNotFoundException( incomingPath );
               }

               entry =  hc.getInputStream();
            }
            else
            {
               entry =  url.openStream();
            }
         }
         else
         {
            entry =  new FileInputStream( incomingPath );
         }

         // For compiled files the name comes from the header and key, read the same way readStream
         // reads them, so no text parsing happens.
         if ( incomingPath.endsWith( decryptString("") ) ||
              incomingPath.endsWith( decryptString("") ) )
         {
            DataInputStream dis =  new DataInputStream( entry );

            if ( !checkHeader( dis, null ) )
            {
               return null;
            }

            String key =  readKey( dis );
            dis.close();
            return key;
         }

         // Two other suffixes yield null without reading the stream.
         if ( incomingPath.endsWith( decryptString("") ) )
         {
            return null;
         }

         if ( incomingPath.endsWith( decryptString("") ) )
         {
            return null;
         }

         BufferedReader br =  new BufferedReader( new InputStreamReader(entry) );
         String token      =  null;
         String line;

         // For text sources, lines starting with the comment mark and lines with no token are
         // skipped. The result is the first token of the first remaining line, or null if every
         // line is skipped; for example, a blank line, a comment line, then a line starting with x
         // gives x.
         while ( (line = br.readLine()) != null )
         {
            String trimmed =  line.trim();

            if ( trimmed.startsWith( decryptString("") ) )
            {
               continue;
            }

            StringTokenizer st =  new StringTokenizer( trimmed, decryptString("") );

            if ( !st.hasMoreTokens() )
            {
               continue;
            }

            token =  st.nextToken();
            break;
         }

         br.close();
         return token;
      }


      /**
        * This method returns the valid entry that holds a node.
        */
      public Lexicon findEntryFor ( TreeNode node )
      {
         if ( node == null )
         {
            return null;
         }

         // Goes through getValidEntry, so a node of an incomplete archive gives null.
         return getValidEntry( node.getArchiveName() );
      }


      /**
        * This method returns an enumeration of all loaded archives
        * as Lexicon objects.
        */
      public Enumeration getEntries ()
      {
         return archives.elements();
      }


      /**
        * This method logs a message if debugging is enabled.
        */
      public void log ( String s )
      {
         if ( debug )
         {
            // Uses level 0, so with the default logLevel of 2 nothing is printed, even when debug
            // is on.
            logMessage( s, FLAG_NONE );
         }
      }


      /**
        * This method sets the logging level.
        */
      public static void setLogLevel ( int level )
      {
         logLevel =  level;
      }


      /**
        * This method prints a message if debugging is enabled and
        * the level is not below the logging level.
        */
      public static void logMessage ( String message, int level )
      {
         // A message must pass both the level filter and the static debug flag. For example, level
         // 3 with logLevel 2 passes the filter and prints only if debug is set.
         if ( level < logLevel )
         {
            return;
         }

         if ( debug )
         {
            System.out.println( message );
         }
      }


      /**
        * This method transforms a String into an Address,
        * returning null if the parsing operation is unsuccessful.
        */
      public Address parseAddress ( String s )
      {
         Address address =  new Address( s );

         // Address signals a parse failure through a null int array, which this method turns into
         // a null result.
         if ( address.getIntArray() == null )
         {
            return null;
         }

         return address;
      }


      /**
        * This method builds a tagged value for a command given by
        * name or address, its parameters and an optional tail value.
        */
      public TaggedValue resolveCommand ( String el,
                                          String[] parts,
                                          String tailParam )
                             throws IllegalArgumentException,
                                    NetworkException
      {
         TreeNode tag;

         // A name whose first or second character is a digit is taken as an address; otherwise it
         // is looked up as a tag name. Because charAt(1) is read, a name that does not start with
         // a digit needs at least two characters.
         if ( Character.isDigit( el.charAt(0) ) ||
              Character.isDigit( el.charAt(1) ) )
         {
            tag =  findEntryForAddress( new Address(el) );
         }
         else
         {
            tag =  getTagByName(el);
         }

         if ( tag == null )
         {
            throw new IllegalArgumentException( decryptString("") + el );
         }

         // prefix lists the nodes whose values must be given in parts, one per position; with no
         // prefix, parts is ignored.
         Vector prefix =  tag.mapEntries( this );

         if ( tag.spec == null )
         {
            throw new IllegalArgumentException( decryptString("") + el );
         }

         Vector vp =  new Vector();

         if ( prefix != null )
         {
            // The count must match exactly, and each part is parsed by the definition of the node
            // at the same position.
            if ( parts == null || parts.length != prefix.size() )
            {
               throw new IllegalArgumentException( decryptString("") + el );
            }

            for ( int i = 0; i < parts.length; i++ )
            {
               TreeNode t =  (TreeNode) prefix.elementAt(i);
               vp.addElement( t.spec.parseValue( parts[i] ) );
            }
         }

         TypedValue tailValue =  null;

         if ( tailParam != null )
         {
            // The tail value is parsed with the definition of the command's own node, not a prefix
            // node.
            tailValue =  tag.spec.parseValue( tailParam );
         }

         return tag.encode( vp, tailValue, prefix );
      }


      /**
        * This method parses a command string made of tag names and
        * indexes into an Address.
        */
      public Address parseCommand ( String cmdstring )
      {
         // Null or empty input gives null rather than an exception.
         if ( cmdstring == null )
         {
            return null;
         }

         if ( cmdstring.equals("") )
         {
            return null;
         }

         int i              =  0;
         TreeNode tag       =  null;
         Vector parts       =  new Vector();
         StringTokenizer st =  new StringTokenizer( cmdstring, "" );

         while ( st.hasMoreTokens() )
         {
            parts.addElement( st.nextToken() );
         }

         String component =  (String) parts.firstElement();

         // A leading name is looked up with k = 0, so no parent check applies to it.
         if ( !Character.isDigit( component.charAt(0) ) )
         {
            tag =  findTagIn( component, parts, i );

            if ( tag != null )
            {
               // For a tag with no definition, the following names are followed as deep as they
               // match, and i ends at the first part that is numeric, unmatched or past the end. A
               // tag with a definition consumes only the first part.
               if ( tag.spec == null && parts.size() > 1 )
               {
                  // Follow the names as deep as they go
                  //------------------------------------

                  while ( true )
                  {
                     i++;

                     if ( i >= parts.size() )
                     {
                        break;
                     }

                     String tail =  (String) parts.elementAt(i);

                     if ( Character.isDigit( tail.charAt(0) ) )
                     {
                        break;
                     }

                     TreeNode next =  findTagIn( tail, parts, i );

                     if ( next == null )
                     {
                        break;
                     }

                     tag =  next;
                  }
               }
               else
               {
                  i =  1;
               }

               // The tag's own name path replaces the matched names, and the remaining parts are
               // appended. Worked case: for parts A, B, 3, 7, where A and B match and 3 is
               // numeric, the result is the split name of B followed by 3 and 7.
               Vector names =  tag.splitName();

               for ( int j = i; j < parts.size(); j++ )
               {
                  names.addElement( (String) parts.elementAt(j) );
               }

               parts =  names;
            }
         }

         if ( tag == null )
         {
            // Fallback: the whole string is split by splitPath, which adds the default label, and
            // each archive's findTag is tried. A match is kept when it covers all parts or the
            // next part is numeric; otherwise it is dropped and the next archive is tried.
            parts =  splitPath( cmdstring );

            Enumeration en =  archives.elements();

            while ( en.hasMoreElements() )
            {
               TreeNode found =  ((Lexicon) en.nextElement()).findTag( parts );
               tag =  found;

               if ( found == null )
               {
                  continue;
               }

               int length =  found.getPath().length;

               if ( length >= parts.size() )
               {
                  break;
               }

               try
               {
                  if ( Character.isDigit( ((String) parts.elementAt(length)).charAt(0) ) )
                  {
                     break;
                  }

                  tag =  null;
               }
               catch (Exception e1)
               {
                  // The scan goes on after this message, and a later archive's result replaces
                  // tag.
                  System.out.println( decryptString("") + e1 );
               }
            }
         }

         if ( tag == null )
         {
            // When neither name lookup finds a tag, the string is parsed as a plain numeric
            // address.
            return parseAddress( cmdstring );
         }

         int[] path  =  tag.getPath();
         // The result has one index per part: the tag's path, then the remaining parts parsed as
         // integers. Worked case: path 1, 3 with remaining parts 4 and 9 gives 1, 3, 4, 9. A tail
         // part that is not an integer prints an error and returns null.
         int[] path2 =  new int[parts.size()];

         System.arraycopy( path, 0, path2, 0, path.length );

         // Convert tail parameters to int array
         //-------------------------------------

         for ( int j = path.length; j < path2.length; j++ )
         {
            try
            {
               path2[j] =  Integer.parseInt( (String) parts.elementAt(j) );
            }
            catch (NumberFormatException n)
            {
               System.err.println( decryptString("") + cmdstring );
               return null;
            }
         }

         return new Address( path2 );
      }


      /**
        * This method retrieves the Record that corresponds
        * to an Address.
        */
      public Record getDefinition ( Address ic )
      {
         TreeNode tTag =  findEntryForAddress(ic);

         if ( tTag == null )
         {
            return null;
         }

         // A node that was found but has no definition still gives null here.
         return tTag.spec;
      }


      /**
        * This method returns the first node that any archive
        * finds for a Vector of names.
        */
      public TreeNode findEntryFor ( Vector vector )
      {
         Enumeration en =  archives.elements();

         while (en.hasMoreElements())
         {
            // When several archives match, Hashtable order decides which node is returned.
            TreeNode tTag =  ((Lexicon) en.nextElement()).findTag( vector );

            if ( tTag != null )
            {
               return tTag;
            }
         }

         return null;
      }


      /**
        * This method generates a String representation
        * of the records of a Message.
        */
      public String formatFrame ( Message e )
      {
         if ( e == null )
         {
            return null;
         }

         StringBuffer result =  new StringBuffer();

         result.append( decryptString("") );

         // Each record is formatted on two lines by formatSegmentDetail.
         Enumeration en =  e.records.elements();

         while ( en.hasMoreElements() )
         {
            result.append( formatSegmentDetail( (TaggedValue) en.nextElement() ) );
         }

         return result.toString();
      }


      /**
        * This method formats the header portion of a Message.
        */
      public String formatHeader ( Message h )
      {
         StringBuffer buf =  new StringBuffer();

         // With no answer count, only mode 1 produces output: one line per record whose count is
         // non-zero, giving the error text for that count and the one-line form of the record.
         if ( h.answerCount == 0 )
         {
            if ( h.getMode() != 1 )
            {
               return buf.toString();
            }

            Enumeration en =  h.records.elements();

            while ( en.hasMoreElements() )
            {
               TaggedValue tail =  (TaggedValue) en.nextElement();
               int i;

               if ( (i = tail.count) != 0 )
               {
                  buf.append( decryptString("") +
                              NetworkException.errorMessage((byte) i) );
                  buf.append( formatSegment(tail) );
                  buf.append( "\n" );
               }
            }

            return buf.toString();
         }

         // Counts are cast to byte before errorMessage, so a count of 200 becomes -56.
         buf.append( decryptString("") +
                     NetworkException.errorMessage((byte) h.answerCount) + "\n" );

         buf.append( decryptString("") + h.authorityCount + "\n" );

         if ( h.authorityCount > 0 )
         {
            // The detail shown is of the record at index authorityCount - 1, the last one counted.
            buf.append( decryptString("") +
                        formatSegmentDetail( h.getRecord( h.authorityCount - 1 ) ) + "\n" );
         }

         return buf.toString();
      }


      /**
        * This method generates a printable body of a Message.
        */
      public String formatBody ( Message M )
      {
         StringBuffer buf =  new StringBuffer();

         // typeCode selects one heading for each value from -96 to -88, and a default heading for
         // anything else.
         if ( M.typeCode == -96 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -95 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -94 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -93 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -92 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -91 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -90 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -89 )
         {
            buf.append( decryptString("") );
         }
         else if ( M.typeCode == -88 )
         {
            buf.append( decryptString("") );
         }
         else
         {
            buf.append( decryptString("") );
         }

         // Modes 0, 1 and 2 have fixed labels; any other mode is printed as its number.
         int i =  M.getMode();

         if ( i == 0 )
         {
            buf.append( decryptString("") );
         }
         else if ( i == 1 )
         {
            buf.append( decryptString("") );
         }
         else if ( i == 2 )
         {
            buf.append( decryptString("") );
         }
         else
         {
            buf.append( decryptString("") + M.getMode() + "\n" );
         }

         // The name line is preferred; the rdata address is shown only when there is no name.
         if ( M.name != null )
         {
            buf.append( decryptString("") + M.name + "\n" );
         }
         else if ( M.getRdataAddress() != null )
         {
            buf.append( decryptString("") + M.getRdataAddress() + "\n" );
         }

         buf.append( decryptString("") + M.type + "\n" );
         buf.append( decryptString("") + M.getName() + "\n" );
         buf.append( decryptString("") + M.length + "\n" );
         buf.append( decryptString("") + M.attempts + "\n" );
         buf.append( decryptString("") + M.maxAttempts + "\n" );

         // typeCode -92 adds owner, port, class and TTL lines, and typeCode -94 adds the elapsed
         // time.
         if ( M.typeCode == -92 )
         {
            buf.append( decryptString("") + M.owner + "\n" );
            buf.append( decryptString("") + M.port + "\n" );
            buf.append( decryptString("") + M.rrClass + "\n" );
            buf.append( decryptString("") + M.ttl + "\n" );
         }

         if ( M.typeCode == -94 )
         {
            buf.append( decryptString("") + M.getElapsedTime() + decryptString("") );
         }

         // With a zero answer count, only the frame follows. Otherwise the status and authority
         // count come first, as in formatHeader but without its detail line.
         if ( M.answerCount == 0 )
         {
            buf.append( decryptString("") );
            buf.append( formatFrame(M) );
            return buf.toString();
         }

         buf.append( decryptString("") +
                     NetworkException.errorMessage((byte) M.answerCount) + "\n" );
         buf.append( decryptString("") + M.authorityCount + "\n" );
         buf.append( formatFrame(M) );

         return buf.toString();
      }


      /**
        * This method formats a segment composed of an Address,
        * TypedValue pair on one line.
        */
      public String formatSegment ( TaggedValue value )
      {
         if ( value == null )
         {
            return null;
         }

         TypedValue typed =  value.second;
         Address addr     =  value.first;
         // Uses the strict lookup findEntryForAddress, while formatSegmentDetail uses the loose
         // getDefinitionNode, so the two forms can name the same address differently.
         TreeNode tTag    =  findEntryForAddress(addr);

         // The line is the node label plus the part of the address past the node's path, a literal
         // separator, then the value formatted with that same node.
         return formatPrefixed( addr, tTag ) + "" + formatValueWith( typed, addr, tTag, false );
      }


      /**
        * This method formats a segment composed of an Address,
        * TypedValue pair on two lines.
        */
      public String formatSegmentDetail ( TaggedValue value )
      {
         if ( value == null )
         {
            return null;
         }

         TypedValue typed =  value.second;
         Address address  =  value.first;

         StringBuffer sb  =  new StringBuffer();
         TreeNode tTag    =  getDefinitionNode(address);

         sb.append( decryptString("") +
                    formatAddressWith( address, tTag ) + "\n" );

         // The second line starts with the value's type name.
         sb.append( typed.getTypeName() + decryptString("") +
                    formatValueWith( typed, address, tTag, false ) + "\n" );

         return sb.toString();
      }


      /**
        * This method returns a String representation of a TypedValue.
        */
      public String formatValue ( TypedValue second,
                                  Address address )
      {
         if ( second == null )
         {
            return null;
         }

         // lookup is true here, so a node is searched for only when the value is indexed or of
         // type 4.
         return formatValueWith( second, address, null, true );
      }


      /**
        * This method returns a String representation of a TypedValue
        * using the definition of its node.  If 'lookup' is set and no
        * node is given, the node is looked up for indexed and
        * type 4 values.
        */
      private String formatValueWith ( TypedValue second,
                                       Address address,
                                       TreeNode tag,
                                       boolean lookup )
      {
         if ( second == null )
         {
            return null;
         }

         // A value that is itself an Address is always shown as an address, whatever node is
         // given.
         if ( second instanceof Address )
         {
            return formatAddress( (Address) second );
         }

         if ( tag == null && lookup )
         {
            if ( second instanceof IntValue || second.type == 4 )
            {
               tag =  findEntryForAddress(address);
            }
         }

         if ( tag == null )
         {
            return formatTypedValue( second, false );
         }

         if ( !tag.hasSpec() )
         {
            return formatTypedValue( second, false );
         }

         Record spec =  tag.spec;

         // Ordered definitions map an index to a name: index 2 with a name found gives that name
         // followed by 2 inside the literal brackets. An index without a name falls through to the
         // type 4 checks and then to the plain form.
         if ( second instanceof IntValue && spec.isOrdered() )
         {
            int index =  ((IntValue) second).index;
            String s  =  spec.getStringAt( index );

            if ( s != null )
            {
               return s + "" + index + "";
            }
         }

         // For type 4 values, three definition names get special handling: one decodes a packed
         // timestamp, one forces the hex form, and one uses the value's own toString.
         if ( second.type == 4 )
         {
            String fullName =  spec.getName();

            if ( fullName.equals( decryptString("") ) )
            {
               PackedTimestamp p;

               try
               {
                  // The timestamp is first parsed from the bytes read as text and, if that fails,
                  // from the raw bytes.
                  p =  new PackedTimestamp( new String( second.toBytes() ) );
               }
               catch (Exception e1)
               {
                  p =  new PackedTimestamp( second.toBytes() );
               }

               return p.toString();
            }

            if ( fullName.equals( decryptString("") ) )
            {
               return formatTypedValue( second, true );
            }

            if ( fullName.equals( decryptString("") ) )
            {
               return second.toString();
            }
         }

         return formatTypedValue( second, false );
      }


      /**
        * This method returns a String representation of an Address.
        */
      public String formatAddress ( Address address )
      {
         if ( address == null )
         {
            return null;
         }

         return formatAddressWith( address, getDefinitionNode( address ) );
      }


      /**
        * This method returns a String representation of an Address
        * using the qualified name of its node.
        */
      public String formatAddressWith ( Address address, TreeNode tTag )
      {
         if ( tTag == null )
         {
            return address.toString();
         }

         // Worked case: for a node with qualified name N, whose path text has length 3, and an
         // address text of length 7, the result is N followed by the last four characters of the
         // address text.
         return tTag.qualifiedName() + formatSuffix( address, tTag );
      }


      /**
        * This method formats an integer into an unsigned String.
        */
      public String unsignedToString ( int a )
      {
         // Keeps the low 31 bits and adds 2^31 back for negative input. Worked case: -1 gives
         // 2147483647 + 2147483648 = 4294967295, and 5 stays 5.
         long b =  a & 0x7fffffffL;

         if ( a < 0 )
         {
            b += 2147483648L;
         }

         return Long.toString( b );
      }


      /**
        * This method returns a prefixed String representation of an Address.
        */
      public String formatSuffix ( Address address )
      {
         // Unlike the two-argument formatSuffix, this returns the node's label followed by the
         // suffix.
         return formatPrefixed( address, findEntryForAddress(address) );
      }


      /**
        * This method returns a String representation of an Address
        * prefixed with the label of its node.
        */
      private String formatPrefixed ( Address address, TreeNode tTag )
      {
         if ( address == null )
         {
            return null;
         }

         if ( tTag == null )
         {
            return address.toString();
         }

         // Uses the node's short label, whereas formatAddressWith uses the qualified name.
         return tTag.label + formatSuffix( address, tTag );
      }


      /**
        * This method returns the part of an Address that follows
        * the path of its node.
        */
      public String formatKey ( Address address )
      {
         TreeNode tTag =  findEntryForAddress(address);

         // Returns null for an address with no node, whereas formatAddress falls back to the plain
         // address text.
         if ( tTag == null )
         {
            return null;
         }

         return formatSuffix( address, tTag );
      }


      /**
        * This helper method returns the part of an Address that
        * follows the path of a given node.
        */
      public String formatSuffix ( Address address, TreeNode tTag )
      {
         if ( tTag == null )
         {
            return null;
         }

         String prefix =  tTag.pathString();
         String suffix =  address.toString();

         // The suffix is cut by length alone, on the assumption that the address text starts with
         // the node's path text; an address shorter than the path gives null. Worked case: a path
         // text of length 3 and an address text of length 7 return the last four characters.
         if ( suffix.length() < prefix.length() )
         {
            return null;
         }

         return suffix.substring( prefix.length() );
      }


      /**
        * This method finds the TreeNode corresponding to an Address.
        * A node with a definition ends the search; otherwise the
        * deepest partial match is kept.
        */
      public TreeNode findEntryForAddress ( Address address )
      {
         if ( address == null )
         {
            return null;
         }

         // Worked case for a five-index address: archive A returns a node with path length 3 and
         // no definition, so it is kept as best and the scan goes on. Archive B then returns a
         // node of length 4 with a definition, which is returned at once. A node covering all five
         // indices also ends the scan.
         TreeNode best  =  null;
         int bestLength =  0;
         int[] apath    =  (int[]) address.getIntArray();
         Enumeration en =  archives.elements();

         while (en.hasMoreElements())
         {
            TreeNode candidate =  ((Lexicon) en.nextElement()).findByIndices( apath );

            if ( candidate == null )
            {
               continue;
            }

            int length =  candidate.getPath().length;

            // A partial node without a definition replaces best only when it is deeper than any
            // node seen so far.
            if ( length < apath.length )
            {
               if ( candidate.spec == null )
               {
                  if ( length > bestLength )
                  {
                     best       =  candidate;
                     bestLength =  length;
                  }

                  continue;
               }

               best =  candidate;
               break;
            }

            best =  candidate;
            break;
         }

         return best;
      }


      /**
        * This method finds the TreeNode for an Address using the
        * loose index lookup of each archive.
        */
      public TreeNode getDefinitionNode ( Address address )
      {
         TreeNode best  =  null;
         int bestLength =  0;
         // Same selection as findEntryForAddress, but with each archive's loose lookup and no null
         // check, so address must not be null.
         int[] apath    =  (int[]) address.getIntArray();
         Enumeration en =  archives.elements();

         while (en.hasMoreElements())
         {
            TreeNode candidate =  ((Lexicon) en.nextElement()).findByIndicesLoose( apath );

            if ( candidate == null )
            {
               continue;
            }

            int length =  candidate.getPath().length;

            if ( length < apath.length )
            {
               if ( candidate.spec == null )
               {
                  if ( length > bestLength )
                  {
                     best       =  candidate;
                     bestLength =  length;
                  }

                  continue;
               }

               best =  candidate;
               break;
            }

            best =  candidate;
            break;
         }

         return best;
      }


      /**
        * This method scans the index entries of each archive for one
        * that matches a span, a size and a qualifier.
        */
      public IndexEntry findVariant ( Address span,
                                      int size,
                                      int qualifier )
      {
         Enumeration en =  archives.elements();

         while (en.hasMoreElements())
         {
            Enumeration en2 =  ((Lexicon) en.nextElement()).fieldsByName.elements();

            while ( en2.hasMoreElements() )
            {
               IndexEntry v =  (IndexEntry) en2.nextElement();

               // A null span matches nothing, so the method returns null after the full scan.
               if ( span == null )
               {
                  continue;
               }

               // First rule: when the span equals one fixed address and the entry's span text
               // equals a fixed string, the entry matches on size alone.
               if ( span.toString().equals( new Address( decryptString("") ).toString() ) &&
                    v.getSpan().toString().equals( decryptString("") ) )
               {
                  if ( v.size == size )
                  {
                     return v;
                  }
               }

               // Second rule: the spans must have the same text, the entry's span must differ from
               // the excluded string, size must be 6, and qualifier must equal the entry's size.
               if ( !span.toString().equals( v.getSpan().toString() ) )
               {
                  continue;
               }

               if ( v.getSpan().toString().equals( decryptString("") ) )
               {
                  continue;
               }

               if ( size != 6 )
               {
                  continue;
               }

               if ( qualifier == v.size )
               {
                  return v;
               }
            }
         }

         return null;
      }


      /**
        * This method returns a Vector of Strings corresponding to the
        * elements of a path, adding the default label in front
        * unless the path starts with a dot.
        */
      public Vector splitPath ( String str )
      {
         Vector ret =  new Vector();

         // str must not be empty, since charAt(0) is read; a path that does not start with a dot
         // gets the default label in front before splitting.
         if ( str.charAt(0) != '.' )
         {
            str =  new String( new StringBuffer().append( TaskRunner.defaultLabel ).append( str ).toString() );
         }

         StringTokenizer st =  new StringTokenizer( str, "" );

         while (st.hasMoreTokens())
         {
            ret.addElement( st.nextToken() );
         }

         return ret;
      }


      /**
        * This method returns the first tag known under a name whose
        * parents match the names before position 'k' in 'parents'.
        */
      private TreeNode findTagIn ( String tagName, Vector parents, int k )
      {
         if ( tagName == null )
         {
            return null;
         }

         Enumeration en =  archives.elements();

         while ( en.hasMoreElements() )
         {
            Lexicon entry =  (Lexicon) en.nextElement();

            if ( debug )
            {
               System.err.println( decryptString("") +
                                   entry.name +
                                   decryptString("") +
                                   tagName );
            }

            // Each archive is asked for the name in turn. A hit whose parents do not match is
            // skipped in favour of later archives, and the first accepted hit is returned.
            TreeNode tTag =  (TreeNode) entry.entriesByName.get( tagName );

            if ( tTag != null )
            {
               if ( matchesTag( tTag, parents, k ) )
               {
                  continue;
               }

               if ( debug )
               {
                  System.err.println( decryptString("") + tTag.describe() );
               }

               return tTag;
            }
         }

         if ( debug )
         {
            System.err.println( decryptString("") );
         }

         return null;
      }


      /**
        * This method returns true when a parent label of the tag
        * differs from the name expected at that position.
        */
      private boolean matchesTag ( TreeNode t, Vector parents, int k )
      {
         // Walks up from the tag's parent, comparing each label with parents at k - 1, k - 2 and
         // so on down to 0; for example, k = 2 compares the parent with parents[1] and the
         // grandparent with parents[0]. A tag with either exempt label, a null parents list or k =
         // 0 is never rejected.
         TreeNode tTag =  t.parent;

         if ( parents != null )
         {
            if ( !t.label.equals( decryptString("") ) &&
                 !t.label.equals( decryptString("") ) )
            {
               for ( int i = k - 1; i >= 0; i-- )
               {
                  if ( !tTag.label.equals( (String) parents.elementAt(i) ) )
                  {
                     return true;
                  }

                  tTag =  tTag.parent;
               }
            }
         }

         return false;
      }


      /**
        * This method returns the first tag known under a name.
        */
      public TreeNode getTagByName ( String name )
      {
         // Passing null parents turns off the parent check, so the first archive holding the name
         // wins.
         return findTagIn( name, null, 0 );
      }


      /**
        * This method returns one of the predefined TreeNodes.
        */
      public TreeNode getPredefined ( int index )
      {
         // Only indexes 0 to 2 are valid; anything else, negatives included, gives null.
         if ( index > 2 )
         {
            return null;
         }

         if ( index >= 0 )
         {
            return predefinedTags[index];
         }

         return null;
      }


      /**
        * This method returns a predefined TreeNode given its name.
        */
      public TreeNode getPredefinedByName ( String name )
      {
         // The checked names map to slots 1, 0 and 2 in this order; name must not be null.
         if ( name.equals( decryptString("") ) )
         {
            return predefinedTags[1];
         }

         if ( name.equals( decryptString("") ) )
         {
            return predefinedTags[0];
         }

         if ( name.equals( decryptString("") ) )
         {
            return predefinedTags[2];
         }

         return null;
      }


      /**
        * This method returns a named node of a valid entry, or null
        * if the entry is not available.
        */
      public TreeNode getUnitByName ( String name, String formKey )
      {
         // formKey names the archive and must refer to a complete one; name is then looked up
         // inside it.
         Lexicon chain =  getValidEntry(formKey);

         if ( chain == null )
         {
            return null;
         }

         return chain.findNode( name );
      }


      /**
        * This method converts a Vector of possibly prefixed tag names
        * into a Vector of tags.
        */
      public Vector stripPrefixes ( Vector source )
      {
         Vector dest    =  new Vector();
         Enumeration en =  source.elements();

         while (en.hasMoreElements())
         {
            String oh =  (String) en.nextElement();

            if ( oh.startsWith( decryptString("") ) )
            {
               // The first seven characters are dropped when the literal prefix is present. Each
               // name is then trimmed and mapped to a tag, and an unknown name adds null, so the
               // result has one slot per input.
               oh =  oh.substring( 7 );
            }

            dest.addElement( getTagByName( oh.trim() ) );
         }

         return dest;
      }


      /**
        * This method splits a list of tag names and returns the
        * corresponding tags.
        */
      public Vector splitNames ( String names )
      {
         if ( names == null )
         {
            return null;
         }

         Vector ret         =  new Vector();
         // Tokens are split on the literal delimiters, which drops empty items, and then mapped to
         // tags by stripPrefixes.
         StringTokenizer st =  new StringTokenizer( names, decryptString("") );

         while (st.hasMoreTokens())
         {
            ret.addElement( st.nextToken() );
         }

         return stripPrefixes( ret );
      }


      /**
        * This method finds a definition by name, first among the
        * basic definitions and then in the archives.
        */
      public Record getDefinitionByName ( String name )
      {
         Record desc =  (Record) definitions.get(name);

         if ( desc != null )
         {
            return desc;
         }

         Enumeration en =  archives.elements();

         while ( en.hasMoreElements() )
         {
            // Archives are searched only when no base definition has the name, and they are
            // searched in Hashtable order.
            desc =  (Record) ((Lexicon) en.nextElement()).groupTable.get(name);

            if ( desc != null )
            {
               return desc;
            }
         }

         return null;
      }


      /**
        * Returns the number of archives in this loader's cache.
        */
      public int size ()
      {
         return archives.size();
      }


      /**
        * This method removes the entry with the name of the argument
        * from this loader's cache and returns true if it was present.
        */
      public boolean containsEntry ( Lexicon chain )
      {
         return removeEntry( chain.name ) != null;
      }


      /**
        * Removes a Lexicon from this loader's cache.
        */
      public Lexicon removeEntry ( String name )
      {
         // The archive's name table is emptied before removal, so any other holder of the same
         // Lexicon also loses its name lookups; an unknown name returns null.
         removeDependencies( name );
         return (Lexicon) archives.remove( name );
      }


      /**
        * This method clears all entries from this loader's cache.
        */
      public void clearEntries ()
      {
         Enumeration en =  getEntryNames();

         while ( en.hasMoreElements() )
         {
            String s =  (String) en.nextElement();
            // Each archive's name table is emptied as it is removed, as removeEntry does.
            removeDependencies( s );
            archives.remove( s );
         }
      }


      /**
        * This method clears the named nodes of an entry.
        */
      private void removeDependencies ( String entry )
      {
         if ( entry == null )
         {
            return;
         }

         Lexicon chain =  (Lexicon) archives.get(entry);

         if ( chain == null )
         {
            return;
         }

         Enumeration en =  chain.entriesByName.keys();

         while ( en.hasMoreElements() )
         {
            // Only entriesByName is emptied; the Lexicon stays in the cache until the caller
            // removes it.
            chain.entriesByName.remove( en.nextElement() );
         }
      }


      /**
        * This method adds a name to the list of pending names.
        */
      public void addPending ( String entryPath )
      {
         // The list is created on first use, and duplicates are kept.
         if ( pendingNames != null )
         {
            pendingNames.addElement(entryPath);
            return;
         }

         pendingNames =  new Vector();
         pendingNames.addElement(entryPath);
      }


      /**
        * This method formats a TypedValue, treating byte strings
        * of the looked-up class as text.
        */
      private String formatTypedValue ( TypedValue typed, boolean encoded )
      {
         Class source =  typed.getClass();

         // The class is looked up once and kept in the static field. Because classes are compared
         // by identity, subclasses of it are not treated as byte strings, and the cast below
         // requires it to be HexBytes or a subtype.
         if ( cachedClass == null )
         {
            cachedClass =  loadClass( decryptString("") );
         }

         if ( source == cachedClass )
         {
            return formatText( (HexBytes) typed, encoded );
         }

         return typed.toString();
      }


      /**
        * This method returns the text of a byte string if all its
        * bytes are printable (tab, newline and carriage return only
        * when 'keepWhitespace' is set), else its hex form.  If
        * 'encoded' is set the hex form is always returned.
        */
      private String formatText ( HexBytes typed, boolean encoded )
      {
         boolean printable =  true;
         byte[] bytes      =  typed.toBytes();

         // When encoded is set, the scan is skipped and the hex form is returned.
         if ( encoded )
         {
            return typed.toHexString();
         }

         for ( int i = 0; i < bytes.length; i++ )
         {
            byte b =  bytes[i];

            // Bytes are signed, so values 128 to 255 are negative, fail this range test and force
            // the hex form. Worked case: bytes 72, 105, 10 print as text only when keepWhitespace
            // is set.
            if ( b >= 32 && b < 127 )
            {
               continue;
            }

            if ( ( b == 10 || b == 9 || b == 13 ) && keepWhitespace )
            {
               continue;
            }

            printable =  false;
            break;
         }

         if ( printable )
         {
            return typed.toString();
         }

         return typed.toHexString();
      }


      /**
        * This method looks up the entry of a node and returns an
        * empty Vector.
        */
      public Vector registerTag ( TreeNode tTag )
      {
         // The lookup result is discarded, and every call returns a new empty Vector.
         findEntryFor( tTag );
         return new Vector();
      }


      /**
        * This method returns an enumeration of the names of the
        * loaded archives.
        */
      public Enumeration getEntryNames ()
      {
         return archives.keys();
      }


      /**
        * This method adds an entry to a set of pending entries.
        */
      public void fireSetup ( String setName, Lexicon chain )
      {
         // The table is created on demand, so a pending set can be added even after a failed load
         // cleared it.
         if ( pendingByName == null )
         {
            pendingByName =  new Hashtable(1);
         }

         Vector v =  (Vector) pendingByName.get(setName);

         // Entries are appended in arrival order, and the same Lexicon can be added twice.
         if ( v != null )
         {
            v.addElement( chain );
            return;
         }

         v =  new Vector();
         v.addElement( chain );
         pendingByName.put( setName, v );
      }


      /**
        * This method removes an entry from a set of pending entries,
        * removing the set when it becomes empty.
        */
      public void removePendingEntry ( String setName, Lexicon chain )
      {
         // The set and pendingByName must both exist. A set that becomes empty is removed, so
         // findEntry and the loaders no longer see its key.
         Vector v =  (Vector) pendingByName.get(setName);
         v.removeElement(chain);

         if ( v.size() == 0 )
         {
            pendingByName.remove(setName);
         }
      }


      /**
        * This method adds the basic definitions for word and
        * data types to the definitions Hashtable.
        */
      public void initDefinitions ()
      {
         // rt covers the signed 32-bit range, and posRt covers 0 to 4294967295, the unsigned
         // range.
         RangeTable rt =  new RangeTable( 1, false );
         rt.isNatural  =  true;
         rt.addRange( 2147483647L, -2147483648L );

         RangeTable posRt =  new RangeTable( 1, false );
         posRt.addRange( 4294967295L, 0L );
         posRt.isNatural  =  true;

         // Signed word types
         //------------------

         int i =  0;

         while ( i < 2 )
         {
            // Word codes are i | 0x40: indexes 0 and 1 give 64 and 65 with the signed range, and
            // indexes 2 to 8 give 66 to 72 with the unsigned range.
            Record d =  new Record( i | 0x40, Persistable.wordNames[i], rt );
            definitions.put( d.getName(), d );
            i++;
         }

         // Unsigned word types
         //--------------------

         while ( i < 9 )
         {
            Record d =  new Record( i | 0x40, Persistable.wordNames[i], posRt );
            definitions.put( d.getName(), d );
            i++;
         }

         ((Record) definitions.get( decryptString("") )).data =  null;

         // Data types
         //-----------

         for ( int j = 0; j < 6; j++ )
         {
            // Data codes are j | 0x60, which gives 96 to 101 for the six data names.
            Record b =  new Record( j | 0x60, Persistable.dataNames[j], null );
            definitions.put( b.getName(), b );
         }

         Record addr =  new Record( 1, decryptString(""), null );
         definitions.put( addr.getName(), addr );

         // This record uses code 101, the same number as the sixth data type.
         Record setup =  new Record( 101, decryptString(""), null );
         definitions.put( setup.getName(), setup );
      }


      /**
        * This method creates the predefined tags.
        */
      private void initPredefined ()
      {
         TreeNode current  =  new TreeNode();

         // Each predefined node's code equals the single index in its cached path: 0, from a
         // one-element array that defaults to 0, then 1 and 2.
         current.code       =  0;
         current.label      =  decryptString("");
         current.cachedPath =  new int[1];
         current.prefix     =  decryptString("");
         predefinedTags[0]  =  current;

         current  =  new TreeNode();

         current.code       =  1;
         current.label      =  decryptString("");
         current.cachedPath =  new int[] { 1 };
         current.prefix     =  decryptString("");
         predefinedTags[1]  =  current;

         current  =  new TreeNode();

         current.code       =  2;
         current.label      =  decryptString("");
         current.cachedPath =  new int[] { 2 };
         current.prefix     =  decryptString("");
         predefinedTags[2]  =  current;
      }


      /**
        * This method returns true if a TreeNode carries the label
        * of a predefined tag.
        */
      public boolean isPredefined ( TreeNode a )
      {
         // Compares labels only, so any node carrying one of these labels counts; predefinedTags
         // must already be filled.
         return a.label.equals( predefinedTags[0].label ) ||
                a.label.equals( predefinedTags[1].label ) ||
                a.label.equals( predefinedTags[2].label );
      }


      /**
        * This method registers a new Lexicon in the archive cache.
        */
      public void putEntry ( Lexicon chPrivateUnit )
      {
         // An archive with the same name replaces the cached one.
         archives.put( chPrivateUnit.name, chPrivateUnit );
      }


      /**
        * This method returns a reference to a Class from a String.
        */
      static Class loadClass ( String name )
      {
         try
         {
            // A missing class becomes NoClassDefFoundError, which is an Error, so ordinary
            // Exception handlers do not catch it.
            return Class.forName(name);
         }
         catch ( ClassNotFoundException ce )
         {
            throw new NoClassDefFoundError( ce.getMessage() );
         }
      }


      /**
        * This method decodes a String by XOR with a repeating key.
        */
      private static String decryptString ( String s )
      {
         char[] cs  =  s.toCharArray();
         int length =  cs.length;
         int i      =  0;

         while ( i < length )
         {
            int mask;

            // The mask cycles with period five, so characters 0, 5, 10 and so on share the first
            // mask. XOR with the same mask is its own inverse, so applying the method twice gives
            // back the input.
            switch ( i % 5 )
            {
               case 0:
                  mask =  22;
                  break;

               case 1:
                  mask =  1;
                  break;

               case 2:
                  mask =  36;
                  break;

               case 3:
                  mask =  100;
                  break;

               default:
                  mask =  80;
                  break;
            }

            // Each character is changed in place, so the result has the same length as the input.
            cs[i] =  (char) ( cs[i] ^ mask );
            i++;
         }

         return new String( cs );
      }
}
