/*
 * Base for view controllers that need no form. handleRequestInternal puts the request cookies in a
 * fresh model and resolves the configuration from the request using factoryAttName and
 * configAttName. It then either lists accepted parameters, returns an error view, or populates
 * reference data and delegates to the subclass's handleRequestSpecific. Three error views cover a
 * missing configuration, a null role, and the supplier's anonymous user when only organisation
 * requests are shown. View and attribute names are plain properties that can be set after
 * construction.
 */
package com.ixravik.customviews.controllers;

import com.ixravik.UserRole;
import com.ixravik.customviews.Configuration;
import com.ixravik.da.SupplierData;
import com.ixravik.da.User;
import com.ixravik.web.H.SupplierSiteHelper;
import com.ixravik.web.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * Base class for all IMT view controllers that sets up IMT common view variables.
 *
 * @see com.ixravik.customviews.Configuration
 */
public abstract class BaseViewController
    extends AbstractController
{
  //Properties
  //****************************************************

  private String configAttName = null;

  private String factoryAttName = null;

  private String errorNoAnonAccessView = null;
  private String errorAccessDeniedView = null;
  private String errorNoConfigurationView = null;

  /**
   * Kept for subclasses; handleRequestInternal never reads it.
   */
  private String formView = null;

  //Constructors
  //***************************************************

  private void initDefaults()
  {
    // Default attribute names, used unless the setters replace them after construction.
    configAttName = "config";
    factoryAttName = "factory";
  }

  public BaseViewController() { initDefaults(); }

  //Protected methods
  //***************************************************

  /**
   * View handling implementation.
   *
   * @param httpRequest a <code>HttpServletRequest</code>
   * @param httpResponse a <code>HttpServletResponse</code>
   * @param config a <code>Configuration</code>
   * @param role the current user's role
   * @param model :
   */
  protected abstract ModelAndView handleRequestSpecific(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
                                             Configuration config, UserRole role, Map model)
    throws Exception;

  /**
   * Displays values of accepted URL parameters.
   *
   * @param httpRequest a <code>HttpServletRequest</code>
   * @param httpResponse a <code>HttpServletResponse</code>
   * @param config a <code>Configuration</code>
   * @return {@link ModelAndView}
   * @throws Exception :
   */
  protected abstract ModelAndView showAcceptedParameters(HttpServletRequest httpRequest,
                                                             HttpServletResponse httpResponse,
                                                             Configuration config)
          throws Exception;

  //Public methods
  //***************************************************

  public ModelAndView handleRequestInternal(HttpServletRequest httpRequest,
                                            HttpServletResponse httpResponse)
    throws Exception
  {
    Map model = new HashMap();
    Cookie[] cookies = httpRequest.getCookies();
    // Cookies go into the model before any branch, so every view built from this model, error
    // views included, can read them. The showParams path does not receive this model.
    model.put("cookies", cookies);
    Configuration config = Utils.getConfig(httpRequest, getFactoryAttName(), getConfigAttName());
    if (config != null) {
      // A showParams value of true in any letter case, for example TRUE, skips the role lookup and
      // all access checks.
      if ("true".equalsIgnoreCase(httpRequest.getParameter("showParams"))) {
        return showAcceptedParameters(httpRequest, httpResponse, config);
      }
      // Utils.getRole also receives the model, so it can add entries before any view is chosen.
      UserRole role = Utils.getRole(httpRequest, httpResponse, model);
      // A null role means no access. When supplier data is found for the request, its supplier id
      // is passed with the response to LoginHelper.setSupplierCookie before the error view is returned.
      if (role == null) {
        SupplierData supData = SupplierSiteHelper.findSupplierData(httpRequest);
        if (supData != null) {
          LoginHelper.setSupplierCookie(httpResponse, supData.getSupplier().getId().toString());
        }
        return new ModelAndView(getErrorNoAnonAccessView(), model);
      }
      // When only organisation requests are shown, a user whose id equals the supplier's anonymous
      // user id is denied. If the supplier has no anonymous user, everyone passes. The ids are
      // compared with equals, not by reference.
      if (config.isShowOrgRequestsOnly()) {
        User anonymousUser = role.getHostOrg().getSupplierData().getAnonymousUser();
        if (anonymousUser != null) {
          if (role.getUser().getId().equals(anonymousUser.getId())) {
            return new ModelAndView(getErrorAccessDeniedView(), model);
          }
        }
      }
      // Reference data is added only after every check has passed, just before delegating to the
      // subclass.
      Utils.populateReferenceData(httpRequest, config, role, model);
      return handleRequestSpecific(httpRequest, httpResponse, config, role, model);
    }
    // Reached only when no configuration is found; the model then holds just the cookies.
    return new ModelAndView(getErrorNoConfigurationView(), model);
  }

  //Getters & setters
  //***************************************************

  public String getConfigAttName()
  {
    return configAttName;
  }

  public void setConfigAttName(String configAttName)
  {
    this.configAttName = configAttName;
  }

  public String getErrorNoAnonAccessView()
  {
    return errorNoAnonAccessView;
  }

  public void setErrorNoAnonAccessView(String errorNoAnonAccessView)
  {
    this.errorNoAnonAccessView = errorNoAnonAccessView;
  }

  public String getErrorNoConfigurationView()
  {
    return errorNoConfigurationView;
  }

  public void setErrorNoConfigurationView(String errorNoConfigurationView)
  {
    this.errorNoConfigurationView = errorNoConfigurationView;
  }

  public String getFactoryAttName()
  {
    return factoryAttName;
  }

  public void setFactoryAttName(String factoryAttName)
  {
    this.factoryAttName = factoryAttName;
  }

  public String getFormView() {
    return formView;
  }

  public void setFormView(String formView) {
    this.formView = formView;
  }

  public String getErrorAccessDeniedView() {
    return errorAccessDeniedView;
  }

  public void setErrorAccessDeniedView(String errorAccessDeniedView) {
    this.errorAccessDeniedView = errorAccessDeniedView;
  }
}
