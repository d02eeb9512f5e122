/*
 * Records the current user's vote on a request they can see. If the user already supports the
 * request, they are sent to the already-voted view. Otherwise a support record with priority,
 * comment and author is stored through RequestService and the request data is refilled in the
 * model.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.E.RequestService;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.commands.RequestVoteCommand;
import com.ixravik.da.Priority;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

/**
 * Records the current user's vote (support) for a request.
 *
 */
public class AddRequestVoteController
    extends BaseFormController
{
  //Properties

  private String alreadyVotedView = null;

  //Protected methods

  protected ModelAndView onSubmitSpecific(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
                                          Object command, BindException bindException, Configuration config,
                                          UserRole role, Map model)
    throws Exception
  {
    Request reqToView = role.getHostOrg().getRequestById(((RequestVoteCommand)command).getReqId());
    // A missing or hidden request stores nothing and still returns the success view.
    if (reqToView != null && role.canSee(reqToView)) {
      // Checked before anything is built, so a repeat vote stores nothing.
      if (reqToView.isSupportedBy(role.getUser())) {
        return new ModelAndView(getAlreadyVotedView(), model);
      }
      RequestSupport reqSupport = new RequestSupport();
      RequestVoteCommand reqCommand = (RequestVoteCommand)command;
      Priority priority;
      // A null priority id takes the default priority from getDefaultSupplierSettings for the host
      // organisation, unlike AddRequestController, which reads getSupplierSettings.
      if (reqCommand.getPriorityId() == null) {
        Configuration.SupplierSettings supplierSettings = config.getDefaultSupplierSettings(role.getHostOrg());
        priority = supplierSettings.getDefaultRequestPriority();
      }
      else {
        priority = role.getHostOrg().getPriority(reqCommand.getPriorityId());
      }
      reqSupport.setPriority(priority);
      reqSupport.setComment(reqCommand.getComment());
      reqSupport.setAuthor(role.getUser());
      reqSupport.setRequest(reqToView);
      // store the vote against the request
      RequestService.addVote(reqToView, reqSupport, role);
      Utils.fillRequestData(reqToView, config, model, role);
    }
    return new ModelAndView(getSuccessView(), model);
  }

  //Getters and setters

  public String getAlreadyVotedView() {  return alreadyVotedView;  }

  /**
   * View name returned for a repeat vote; it stays null until configured.
   */
  public void setAlreadyVotedView(String alreadyVotedView) {  this.alreadyVotedView = alreadyVotedView;  }
}
