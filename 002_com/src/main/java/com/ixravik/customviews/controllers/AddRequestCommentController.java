/*
 * Handles a comment form submission. It looks the request up on the host organisation by the
 * submitted id. Only when the request exists and the role can see it does it build a
 * non-confidential comment by the current user, store it through RequestService and refill the
 * request data in the model. The success view is returned either way.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.E.RequestService;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.commands.RequestCommentCommand;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestComment;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

/**
 * Adds a non-confidential comment to a request the current user can see.
 *
 */
public class AddRequestCommentController
    extends BaseFormController
{
  //Protected methods

  protected ModelAndView onSubmitSpecific(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
                                          Object command, BindException bindException, Configuration config,
                                          UserRole role, Map model)
    throws Exception
  {
    Request reqToView = role.getHostOrg().getRequestById(((RequestCommentCommand)command).getReqId());
    // A missing or hidden request is not reported as an error: nothing is stored, and the success
    // view shows the model as the base class populated it.
    if (reqToView != null && role.canSee(reqToView)) {
      RequestComment reqComment = new RequestComment();
      reqComment.setComment(((RequestCommentCommand)command).getComment());
      reqComment.setConfidential(false);
      reqComment.setAuthor(role.getUser());
      reqComment.setRequest(reqToView);
      // store the comment against the request
      RequestService.addComment(reqToView, reqComment, role);
      // Refills the model from the request after the store call, so the success view renders its
      // data.
      Utils.fillRequestData(reqToView, config, model, role);
    }
    return new ModelAndView(getSuccessView(), model);
  }
}
