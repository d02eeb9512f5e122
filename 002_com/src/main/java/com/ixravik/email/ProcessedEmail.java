/*
 * Records the outcome of handling one fetched email: supplier, sender, matched user, request
 * number, subject, message ID, a numeric result code, error text and whether the message was
 * deleted. getFiltered lists these records through a QueryBuilder, adding optional filters from a
 * SearchCriteria and applying paging. getByMessageID looks up a single record by its message ID.
 */
package com.ixravik.email;

import com.ixravik.util.Paging;
import com.ixravik.B.ConditionSet;
import com.ixravik.B.QueryBuilder;
import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.util.QueryUtil;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * Used to store processed emails in the database by the Fetch Emails Thread
 */

public class ProcessedEmail {
   
     /**
      * 0 and 1 are the two OK results; the other codes are spaced ten apart from 10 to 90, and 500
      * stands apart for unhandled errors.
      */
     public static final int RESULT_PROCESSED_OK               = 0;
     public static final int RESULT_COMMENT_PROCESSED_OK       = 1;
     public static final int RESULT_TOO_MANY_ATTACHMENTS       = 10;
     public static final int RESULT_TOO_BIG_ATTACHMENTS        = 20;
     public static final int RESULT_UNKNOWN_USER               = 30;
     public static final int RESULT_NO_PLAIN_TEXT              = 40;
     public static final int RESULT_COMMENT_FOR_UNKNOWN_REQUEST= 50;
     public static final int RESULT_SUBJECT_NOT_PARSED         = 60;
     public static final int RESULT_SUBJECT_REJECTED           = 70;
     public static final int RESULT_READ_CONTENT_EXCEPTION     = 80;
     public static final int RESULT_EMPTY_COMMENT              = 90;
     
     public static final int RESULT_UNHANDLED_ERROR = 500;
          
     public static final String EMAIL_ID_PROCESS_ERROR = "PROCESS_EMAIL_ERROR_";
     
     protected int id = 0;
     protected Date timestamp = null;
     protected Organisation supplier = null;    
     protected String emailFrom = null;
     protected User user = null;
     /**
      * Defaults to 0, which equals RESULT_PROCESSED_OK, so a record reads as successful until
      * setResult stores another code.
      */
     protected int result = 0;
     protected Integer requestNo = null;
     protected String emailSubject = null;
     protected String errorInfo = null;
     /**
      * The email's message ID; getByMessageID matches records on this field.
      */
     protected String emailId = null;
     
     protected boolean emailDeleted = false;

     public String getEmailId() {
        return emailId;
     }
     
     public void setEmailId( String emailId ) {
        this.emailId = emailId;
     }
     
     public int getId() {
        return id;
     }

     public void setId( int id ) {
        this.id = id;
     }

     public Date getTimestamp() {
        return timestamp;
     }

     public void setTimestamp( Date timestamp ) {
        this.timestamp = timestamp;
     }

     public String getEmailFrom() {
        return emailFrom;
     }

     public void setEmailFrom( String emailFrom ) {
        this.emailFrom = emailFrom;
     }

     public int getResult() {
        return result;
     }

     public void setResult( int result ) {
        this.result = result;
     }

     public String getEmailSubject() {
        return emailSubject;
     }

     public void setEmailSubject( String emailSubject ) {
        this.emailSubject = emailSubject;
     }

     public String getErrorInfo() {
        return errorInfo;
     }

     public void setErrorInfo( String errorInfo ) {
        this.errorInfo = errorInfo;
     }

     
   /**
    * Get all processed emails based on a filter.
    * 
    * @param criteria
    * @param options
    * @return List of ProcessedEmail objects.
    * @throws HibernateException
    */   
   public static List getFiltered( SearchCriteria criteria, Paging options ) throws HibernateException {
      // Both joins are left joins, so emails with no matched user, or whose user has no
      // organisation, still appear in the result.
      QueryBuilder qf =  new QueryBuilder()
         .select( "pe" )
         .from( ProcessedEmail.class, "pe" )         
         .join( "left", "pe", "user", "u", true )
         .join( "left", "u", "org", "o", true );
            
      ConditionSet where = qf.where();
      // With null criteria no condition and no ordering are added, so every record comes back in
      // no set order, limited only by the paging options.
      if ( criteria != null ) {
         if ( criteria.getSupplier() != null ) {
            where.eq( "pe.supplier.id", criteria.getSupplier().getId() );
         }
         if ( criteria.getOrg() != null ) {
            where.eq( "pe.user.org.id", criteria.getOrg().getId() );
         }
         if ( criteria.getUser() != null ) {
            where.eq( "pe.user.id", criteria.getUser().getId() );
         }
         // Both date bounds are inclusive: if fromDate and toDate are the same instant, only
         // records stamped exactly at that instant match.
         if ( criteria.getFromDate() != null ) {
            // ge is greater or equals. >=
            where.ge( "pe.timestamp", criteria.getFromDate() );
         }
         if ( criteria.getToDate() != null ) {
            // le is less than or equal to. <=
            where.le( "pe.timestamp", criteria.getToDate() );
         }
         // Ordering is by timestamp only, ascending or descending according to isSortAscending.
         qf.orderBy( "pe.timestamp", criteria.isSortAscending() );
      }
      return QueryUtil.list( qf, options );
   }

   public static ProcessedEmail getByMessageID(String messageID) throws HibernateException{
      QueryBuilder qf = new QueryBuilder()
          .select("pe")
          .from(ProcessedEmail.class, "pe")
          .fetch("pe", "user", "u", true);

      // The given message ID is compared for equality with emailId, and the single result is cast
      // to ProcessedEmail.
      qf.where().eq("pe.emailId",messageID);
      
      return (ProcessedEmail) QueryUtil.uniqueResult(qf);
   }
     
     public Integer getRequestNo() {
        return requestNo;
     }
     
     public Organisation getSupplier() {
        return supplier;
     }
     
     public User getUser() {
        return user;
     }
     
     public void setRequestNo( Integer no ) {
        requestNo = no;
     }
     
     public void setSupplier( Organisation organisation ) {
        supplier = organisation;
     }
     
     public void setUser( User user ) {
        this.user = user;
     }

   public boolean isEmailDeleted() {
      return emailDeleted;
   }
   
   public void setEmailDeleted(boolean emailDeleted) {
      this.emailDeleted = emailDeleted;
   }

   /**
    * Filter passed to getFiltered; each getter that returns null leaves its condition out, and
    * isSortAscending picks the timestamp direction.
    */
   public static interface SearchCriteria {
         
      Organisation getSupplier();
      Organisation getOrg();
      User getUser();
      Date getFromDate();
      Date getToDate();
      boolean isSortAscending();
      
   }


}
