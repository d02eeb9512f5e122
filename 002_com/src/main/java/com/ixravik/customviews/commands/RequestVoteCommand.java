/*
 * Carries the request id, an optional comment and a priority id for a vote.
 * AddRequestVoteController looks the request up by reqId and uses a default priority when
 * priorityId is null.
 */
package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters for the AddRequestVote view.</p>
 *
 */
public class RequestVoteCommand {

    //Properties
    //***************************************************

    private String reqId = null;
    private String comment = null;
    private String priorityId = null;

    //Getters and setters
    //***************************************************

    public String getComment()  { return comment; }

    public void setComment(String comment) { this.comment = comment; }

    public String getReqId() { return reqId; }

    public void setReqId(String reqId) {  this.reqId = reqId; }

    public String getPriorityId() { return priorityId; }

    public void setPriorityId(String priorityId) { this.priorityId = priorityId; }
}
