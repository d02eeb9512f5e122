package app.jobs2;

import app.domain.BaseJob;

import java.util.Properties;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

/**
 * 001's name for the scheduler's job (002 app.domain.BaseJob): its key names the job, its
 * message says what it acts on. Both travel in the JobDataMap; a run reads them back and
 * calls perform().
 */
public abstract class AbstractJob extends BaseJob
{
    String key;
    String message;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getHost()
    {
        return getKey();
    }

    public String getPassword()
    {
        return getMessage();
    }

    public Properties toProperties()
    {
        Properties p = new Properties();
        p.put("key", key);
        p.put("message", message);
        return p;
    }

    public void execute(JobExecutionContext context)
    {
        JobDataMap data = context.getJobDetail().getJobDataMap();
        key = data.getString("key");
        message = data.getString("message");
        perform();
    }

    public abstract void perform();
}
