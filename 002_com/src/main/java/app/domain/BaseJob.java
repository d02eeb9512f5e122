package app.domain;

import java.util.Properties;

import org.quartz.Job;

/**
 * A job that app.jobs.JobScheduler schedules: getHost() names it, getPassword() is the name
 * counted against the job limit, and toProperties() is copied into its JobDataMap for its run.
 */
public abstract class BaseJob implements Job
{
    public abstract String getHost();

    public abstract String getPassword();

    public abstract Properties toProperties();
}
