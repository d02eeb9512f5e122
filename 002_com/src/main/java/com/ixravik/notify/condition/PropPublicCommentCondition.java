/*
 * Passes only when the proposal comment found by the event's supplier, item id and extra id exists
 * and is not confidential.
 */
package com.ixravik.notify.condition;

import com.ixravik.da.proposal.ProposalComment;
import com.ixravik.notify.NotificationCondition;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.NotificationException;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

public class PropPublicCommentCondition extends NotificationCondition {
    protected boolean checkCondition(Collection policies, NotificationEvent event) throws NotificationException {
        ProposalComment pc = null;
        try {
            pc = ProposalComment.get(event.getSupplier(), event.getItemId(), event.getExtraId());
        }
        catch (HibernateException he) {
        }
        return (pc != null) && (!pc.isConfidential());
    }
}
