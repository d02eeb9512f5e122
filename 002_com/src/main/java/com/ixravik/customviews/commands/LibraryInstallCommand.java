package com.ixravik.customviews.commands;

/**
 * <p>Controller action command parameters for the setup extern wizard view.</p>
 *
 */
public class LibraryInstallCommand {

    //Properties
    //***************************************************

    private String url = null;

    /**
     * Like url, this starts null and changes only through its setter; neither value is checked
     * here.
     */
    private String remoteName = null;

    //Getters and setters
    //***************************************************

    public String getRemoteName()   { return remoteName; }
    public String getUrl()          { return url;        }

    public void setRemoteName(String remoteName) { this.remoteName = remoteName; }
    public void setUrl(String url)               { this.url = url;               }

}
