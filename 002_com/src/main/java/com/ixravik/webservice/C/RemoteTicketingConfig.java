/*
 * Holds the remote ticketing settings as constants. PORT_ADDRESS is read once, at class load, from
 * cbrrt.properties on the classpath, and NAMESPACE is fixed. loadClass resolves a class by name
 * and returns null rather than throwing when the class is not found.
 */
package com.ixravik.webservice.C;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class RemoteTicketingConfig {
  // Constants ------------------------------------------------------------------

    public static final String PROPERTIES_FILE = "cbrrt.properties";
    
    public static final String PORT_ADDRESS;
    public static final String NAMESPACE = "http://www.vendor.example/RemoteTicketing";
  
  // Static initialization ------------------------------------------------------

  static {
      Properties props = new Properties();

      try {
          InputStream is = RemoteTicketingConfig.class.getClassLoader()
              .getResourceAsStream( PROPERTIES_FILE );
          // A missing resource or a read error leaves props empty, so PORT_ADDRESS becomes null.
          if ( is != null ) {
              props.load( is );
              is.close();
          }
      } catch ( IOException ioe )
      {
      }
      PORT_ADDRESS = props.getProperty( "cbr.PortAddress" );
  }
  
  // Constructors ---------------------------------------------------------------

  private RemoteTicketingConfig() {}
  
  // Methods --------------------------------------------------------------------

  static Class loadClass( String classNm )
  {
    Class stubClass = null;
      try
      {
          // The name is resolved through this class's loader and the class is initialized. A class
          // that cannot be found yields null.
          stubClass = Class.forName( classNm );
      } catch(java.lang.ClassNotFoundException ex ) {
      }
      return stubClass;
  }
}
