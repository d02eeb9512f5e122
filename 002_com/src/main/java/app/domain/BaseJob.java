package app.domain;

import java.lang.reflect.Field;
import java.util.Properties;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * A job that app.jobs.JobScheduler schedules: getHost() names it, getPassword() is the name
 * counted against the job limit, and toProperties() is copied into its JobDataMap for its run.
 * The entry dialog's jobs (app.domain.*) are their public fields: those travel in the
 * JobDataMap, a run reads them back, and each kind of job counts once against the limit.
 */
public abstract class BaseJob implements Job
{
    String host;

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getPassword()
    {
        return getClass().getName();
    }

    public Properties toProperties()
    {
        Properties p = new Properties();
        if (host != null) p.put("host", host);
        Field[] fields = getClass().getFields();
        for (int i = 0; i < fields.length; i++)
        {
            try
            {
                Object value = fields[i].get(this);
                if (value != null) p.put(fields[i].getName(), value);
            }
            catch (IllegalAccessException e)
            {
            }
        }
        return p;
    }

    public void execute(JobExecutionContext context) throws JobExecutionException
    {
        JobDataMap data = context.getJobDetail().getJobDataMap();
        host = data.getString("host");
        Field[] fields = getClass().getFields();
        for (int i = 0; i < fields.length; i++)
        {
            try
            {
                fields[i].set(this, data.get(fields[i].getName()));
            }
            catch (IllegalAccessException e)
            {
            }
        }
    }
}
