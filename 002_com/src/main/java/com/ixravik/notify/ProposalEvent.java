/*
 * Notification event for a proposal, with one constructor for each related record: none, comment,
 * support, commitment or rejection. Every constructor sets itemId to the proposal number and extra
 * to the proposal status code as text, for example code 3 gives "3". The XML payload is the
 * proposal supplier's data XML followed by the proposal XML. Each constructor that takes a related
 * record sets extraId to that record's id and appends its XML. The payload is a run of sibling
 * elements, so it parses only inside the event wrapper that getDOMData adds.
 */
package com.ixravik.notify;

import com.ixravik.da.Organisation;
import com.ixravik.da.User;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.da.proposal.ProposalComment;
import com.ixravik.da.proposal.ProposalCommitment;
import com.ixravik.da.proposal.ProposalRejection;
import com.ixravik.da.proposal.ProposalSupport;

import net.sf.hibernate.HibernateException;

public class ProposalEvent extends NotificationEvent {

    /**
     * Leaves every field unset. The public constructors all require a proposal.
     */
    protected ProposalEvent() {}

    public ProposalEvent(String type, Organisation supplier, User user, Proposal proposal, boolean notifyActor) throws HibernateException {
        // Null is passed for the XML here because the payload is built below, after the superclass
        // constructor has run.
        super(type, supplier, user, proposal.getNo(), null, null, notifyActor);
        // The supplier data comes from the proposal's own supplier, not the supplier argument, so
        // the payload describes the proposal's owner.
        String s = proposal.getSupplier().getSupplierData().toXML() + proposal.toXML();
        setXmlData(s);
        setExtra(String.valueOf(proposal.getStatus().getCode()));
    }

    public ProposalEvent(String type, Organisation supplier, User user, Proposal proposal, ProposalComment proposalComment, boolean notifyActor) throws HibernateException {
        super(type, supplier, user, proposal.getNo(), proposalComment.getId(), null, notifyActor);
        String s = proposal.getSupplier().getSupplierData().toXML() + proposal.toXML() + proposalComment.toXML();
        setXmlData(s);
        setExtra(String.valueOf(proposal.getStatus().getCode()));
    }

    public ProposalEvent(String type, Organisation supplier, User user, Proposal proposal, ProposalSupport proposalSupport, boolean notifyActor) throws HibernateException {
        super(type, supplier, user, proposal.getNo(), proposalSupport.getId(), null, notifyActor);
        String s = proposal.getSupplier().getSupplierData().toXML() + proposal.toXML() + proposalSupport.toXML();
        setXmlData(s);
        setExtra(String.valueOf(proposal.getStatus().getCode()));
    }

    public ProposalEvent(String type, Organisation supplier, User user, Proposal proposal, ProposalCommitment proposalCommitment, boolean notifyActor) throws HibernateException {
        super(type, supplier, user, proposal.getNo(), proposalCommitment.getId(), null, notifyActor);
        String s = proposal.getSupplier().getSupplierData().toXML() + proposal.toXML() + proposalCommitment.toXML();
        setXmlData(s);
        setExtra(String.valueOf(proposal.getStatus().getCode()));
    }

    public ProposalEvent(String type, Organisation supplier, User user, Proposal proposal, ProposalRejection proposalRejection, boolean notifyActor) throws HibernateException {
        super(type, supplier, user, proposal.getNo(), proposalRejection.getId(), null, notifyActor);
        String s = proposal.getSupplier().getSupplierData().toXML() + proposal.toXML() + proposalRejection.toXML();
        setXmlData(s);
        setExtra(String.valueOf(proposal.getStatus().getCode()));
    }
}
