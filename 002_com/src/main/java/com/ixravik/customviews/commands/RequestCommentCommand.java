package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters for the AddRequestComment view.</p>
 *
 */
public class RequestCommentCommand {

    //Properties
    //***************************************************

    private String reqId = null;
    private String comment = null;

    //Getters and setters
    //***************************************************

    public String getComment() { return comment; }

    public void setComment(String comment) { this.comment = comment; }

    /**
     * If no request with this id is visible to the current role, AddRequestCommentController
     * stores nothing.
     */
    public String getReqId() { return reqId; }

    public void setReqId(String reqId) {  this.reqId = reqId; }
}
