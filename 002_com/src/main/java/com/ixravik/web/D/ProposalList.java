package com.ixravik.web.D;

import com.ixravik.UserRole;
import com.ixravik.da.proposal.Proposal;
import com.ixravik.web.ListPage;
import com.ixravik.web.IntPageParameter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

public class ProposalList extends ListPage {

    public static final String FILTER_PARAM = "filter";

    protected IntPageParameter filter = null;

    /**
     *  @return Name of this list, also used as prefix of its session attributes
     */
    @Override
    public java.lang.String getListName() {
        // Also the prefix of the filter's session name, giving "proposal_filter".
        return "proposal";
    }

    @Override
    public void readParameters(HttpServletRequest request, HttpSession session) {
        super.readParameters(request, session);

        // filter is null until initFilter runs, so this override and storeParameters must not be reached
        // during the superclass constructor.
        filter.readValue(request, session);
    }

    public Proposal.StatusFilter getStatusFilter(UserRole usr) throws HibernateException {
        return Proposal.StatusFilter.getByCode(filter.getIntValue(), usr);
    }

    @Override
    public void storeParameters(HttpSession session) {
        super.storeParameters(session);

        filter.storeValue(session);
    }

    private final void initFilter() {
        // Uses the name from getListName(), so the session name is "proposal_filter".
        filter = new IntPageParameter(FILTER_PARAM, getListName() + "_filter", -1);
    }

    public ProposalList() {
        super();

        initFilter();
    }
}
