package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.da.SupplierData;
import com.ixravik.web.H.SupplierSiteHelper;
import com.ixravik.web.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractFormController;

/**
 * Provides IMT-specific context variables and establishes access rights checking rules.
 *
 */
public abstract class BaseFormController
    extends AbstractFormController
{

  //Properties
  //****************************************************

  private String configAttName = null;

  /**
   * The attribute names default to "config" and "factory" and are passed to Utils.getConfig to
   * locate the Configuration.
   */
  private String factoryAttName = null;

  /**
   * View names start null and must be configured; each one is returned as-is when its error case
   * occurs.
   */
  private String errorNoAnonAccessView = null;
  private String errorAccessDeniedView = null;
  private String errorNoConfigurationView = null;

  private String formView = null;
  private String successView = null;

  //Constructor and post-constructor methods
  //***************************************************

  private void initDefaults()
  {
    // These defaults apply at construction, and any later setter call replaces them.
    configAttName = "config";
    factoryAttName = "factory";
  }

  public BaseFormController()
  {
    initDefaults();
  }

  //Protected methods
  //***************************************************

  /**
   * <p>Handles the submission once configuration and role have been resolved.</p>
   *
   * @param reqServ
   * @param resServ
   * @param command
   * @param err
   * @param config
   * @param role
   * @param model
   * @return
   * @throws Exception :
   */
  protected abstract ModelAndView onSubmitSpecific(HttpServletRequest reqServ, HttpServletResponse resServ,
                                                   Object command, BindException err, Configuration config,
                                                   UserRole role, Map model)
          throws Exception;

  /**
   * <p>Creates context variables and populates it, then calls <code>onSubmitSpecific</code> method.</p>
   *
   * @param reqServ
   * @param resServ
   * @param command
   * @param err
   * @return
   * @throws Exception :
   */
  protected ModelAndView onSubmit(HttpServletRequest reqServ, HttpServletResponse resServ,
                                  Object command, BindException err)
    throws Exception
  {
    // A fresh model is built for each submission and passed to getRole and populateReferenceData
    // before the subclass receives it.
    Map model = new HashMap();
    Configuration config = Utils.getConfig(reqServ, getFactoryAttName(), getConfigAttName());
    // Without a configuration nothing else runs, not even the role lookup, and the
    // no-configuration view is returned.
    if (config != null) {
      UserRole role = Utils.getRole(reqServ, resServ, model);
      // A null role means no access. When supplier data is found for the request, its supplier id
      // is passed with the response to LoginHelper.setSupplierCookie before the error view is returned.
      if (role == null) {
        SupplierData supData = SupplierSiteHelper.findSupplierData(reqServ);
        if (supData != null) {
          LoginHelper.setSupplierCookie(resServ, supData.getSupplier().getId().toString());
        }
        return new ModelAndView(getErrorNoAnonAccessView(), model);
      } else if (role.isAnonymous()) {
        return new ModelAndView(getErrorAccessDeniedView(), model);
      }
      // Reference data goes in first, so any subclass entry under the same key replaces it.
      Utils.populateReferenceData(reqServ, config, role, model);
      return onSubmitSpecific(reqServ, resServ, command, err, config, role, model);

    }
    return new ModelAndView(getErrorNoConfigurationView(), model);
  }

  /**
   * <p>Builds the form view; subclasses may override to add model data.</p>
   *
   * @param reqServ
   * @param resServ
   * @param config
   * @param role
   * @param model
   * @return
   * @throws Exception :
   */
  protected ModelAndView showFormSpecific(HttpServletRequest reqServ, HttpServletResponse resServ, Configuration config,
                                          UserRole role, Map model)
          throws Exception
  {

    // By default this only shows the form view with the shared model.
    return new ModelAndView(getFormView(), model);
  }

  /**
   * <p>Creates context variables and populates it, then calls <code>showFormSpecific</code> method.</p>
   *
   * @param reqServ
   * @param resServ
   * @param err
   * @return
   * @throws Exception :
   */
  protected ModelAndView showForm(HttpServletRequest reqServ, HttpServletResponse resServ, BindException err)
          throws Exception
  {
    Map model = new HashMap();
    Configuration config = Utils.getConfig(reqServ, getFactoryAttName(), getConfigAttName());
    if (config != null) {
      UserRole role = Utils.getRole(reqServ, resServ, model);
      if (role == null) {
        SupplierData supData = SupplierSiteHelper.findSupplierData(reqServ);
        if (supData != null) {
          LoginHelper.setSupplierCookie(resServ, supData.getSupplier().getId().toString());
        }
        return new ModelAndView(getErrorNoAnonAccessView(), model);
      }
      // There is no anonymous check here, unlike onSubmit, so an anonymous role still gets the
      // form and only its submission is refused.
      Utils.populateReferenceData(reqServ, config, role, model);
      return showFormSpecific(reqServ, resServ, config, role, model);
    }
    return new ModelAndView(getErrorNoConfigurationView(), model);
  }

  //Getters & setters
  //***************************************************
  public String getConfigAttName() {
    return configAttName;
  }

  public void setConfigAttName(String configAttName) {
    this.configAttName = configAttName;
  }

  public String getErrorNoAnonAccessView() {
    return errorNoAnonAccessView;
  }

  public void setErrorNoAnonAccessView(String errorNoAnonAccessView) {
    this.errorNoAnonAccessView = errorNoAnonAccessView;
  }

  public String getErrorNoConfigurationView() {
    return errorNoConfigurationView;
  }

  public void setErrorNoConfigurationView(String errorNoConfigurationView) {
    this.errorNoConfigurationView = errorNoConfigurationView;
  }

  public String getFactoryAttName() {
    return factoryAttName;
  }

  public void setFactoryAttName(String factoryAttName) {
    this.factoryAttName = factoryAttName;
  }

  protected ModelAndView processFormSubmission(HttpServletRequest request, HttpServletResponse response, Object command,
                                               BindException errors)
          throws Exception
  {
    // Binding errors redisplay the form and skip onSubmit, so only error-free binds reach
    // onSubmitSpecific.
    if (errors.hasErrors()) {
      logger.debug("Data binding errors: " + errors.getErrorCount());
      return showForm(request, response, errors);
    }
    else {
      logger.debug("No errors -> processing submit");
      return onSubmit(request, response, command, errors);
    }
  }

  public String getFormView() {
    return formView;
  }

  public void setFormView(String formView) {
    this.formView = formView;
  }

  public String getSuccessView() {
    return successView;
  }

  public void setSuccessView(String successView) {
    this.successView = successView;
  }

  public String getErrorAccessDeniedView() {
    return errorAccessDeniedView;
  }

  public void setErrorAccessDeniedView(String errorAccessDeniedView) {
    this.errorAccessDeniedView = errorAccessDeniedView;
  }
}
