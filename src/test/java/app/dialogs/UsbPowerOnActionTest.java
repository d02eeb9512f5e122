package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.jobs.JobScheduler;
import app.jobs2.AbstractJob;
import com.ixravik.usbonoff.UsbOnOff;

import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDetail;
import org.quartz.SimpleTrigger;

public class UsbPowerOnActionTest
{
    // the scheduler's ConfigStore takes its connection from the test database
    @BeforeClass
    public static void database() throws Exception
    {
        db.TestDatabase.run();
    }

    @Before
    public void clear()
    {
        UsbOnOff.switched.clear();
    }

    // the schedule* methods name their job class and group by hidden strings, so the job is
    // handed to the scheduler's own Quartz scheduler the way they do it, with a class and group of its own
    void schedule(AbstractJob job, long start, long every) throws Exception
    {
        JobScheduler scheduler = JobScheduler.getInstance();
        JobDetail detail = new JobDetail(job.getKey(), "usb", job.getClass());
        scheduler.copyProperties(job.toProperties(), detail.getJobDataMap());
        JobScheduler.getScheduler2().scheduleJob(detail, new SimpleTrigger(job.getKey(), "usb",
            new Date(System.currentTimeMillis() + start), null, SimpleTrigger.REPEAT_INDEFINITELY, every));
    }

    @Test
    public void aPowerOnJobRunsOnTimeReachesTheDeviceFromTheLookupAndStopsWhenRemoved() throws Exception
    {
        UsbPowerOnAction job = new UsbPowerOnAction();
        job.setKey("lamp on");
        job.setMessage("switch1");
        schedule(job, 800, 300);
        Thread.sleep(400);
        assertTrue("not before its time", UsbOnOff.switched.isEmpty());
        waitForSwitch();

        UsbOnOff device = (UsbOnOff) UsbOnOff.switched.firstElement();
        assertEquals("Switch 1", device.label);
        assertEquals("switch1", device.name);
        assertEquals("00:00:00:00:00:01", device.mac);
        assertEquals("1", device.state);
        assertEquals(device.powerOn, device.power);

        assertTrue(JobScheduler.getScheduler2().deleteJob("lamp on", "usb"));
        Thread.sleep(400);
        int runs = UsbOnOff.switched.size();
        Thread.sleep(1000);
        assertEquals(runs, UsbOnOff.switched.size());
    }

    @Test
    public void aDeviceMissingFromTheLookupIsNotSwitched() throws Exception
    {
        UsbPowerOffAction job = new UsbPowerOffAction();
        job.setKey("nothing off");
        job.setMessage("no such switch");
        schedule(job, 0, 200);
        Thread.sleep(1000);
        JobScheduler.getScheduler2().deleteJob("nothing off", "usb");
        assertEquals(0, UsbOnOff.switched.size());
    }

    void waitForSwitch() throws Exception
    {
        for (int i = 0; i < 100 && UsbOnOff.switched.isEmpty(); i++) Thread.sleep(50);
        assertTrue("the device was switched", !UsbOnOff.switched.isEmpty());
    }
}
