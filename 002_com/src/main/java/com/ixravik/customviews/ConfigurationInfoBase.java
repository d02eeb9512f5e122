/*
 * Declares properties for the category display mode, the defaults for new requests and the
 * integration settings. The discussion and FAQ flags are boxed Booleans and may be null, while the
 * rest are primitives.
 */
package com.ixravik.customviews;

public interface ConfigurationInfoBase {
    public int getCategoryType();

    public void setCategoryType(int categoryType);

    /**
     * The Boolean getter name here differs from the isNewReqDiscussion name used in Configuration.
     */
    public Boolean getNewReqDiscussion();

    public void setNewReqDiscussion(Boolean newReqDiscussion);

    public Boolean getNewReqFAQ();

    public void setNewReqFAQ(Boolean newReqFAQ);

    public boolean isNewReqPrivate();

    public void setNewReqPrivate(boolean newReqPrivate);

    public boolean isShowCategoriesTree();

    public void setShowCategoriesTree(boolean showCategoriesTree);

    public boolean isShowOrgRequestsOnly();

    public void setShowOrgRequestsOnly(boolean showOrgRequestsOnly);

    public boolean isSupportsIntegration();

    public void setSupportsIntegration(boolean supportsIntegration);

    public String getIntegratedSiteURL();

    public void setIntegratedSiteURL(String integratedSiteURL);
}
