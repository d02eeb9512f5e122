/*
 * Plugs a proposal-specific context into AbstractWatchProcessor: load() fetches the proposal of a
 * notification event through AbstractProposalSelector, category() and watchMode() read its
 * category and the category options' proposal watch mode, and addWatch() hands the proposal, user
 * and mode to PropWatchUtil.
 */
package com.ixravik.notify.processor;

import com.ixravik.E.PropWatchUtil;
import com.ixravik.da.Category;
import com.ixravik.da.CategoryOptions;
import com.ixravik.da.User;
import com.ixravik.da.WatchMode;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.notify.NotificationEvent;
import com.ixravik.notify.selector.AbstractProposalSelector;

import net.sf.hibernate.HibernateException;

public class PropAddWatchProcessor extends AbstractWatchProcessor {

    protected static class PropContext extends Context {
        
        /**
         * Holds state between calls: it stays null until load() runs, so calling category() before
         * load() throws NullPointerException.
         */
        protected Proposal proposal = null;
        
        void load(NotificationEvent event) throws HibernateException {
            proposal = AbstractProposalSelector.getProposal(event);
        }

        Category category() {
            return proposal.getCategory();
        }

        WatchMode watchMode(CategoryOptions opts) {
            return opts.getPropWatchMode();
        }

        void addWatch(User user, WatchMode mode) throws HibernateException {
            PropWatchUtil.addWatch(proposal, user, mode);
        } 
        
        private final void reset()
        {
            proposal = null;
        }
        
        protected PropContext()
        {
            reset();
        }
    }
    
    protected Context createContext() {
        return new PropContext();
    }

}
