/*
 * Polls mailboxes every five minutes and turns incoming email into comments and requests for
 * suppliers. getInstance lazily creates one daemon thread and starts it through ThreadRegistry,
 * and run repeats processBody. processBody opens a Hibernate session with SessionHolder, makes a
 * comment pass over suppliers whose SupplierData allows comments by email, then a request pass
 * over active PostByEmailSettings, and closes the session. Each mailbox is given to an
 * EmailFetcher paired with a handler built for that supplier. lastActivity is refreshed after
 * every mailbox so other threads can tell the poller is still working.
 */
package com.ixravik.email;

import com.ixravik.util.ThreadRegistry;
import com.ixravik.SessionHolder;
import com.ixravik.da.Organisation;
import com.ixravik.da.PostByEmailSettings;
import com.ixravik.da.SupplierData;
import com.ixravik.util.AppContext;
import com.ixravik.util.QueryUtil;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Category;

/**
 * Thread that creates requests and comments by email.
 */
public class PostByEmailThread extends Thread {
   /**
    * Holds the shared thread, or null before the first call and after run has ended; run clears it
    * so the next getInstance builds and starts a fresh thread.
    */
   private static PostByEmailThread instance = null;
   /**
    * Time of the latest touch, written by the polling thread and read by others, so both accessors
    * synchronize on this object.
    */
   private Date lastActivity = null;
   /**
    * Class object used as the lock when run clears instance; it is looked up through classForName
    * on first use and then reused.
    */
   static Class threadClass;

   private PostByEmailThread( String name ) {
      super( name );
   }

   /**
    * The thread is daemon, so it never keeps the JVM alive. K.register starts it. After run()
    * ends this returns a new thread, since a Thread can be started only once.
    */
   public static PostByEmailThread getInstance() {
      // Only the first call, or the first call after run has cleared instance, creates and starts
      // a thread; other calls return the existing one.
      if ( instance == null ) {
         instance = new PostByEmailThread( "PostByEmailThread" );
         instance.setDaemon( true );
         ThreadRegistry.start( instance );
      }
      return instance;
   }

   protected static Category log() {
      Category log = Category
         .getInstance( "com.ixravik.email.PostByEmailThread" );
      return log;
   }

   private synchronized void touch() {
      lastActivity = new Date();
   }

   public synchronized Date getLastActivity() {
      return lastActivity;
   }

