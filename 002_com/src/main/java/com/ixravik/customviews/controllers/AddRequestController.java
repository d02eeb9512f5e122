/*
 * Builds a new request from a RequestCommand and saves it through RequestService. Category, type
 * and priority come either from submitted ids looked up on the host organisation or from the
 * supplier settings' defaults. Status is applied afterwards with a second, partial update. Then
 * custom field values from the form, or the request's defaults, are saved against the request, and
 * the request is wrapped for the success view.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.E.CustomFieldValueService;
import com.ixravik.E.RequestService;
import com.ixravik.customviews.Configuration;
import com.ixravik.customviews.commands.RequestCommand;
import com.ixravik.customviews.wrappers.RequestWrapper;
import com.ixravik.da.Category;
import com.ixravik.da.Organisation;
import com.ixravik.da.request.Request;
import com.ixravik.da.request.RequestCustomFieldValue;
import com.ixravik.da.request.RequestStatus;
import com.ixravik.web.float_.CustomFieldFormValues;

import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.HibernateException;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

/**
 * Creates a new request from the submitted form.
 *
 */
public class AddRequestController
    extends BaseFormController
{
  //Protected methods

  protected ModelAndView onSubmitSpecific(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
                                          Object command, BindException bindException, Configuration config,
                                          UserRole role, Map model)
    throws Exception
  {
    Request newReq = new Request();
    RequestCommand reqCmd = (RequestCommand)command;
    newReq.setTitle(reqCmd.getTitle());
    newReq.setDescription(reqCmd.getDescription());
    newReq.setResolution(reqCmd.getResolution());
    Organisation hostOrg = role.getHostOrg();
    Configuration.SupplierSettings ss = config.getSupplierSettings(hostOrg);
    // When the categories tree is shown, the client must name a category. A null categoryId throws
    // ServletException, and a category that Utils.checkCategory rejects sends 403 and returns
    // null, so no view is rendered. Without the tree, any submitted categoryId is ignored.
    if (config.isShowCategoriesTree()) {
      if (reqCmd.getCategoryId() == null) {
        throw new ServletException("No 'categoryId' parameter passed.");
      }
      Category category = role.getHostOrg().getCategory(reqCmd.getCategoryId());
      if (!Utils.checkCategory(category, ss)) {
        httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
        return null;
      }
      newReq.setCategory(category);
    } else {
      newReq.setCategory(ss.getDefaultCategory());
    }
    // Submitted type and priority ids take precedence, and a null id falls back to the supplier
    // settings default. The result of a non-null lookup is used as is.
    if (reqCmd.getTypeId() != null) {
      newReq.setType(hostOrg.getRequestType(reqCmd.getTypeId()));
      }
    else {
        newReq.setType(ss.getDefaultRequestType());
    }
    if (reqCmd.getPriorityId() != null) {
        newReq.setPriority(hostOrg.getPriority(reqCmd.getPriorityId()));
      }
    else {
        newReq.setPriority(ss.getDefaultRequestPriority());
    }
    // A null Boolean flag from the configuration counts as false.
    newReq.setDiscussion((config.isNewReqDiscussion() == null) ? false : config.isNewReqDiscussion().booleanValue());
    newReq.setFaq((config.isNewReqFAQ() == null) ? false : config.isNewReqFAQ().booleanValue());
    newReq.setPriv(config.isNewReqPrivate());
    newReq.setSupplier(role.getHostOrg());
    newReq.setAuthor(role.getUser());
    newReq.setEnteredBy(role.getUser());


    // The request is added first. The status change below updates this same object, and the custom
    // field value is linked to it afterwards.
    RequestService.addRequest(newReq, role, true);
    updateRequestStatus(role, newReq, (reqCmd.getStatusId() == null) ?
        ss.getDefaultRequestStatus() : hostOrg.getRequestStatusById(reqCmd.getStatusId()));

    // custom field values from the submitted form, falling back to the request's defaults
    CustomFieldFormValues requestFormDependentDataFactory = new CustomFieldFormValues(role, httpRequest);
    RequestCustomFieldValue customFieldValue = requestFormDependentDataFactory.getFormValues();
    // Submitted form values take precedence. When none were submitted, the defaults for the new
    // request are used, and if neither exists nothing is saved.
    if (customFieldValue == null) {
      customFieldValue = CustomFieldFormValues.getDefaultValues(newReq, role);
    }
    if (customFieldValue != null) {
      customFieldValue.setRequest(newReq);
      CustomFieldValueService.saveCustomFieldValue(customFieldValue);
    }
    model.put("request", new RequestWrapper(newReq, role));
    return new ModelAndView(getSuccessView(), model);
  }

  /**
   * Changes the status only when a status is given and its code differs from the current one. For
   * example, a default status whose code matches the initial status causes no update. It expects
   * req to already have a status, and the update is partial and leaves the resolve date alone.
   */
  protected void updateRequestStatus(UserRole role, Request req,
                                     RequestStatus status)
          throws HibernateException
  {
      if ((status != null) && (req.getStatus().getCode() != status.getCode())) {
          req.setStatus(status);
          final boolean updateResolveDate = false;
          final boolean fullUpdate        = false;
          RequestService.updateRequest(req, role, updateResolveDate, fullUpdate);
      }
  }
}
