package com.ixravik.web.H;

import com.ixravik.da.SupplierData;
import com.ixravik.util.WebAppSettings;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

/**
 * Finds the supplier whose site a request is for: by the host name it was sent to, else by the
 * hash id parameter, else the only supplier of a single-supplier site.
 */
public class SupplierSiteHelper {

	public static SupplierData findSupplierData(HttpServletRequest request) throws HibernateException {
		SupplierData sd = SupplierData.getByHostName(request.getServerName());
		if (sd == null) {
			String p = WebAppSettings.getInstance().getHashIdParam();
			String hash = request.getParameter(p.endsWith("=") ? p.substring(0, p.length() - 1) : p);
			if (hash != null)
				sd = SupplierData.getByHashId(hash);
		}
		String single = WebAppSettings.getInstance().getSingleSupplierId();
		if (sd == null && single.length() > 0)
			sd = SupplierData.get(single);
		return sd;
	}

	/** the supplier's logo as an image under relPrefix, "" without one */
	public static String getLogoHTML(SupplierData sd, String relPrefix) {
		if (sd == null || sd.getLogo() == null)
			return "";
		return "<img src=\"" + relPrefix + "logos/" + sd.getLogo() + "\" alt=\"" + com.ixravik.MarkupUtil.escapeHtml(sd.getSystemName()) + "\"/>";
	}

	/** the URL parameters that name the supplier's site */
	public static String getKeyUrlParams(SupplierData sd) {
		return sd.getKeyUrlParams();
	}
}