   protected void processBody(){

      AppContext p = AppContext.getInstance();
      log().info( "Thread Body Started" );
      try {
         // A failure to open the session is only printed; both passes still run, and any query
         // error they hit is caught and logged.
         SessionHolder.open();
      } catch ( HibernateException ex ) {
         ex.printStackTrace();
      }
      touch();
      
    /*POST BY COMMENT**********************************************************/
      try {
         // The fetch join loads each SupplierData's supplier in the same query, so getSupplier
         // below needs no further lookup.
         List supplierList = QueryUtil.list(
             "select sd from com.ixravik.da.SupplierData sd " +
             "inner join fetch sd.supplier s " +
             " where sd.allowPostCommentsByEmail=?",
             new Object[] {
                new Boolean( true )
             },
             new Type[] {
                Hibernate.BOOLEAN
             }
         );
         Iterator it = supplierList.iterator();
         while ( it.hasNext() ) {
            SupplierData sd = (SupplierData) it.next();
            Organisation supplier = sd.getSupplier();
            try {
               String info = sd.getPostProtocol()
                   + "://"
                   + sd.getPostUsername()
                   + "@" + sd.getPostServer();
               log().info(
                   "Application path is : "
                      + new File( p.getApplicationPath() ).getAbsolutePath() );
               log().info("Comments by email");
               log().info( "Processing a line of supplier "
                      + supplier.getName()
                      + " ("
                      + supplier.getId()
                      + ")" );
               log().info( "Will connect to " + info );
               CommentByEmailHandler rh = new CommentByEmailHandler( supplier, sd.getPostBlockSubject());
               EmailFetcher ef = new EmailFetcher( rh );
               // The fetcher takes the supplier's post protocol, server, username, password and
               // delete flag before fetch is called.
               ef.configure( sd.getPostProtocol(), sd.getPostServer(), sd.getPostUsername(), sd.getPostPassword(), sd.isPostDeleteEmails());
               ef.fetch();
               log().info( "Finished processing of supplier "
                      + supplier.getName()
                      + " ("
                      + supplier.getId()
                      + ") with " + info );
            } catch ( Exception e ) {
               // An error for one supplier is logged and the loop moves on, so one failing mailbox
               // does not stop the remaining suppliers.
               log().error(
                   "Exception while fetching comment mail",
                   e );
            }
            // Touching after every supplier, failed or not, keeps lastActivity current during a
            // long pass.
            touch();
         }
      } catch ( HibernateException he ) {
         log().error(
             "Got HibernateException when trying to list suppliers",
             he );
      } catch ( Throwable th ) {
         log().error(
             "Got Throwable while trying to list suppliers",
             th );
      }
      touch();

      
      /*POST BY REQUEST**********************************************************/
      try {
         // Selects every active mailbox setting; the inner join leaves out settings that have no
         // supplier.
         List settingsList = QueryUtil.list(
             "select pbe from com.ixravik.da.PostByEmailSettings pbe " +
             "inner join pbe.supplier s " +
             " where pbe.active=?",
                new Object[] {
                   new Boolean( true )
                },
                new Type[] {
                   Hibernate.BOOLEAN
                }
         );
         if ( settingsList != null ) {
            Iterator it = settingsList.iterator();
            while ( it.hasNext() ) {
               PostByEmailSettings settings = (PostByEmailSettings) it
                   .next();
               try {
                  Organisation supplier = settings.getSupplier();
                  // A mailbox is read only when its supplier's SupplierData also allows posting by
                  // email; otherwise it is skipped and a line goes to standard output.
                  if(supplier.getSupplierData().isAllowPostByEmail()){
                     String info = settings.getProto()
                         + "://"
                         + settings.getUsername()
                         + "@" + settings.getServer();
                     log().info(
                         "Application path is : "
                            + new File( p.getApplicationPath() ).getAbsolutePath() );
                     log().info("Requests by email");
                     log().info( "Processing a mailbox of supplier "
                            + supplier.getName()
                            + " ("
                            + supplier.getId()
                            + ")" );
                     log().info( "Will connect to " + info );
                     RequestByEmailHandler rh = new RequestByEmailHandler(
                         supplier, settings.getBlockSubject() );             
                     log().info("RequestByEmailHandler 1");
                     // Category, priority, type and the private flag are copied from the mailbox
                     // settings onto the handler before the fetch.
                     rh.setCategory(settings.getCategory());
                     log().info("RequestByEmailHandler 1");
                     rh.setPriority(settings.getPriority());
                     rh.setType(settings.getType());
                     rh.setPriv(settings.isPriv());
                     
                     EmailFetcher ef = new EmailFetcher( rh );                                          
                     log().info("EmailFetch 1");
                     ef.configure( settings.getProto(), settings.getServer(),
                         settings.getUsername(), settings.getPassword(), settings.isDeleteEmails());
                     ef.fetch();
                     log().info( "Finished processing mailbox of supplier "
                            + supplier.getName()
                            + " ("
                            + supplier.getId()
                            + ") with " + info );
                  }else{
                     System.out.println( "isAllowPostByEmail degil" );
                  }
               } catch ( Exception e ) {
                  e.printStackTrace();
                  log().error(
                      "Exception while fetching request mail",
                      e );
               }
               touch();
            }
        }
      } catch ( HibernateException he ) {
         he.printStackTrace();
         log().error(
             "Got HibernateException when trying to list mailboxes",
             he );
      } catch ( Throwable th ) {
         th.printStackTrace();
         log().error(
             "Got Throwable while trying to list mailboxes",
             th );
      }
      
      log().info( "Thread Body Finished" );
      try {
         // The session opened at the start is closed after both passes even when they failed,
         // because every error inside them is caught.
         SessionHolder.close();
      } catch ( HibernateException ex1 ) {
         ex1.printStackTrace();
      }
   
   }
   
   /**
    * The flag argument is ignored; a missing class gives null instead of an exception.
    */
   static Class classForName( String s, boolean flag ) {
	      try {
	         return Class.forName( s );
	      }
	      catch ( ClassNotFoundException ex ) {
	         return null;
	      }
	   }
	   
   /**
    * Runs processBody, then waits up to 300000 ms, five minutes, on this thread's monitor; a
    * notify on the instance ends the wait early and starts the next pass at once. Interruption or
    * any Exception ends the loop, and both are logged.
    */
   public void run() {
      log().info( "Thread Started" );
      try {
         for ( ;; ) {
            processBody();
            synchronized ( this ) {
               log().info( "Sleeping." );
               wait( 300000l ); //5 dakika boyunca beklesin
            }
         }
      } catch ( InterruptedException interruptedexception ) {
         log().info( "Thread has been interrupted." );
      } catch ( Exception he ) {
         log().error( "RequestDeadlineThread exception",
             he );
      }
     // After the loop ends, instance is cleared while holding the lock of this class's Class
     // object, cached in threadClass, so the next getInstance creates a new thread.
     synchronized ( threadClass == null ? ( threadClass = classForName(
		         "com.ixravik.email.PostByEmailThread", false ) )
		         : threadClass ) {
		      instance = null;
		   }
      
      log().info( "Thread Finished" );
   }
}
