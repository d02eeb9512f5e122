/*
 * Builds a text description of a notification event, using the supplier organisation's own label
 * in place of a default word such as Request, Proposal, News or Questionnaire. Each describe
 * method reads the supplier data from the event, replaces the default word in the accumulated
 * description field with the label, and appends a space, the label, " #" and the event's item id.
 * Repeated calls keep extending the same field.
 */
package com.ixravik.web.I;

import com.ixravik.da.Organisation;
import com.ixravik.da.SupplierData;
import com.ixravik.notify.NotificationEvent;

public class EventDescription extends BaseEventDescription
{
  // Concrete Attributes/Fields -------------------------------------------------

  // Custom organization terminology
  String description = new String();

  // Methods --------------------------------------------------------------------
  
  public void describeRequest( NotificationEvent event )
  {
    Organisation org = event.getSupplier();
    SupplierData sdata = org.getSupplierData();
    // The label is used as a regex replacement, so '$' or '\' in it are read as group references
    // or escapes. Starting from the empty field, label "Ticket" and item id 7, this gives " Ticket
    // #7", with a leading space.
    description = description.replaceAll( "Request", 
                                          sdata.getRequestLabel() ) +
            ' ' + sdata.getRequestLabel() + " #" +
            event.getItemId();
  }

  public void describeProposal( NotificationEvent event )
  {
     Organisation org = event.getSupplier();
     SupplierData sdata = org.getSupplierData();
     description = description.replaceAll( "Proposal", 
                                           sdata.getProposalLabel() ) +
             ' ' + sdata.getProposalLabel() + " #" +
             event.getItemId();
  }

  public void describeNews( NotificationEvent event )
  {
     Organisation org = event.getSupplier();
     SupplierData sdata = org.getSupplierData();
     description = description.replaceAll( "News", 
                                           sdata.getNewsLabel() ) +
             ' ' + sdata.getNewsLabel() + " #" +
             event.getItemId();
  }

  public void describeQre( NotificationEvent event )
  {
     Organisation org = event.getSupplier();
     SupplierData sdata = org.getSupplierData();
     description = description.replaceAll( "Questionnaire", 
                                           sdata.getQreLabel() ) +
             ' ' + sdata.getQreLabel() + " #" +
             event.getItemId();
  }
}
