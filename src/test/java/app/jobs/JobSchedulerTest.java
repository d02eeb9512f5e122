package app.jobs;

import static org.junit.Assert.assertFalse;

import app.dialogs.UsbPowerOnAction;

import org.junit.BeforeClass;
import org.junit.Test;

public class JobSchedulerTest
{
    // the scheduler's ConfigStore takes its connection from the test database
    @BeforeClass
    public static void database() throws Exception
    {
        db.TestDatabase.run();
    }

    @Test
    public void theEntryDialogsOneTimeRunsStayBehindTheJobCapWhenItsFileIsMissing()
    {
        JobScheduler scheduler = JobScheduler.getInstance();
        UsbPowerOnAction job = new UsbPowerOnAction();
        job.setKey("export");
        job.setMessage("switch1");
        boolean scheduled = false;
        try
        {
            scheduled = scheduler.scheduleExport(job, 0);
        }
        catch (RuntimeException refused)
        {
        }
        assertFalse(scheduled);
        assertFalse(scheduler.jobSpecs.containsKey("export"));
    }
}
