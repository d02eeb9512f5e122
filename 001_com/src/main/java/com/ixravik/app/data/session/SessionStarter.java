/*
 * Creates one SessionManager from the settings and runs sendReports once for each non-null
 * endpoint in config.items, setting the endpoint first. When count is nonzero at construction, the
 * manager is created but the loop exits before sending anything.
 */
package com.ixravik.app.data.session;

import com.ixravik.h.settings.AppSettings;

import java.util.Vector;

public class SessionStarter
{
    public SessionManager manager;
    public static int count;

    public SessionStarter(AppSettings config)
    {
        boolean flag = count != 0;
        this.manager = new SessionManager(config);
        Vector endpointsVector = config.items;
        Vector keysVector = config.keys;
        for (int i = 0; i < endpointsVector.size(); i++)
        {
            String endpoint = (String)endpointsVector.elementAt(i);
            if (!flag) {
                if (endpoint == null)
                    continue;
                this.manager.reset();
                this.manager.setEndpoint(endpoint, null);
                this.manager.sendReports();
            }
            if (flag) break;
        }
    }
}
