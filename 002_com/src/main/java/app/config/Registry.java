package app.config;

import java.util.Hashtable;

/**
 * The listeners registered for each scheduled job, by job name (app.jobs.JobScheduler puts them).
 */
public class Registry extends Hashtable
{
    static Registry instance;

    public static synchronized Registry getInstance()
    {
        if (instance == null) instance = new Registry();
        return instance;
    }
}
