package app.jobs;

import static org.junit.Assert.assertFalse;

import app.dialogs.UsbPowerOnAction;

import org.junit.Test;

public class JobSchedulerTest
{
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
