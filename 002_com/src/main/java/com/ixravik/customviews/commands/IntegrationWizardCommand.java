/*
 * Carries one target site URL bound from the wizard form. It stays null until the setter is
 * called, and its format is not checked here.
 */
package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters.</p>
 *
 */
public class IntegrationWizardCommand {

    //Properties
    //***************************************************

    private String targetSiteURL = null;

    //Getters and setters
    //**************************************************

    public String getTargetSiteURL() { return targetSiteURL; }

    public void setTargetSiteURL(String targetSiteURL) { this.targetSiteURL = targetSiteURL; }

}
