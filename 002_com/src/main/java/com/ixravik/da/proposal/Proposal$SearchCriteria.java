package com.ixravik.da.proposal;

import java.util.Date;
import java.util.List;

/**
 * Every null field leaves its condition out; exclude_ids is comma-separated.
 */
public class Proposal$SearchCriteria {
	public ProposalStatus status;
	public Date creationStartDate;
	public Date creationEndDate;
	public String exclude_ids;
	public Boolean focused;
	public List idList;
}
