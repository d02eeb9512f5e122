/*
 * Wraps one shared Quartz scheduler behind a lazily built singleton, and offers many
 * near-identical methods that turn an AbstractJob into a Quartz job of a fixed class. Each
 * scheduling method other than scheduleNothing first admits the job's trimmed message through a
 * name registry. That registry is capped by an interval read once from a file. The method then
 * builds a JobDetail, copies the job's properties into it, records the detail and the job in two
 * maps keyed by the job key, attaches a one-shot or repeating trigger, and registers the main
 * frame under the job key. The static guard counter cuts most of these paths short once it is
 * non-zero, and copyProperties can raise it. Unscheduling deletes the Quartz job and drops both
 * map entries, but the registered name stays in place.
 */
package app.jobs;

import app.dialogs.MainFrame;
import app.jobs2.AbstractJob;
import app.registry.ServiceRegistry;
import com.ixravik.crypto.FileOpener;
import com.ixravik.message.TypedValue;
import com.ixravik.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Instance state (the two maps and the name list) belongs to the singleton. The scheduler, the
 * interval cache and the warning flag are static, so they are shared across any instances that get
 * built.
 */
public class JobScheduler{

	/**
	 * Job key to the AbstractJob it came from. It is filled by the scheduling methods and emptied
	 * per key only by unscheduleJob after a successful delete.
	 */
	HashMap jobs = new HashMap();
	/**
	 * Distinct trimmed messages admitted by registerName. Nothing shown removes entries, so
	 * unscheduling a job does not lower the count that is checked against the interval.
	 */
	Vector registeredNames = new Vector();

	/**
	 * Job key to the JobDetail handed to Quartz, kept in step with jobs. A later schedule with the
	 * same key overwrites both entries.
	 */
	HashMap jobDetails = new HashMap();
	/**
	 * Assigned only at the end of a successful constructor, so a failed construction leaves it
	 * unchanged (null on first use).
	 */
	static JobScheduler instance = null;

	/**
	 * Static and shared by every instance. It stays null if the factory or the start call in the
	 * constructor throws.
	 */
	private static Scheduler scheduler = null;

	/**
	 * Ensures the refusal dialog in registerName appears at most once per JVM, even though
	 * refusals keep being logged.
	 */
	private static boolean warningShown = false;
	/**
	 * Once true, loadInterval never reads the file again, even if the parse that follows the flag
	 * throws.
	 */
	private static boolean intervalLoaded = false;
	private static boolean spare = false;
	private static int interval = -1;
	// when non-zero, the schedule methods skip scheduling
	public static int guard;

	/**
	 * Builds the scheduler from the default factory configuration, attaches a JobEventListener and
	 * starts it. Any failure is only printed, so callers must check instance or the returned
	 * scheduler for null rather than rely on an exception.
	 */
	public JobScheduler() {
		try {
			SchedulerFactory schedFact = new StdSchedulerFactory();

			scheduler = schedFact.getScheduler();
			// The listener is added before start so that it is in place for everything the running
			// scheduler reports.
			scheduler.addSchedulerListener(new JobEventListener());

			scheduler.start();
			// Set last, so instance is non-null only when all three scheduler steps above
			// succeeded.
			instance = this;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lazy singleton accessor. It returns the existing instance without side effects while guard
	 * is non-zero; otherwise it builds one on first use and returns null when that construction
	 * failed.
	 */
	public static JobScheduler getInstance() {
		if (guard != 0) return instance;
		// The constructor stores itself in the static field, so the new object is deliberately not
		// kept here.
		if (instance == null) new JobScheduler();
		// Still null means the constructor caught an exception; a message is logged and null is
		// returned, and the next call will try construction again.
		if (instance == null) {
			System.out.println(decryptString(""));
			return null;
		}
		return instance;
	}

	/**
	 * Exposes the static scheduler directly; it is null until a constructor has completed its
	 * factory call.
	 */
	public static Scheduler getScheduler2() {
		return scheduler;
	}

	/**
	 * Cached job classes, filled on first use by loadClass and reused afterwards. Each is read by
	 * exactly one scheduling method, except jobClass2, which both scheduleRepeatingJob1 and
	 * scheduleRepeatingJob2 use. A field stays null if its load fails, so the next call retries
	 * the lookup.
	 */
	static Class jobClass1;
	static Class jobClass2;
	static Class jobClass3;
	static Class jobClass4;
	static Class jobClass5;
	static Class jobClass6;
	static Class jobClass7;
	static Class jobClass8;
	static Class jobClass9;
	static Class jobClass10;
	static Class jobClass11;
	static Class jobClass12;
	static Class jobClass13;
	static Class jobClass14;
	static Class jobClass15;
	static Class jobClass16;
	static Class jobClass17;
	static Class jobClass18;
	static Class jobClass19;
	static Class jobClass20;
	static Class jobClass21;
	static Class jobClass22;
	static Class jobClass23;
	static Class jobClass24;
	static Class jobClass25;
	static Class jobClass26;
	static Class jobClass27;

	/**
	 * One-shot scheduling with a fixed job class. It returns false when the name is refused or any
	 * step fails, and true once Quartz accepted the job and the registry entry is written. Both
	 * failure paths also show a message dialog. A null job or message throws before any try block.
	 */
	public boolean scheduleJob1(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		// Registration happens before the guard check, so the name is recorded even on calls that
		// go on to skip scheduling.
		ret = registerName(job.getMessage());
		// With guard set, only the registration result is returned; no JobDetail, trigger or map
		// entry is created.
		if (guard != 0) return ret;
		if (ret) {
			try {
				// The detail is named by the job key within a fixed group, so two jobs with the
				// same key collide in Quartz. The class is loaded once and cached in jobClass4.
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), (jobClass4 == null) ? (jobClass4 = loadClass(decryptString(""))) : jobClass4);
				// This copy can raise guard for later calls, but the current call has already
				// passed its guard check and continues.
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			// The maps are written before the trigger is scheduled. If scheduleJob below throws,
			// these entries remain while the method returns false.
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			// The trigger is named by the job key plus a fixed suffix. It starts 10000 ms after
			// the call, has no end time and a repeat count of 0, so it fires once. For example, a
			// call at 1,000,000 ms fires at 1,010,000 ms.
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				ex.printStackTrace();
				return false;
			}
			// Reached only after Quartz accepted the job. The registry gets a one-element Vector
			// holding the main frame, keyed by the same job key as the two maps.
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Same flow as scheduleJob1 with the class cached in jobClass15; both failure paths again log,
	 * show a dialog and print the stack trace.
	 */
	public boolean scheduleJob2(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass15 == null) ? (jobClass15 = loadClass(decryptString(""))) : jobClass15);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);

				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Same one-shot flow, using the class cached in jobClass7 and showing a dialog on either
	 * failure.
	 */
	public boolean scheduleJob3(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass7 == null) ? (jobClass7 = loadClass(decryptString(""))) : jobClass7);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Same one-shot flow, using the class cached in jobClass16. It is the last method here that
	 * shows a dialog on failure.
	 */
	public boolean scheduleJob4(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass16 == null) ? (jobClass16 = loadClass(decryptString(""))) : jobClass16);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				JOptionPane.showMessageDialog(null, Strings.identity(decryptString("")), Strings.identity(decryptString("")), JOptionPane.INFORMATION_MESSAGE);
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Same one-shot flow with jobClass14, but failures are only logged and printed to standard
	 * output, with no dialog. The methods that follow keep this quieter handling unless noted.
	 */
	public boolean scheduleJob5(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass14 == null) ? (jobClass14 = loadClass(decryptString(""))) : jobClass14);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Repeating variant: the first firing comes one full interval after the call and repeats
	 * without end. For minutes = 5, both the delay and the interval are 5 * 60 * 1000 = 300000 ms.
	 * The 60L operand makes the product long, so minutes = 40000 gives 2,400,000,000 ms without
	 * int overflow.
	 */
	public boolean scheduleRepeatingJob1(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass2 == null) ? (jobClass2 = loadClass(decryptString(""))) : jobClass2);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + minutes * 60L * 1000L), null, SimpleTrigger.REPEAT_INDEFINITELY, minutes * 60L * 1000L);

				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass19; failures are logged without a dialog.
	 */
	public boolean scheduleJob6(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass19 == null) ? (jobClass19 = loadClass(decryptString(""))) : jobClass19);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass11; failures are logged without a dialog.
	 */
	public boolean scheduleJob7(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass11 == null) ? (jobClass11 = loadClass(decryptString(""))) : jobClass11);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass20; failures are logged without a dialog.
	 */
	public boolean scheduleJob8(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass20 == null) ? (jobClass20 = loadClass(decryptString(""))) : jobClass20);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Repeating variant whose first firing is immediate, because the start date is the current
	 * time, with later firings every minutes * 60000 ms. For example, minutes = 2 fires at once
	 * and then every 120000 ms.
	 */
	public boolean scheduleRepeatingJob2(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass2 == null) ? (jobClass2 = loadClass(decryptString(""))) : jobClass2);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(), null, SimpleTrigger.REPEAT_INDEFINITELY, minutes * 60L * 1000L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass5; failures are logged without a dialog.
	 */
	public boolean scheduleJob9(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass5 == null) ? (jobClass5 = loadClass(decryptString(""))) : jobClass5);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass13; failures are logged without a dialog.
	 */
	public boolean scheduleJob10(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass13 == null) ? (jobClass13 = loadClass(decryptString(""))) : jobClass13);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass6; failures are logged without a dialog.
	 */
	public boolean scheduleJob11(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass6 == null) ? (jobClass6 = loadClass(decryptString(""))) : jobClass6);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass10; failures are logged without a dialog.
	 */
	public boolean scheduleJob12(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass10 == null) ? (jobClass10 = loadClass(decryptString(""))) : jobClass10);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass3. Its failure paths only print the stack
	 * trace and write no log line of their own.
	 */
	public boolean scheduleJob13(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass3 == null) ? (jobClass3 = loadClass(decryptString(""))) : jobClass3);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass18, with the same stack-trace-only failure
	 * handling as scheduleJob13.
	 */
	public boolean scheduleJob14(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass18 == null) ? (jobClass18 = loadClass(decryptString(""))) : jobClass18);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass17. Unlike the others, it also logs a line
	 * when registerName refuses the name.
	 */
	public boolean scheduleJob15(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass17 == null) ? (jobClass17 = loadClass(decryptString(""))) : jobClass17);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		else
			System.out.println(decryptString(""));
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass8; failures are logged without a dialog.
	 */
	public boolean scheduleJob16(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass8 == null) ? (jobClass8 = loadClass(decryptString(""))) : jobClass8);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass9; failures are logged without a dialog.
	 */
	public boolean scheduleJob17(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass9 == null) ? (jobClass9 = loadClass(decryptString(""))) : jobClass9);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Removes a job by key from Quartz and then from the two local maps. It returns true only when
	 * Quartz found and deleted it. The matching name stays in registeredNames, so it still counts
	 * toward the interval.
	 */
	public boolean unscheduleJob(String jobName) {
		try {
			// Quartz returns false when no job of that name exists in the group used by the
			// scheduling methods.
			boolean ret = scheduler.deleteJob(jobName, decryptString(""));
			// The Quartz deletion has already happened at this point, so with guard set the local
			// maps keep their stale entries and Quartz's result is returned as is.
			if (guard != 0) return ret;
			if (!ret) return false;
			jobDetails.remove(jobName);
			jobs.remove(jobName);
		}
		catch (SchedulerException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Copies every Properties entry into the Quartz data map under its string key, with values
	 * passed through unchanged. It also updates the shared guard counter as a side effect that all
	 * later calls see.
	 */
	public void copyProperties(Properties p, JobDataMap dm) {
		// Guard is read once on entry, so a change made elsewhere during the loop does not affect
		// it.
		int flag = guard;
	    for (Iterator i = p.keySet().iterator(); i.hasNext();) {
	        Object key = i.next();
	        Object value = p.get(key);
			dm.put(key.toString(), value);
			// With guard already set on entry, at most one entry is copied; with a zero guard, all
			// entries are copied.
			if (flag != 0) break;
	    }
		// Checked even for empty Properties. When TypedValue.count is non-zero, guard becomes the
		// entry value plus one, so a zero guard turns into 1 and later scheduling calls stop right
		// after registration.
		if (TypedValue.count != 0) guard = flag + 1;
	}

	/**
	 * Returns the cap used by registerName. While guard is non-zero it returns 1 if the interval
	 * was ever loaded and 0 otherwise, without touching the file.
	 */
	private int getInterval() {
		if (guard != 0) return intervalLoaded ? 1 : 0;
		return intervalLoaded ? interval : loadInterval();
	}

	/**
	 * Reads the interval from a file once and caches it. The result is the last token of the last
	 * line containing a fixed marker; any later matching line overrides earlier ones. Parsing
	 * happens only after the file is closed.
	 */
	public static int loadInterval() {
		// Same guard shortcut as getInterval, so the cache is neither read nor filled while guard
		// is set.
		if (guard != 0) return intervalLoaded ? 1 : 0;
		if (intervalLoaded) return interval;
		String token = decryptString("");
		// The reader is obtained outside the try block, so a failure to open it is not caught
		// here.
		BufferedReader br = new FileOpener().openReader(decryptString(""));
		StringBuffer sb = new StringBuffer();
		String line1 = "";
		try {
		 while ((line1 = br.readLine()) != null) {
			line1 = line1.trim();
			// Each trimmed line is echoed to standard output before matching.
			System.out.println(new StringBuffer().append(decryptString("")).append(line1).toString());
			if (line1.indexOf(decryptString("")) != -1) {
				// Guard is captured per matching line; when it is non-zero, only the first token
				// is taken and reading stops at this line.
				int flag = guard;
				// the last token of a matching line becomes the interval
				StringTokenizer st = new StringTokenizer(line1, "");
				while (st.hasMoreTokens()) {
					token = st.nextToken();
					if (flag != 0) break;
				}
				if (flag != 0) break;
			}
		  }
		}
		catch (Exception ex) {
			// A read error ends the loop early, and whatever token was found so far is still
			// parsed below.
			ex.printStackTrace();
		}
		// Closing is done separately so that a close failure, which is ignored, cannot skip the
		// caching and parsing steps.
		try {
			br.close();
		}
		catch (IOException ex1) {
		}
		// The flag is set before parsing, so if parseInt throws, the exception leaves the method
		// while later calls return the cached interval of -1.
		intervalLoaded = true;
		System.out.println(new StringBuffer().append(decryptString("")).append(token).toString());
		// For example, a matching line whose last token is 10 caches 10. If no line matched, the
		// initial token value is parsed instead.
		interval = Integer.parseInt(token);
		return interval;
	}

	/**
	 * Decides whether a job's message may be scheduled. A fixed exempt name, compared
	 * case-insensitively, always passes. A name already in the list passes again without growing
	 * it. A new name is added only while the list size does not exceed the interval. A null name
	 * throws on trim.
	 */
	private boolean registerName(String nyme) {
		int flag;
		nyme = nyme.trim();
		// The exempt check runs before the guard check, so under guard only the exempt name
		// returns true.
		flag = nyme.equalsIgnoreCase(decryptString("")) ? 1 : 0;
		if (guard != 0) return flag != 0;
		else if (flag != 0) return true;
		else {
			// Matching is case-sensitive here, unlike the exempt check, so names that differ only
			// in case take separate slots.
			flag = registeredNames.contains(nyme) ? 1 : 0;
		}

		if (flag != 0) return true;
		else {
			flag = registeredNames.size();
		}
		// The strict comparison admits interval + 1 distinct names. With an interval of 3, sizes 0
		// to 3 are accepted, and a fifth distinct name (size 4) is refused. An interval of -1
		// refuses every non-exempt new name.
		if (flag > getInterval()) {
			System.out.println(decryptString(""));
		} else {
			registeredNames.add(nyme);
			return true;
		}
		// Each refusal is logged above, but the dialog shows only on the first refusal in the JVM.
		if (!warningShown) {
			warningShown = true;
			JOptionPane.showMessageDialog(null, decryptString(""));
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass22. It also logs the job key just before the
	 * registry entry is written; the methods from here through scheduleJob25 and
	 * scheduleRepeatingJob3 share that extra log line.
	 */
	public boolean scheduleJob18(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass22 == null) ? (jobClass22 = loadClass(decryptString(""))) : jobClass22);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Accepts the same arguments as the scheduling methods, but does not register the name,
	 * schedule anything or touch any state, and always returns false.
	 */
	public boolean scheduleNothing(AbstractJob job, int minutes) {
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass25, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob19(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass25 == null) ? (jobClass25 = loadClass(decryptString(""))) : jobClass25);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass24, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob20(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass24 == null) ? (jobClass24 = loadClass(decryptString(""))) : jobClass24);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass21, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob21(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass21 == null) ? (jobClass21 = loadClass(decryptString(""))) : jobClass21);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass23, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob22(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass23 == null) ? (jobClass23 = loadClass(decryptString(""))) : jobClass23);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass1, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob23(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass1 == null) ? (jobClass1 = loadClass(decryptString(""))) : jobClass1);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass27, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob24(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass27 == null) ? (jobClass27 = loadClass(decryptString(""))) : jobClass27);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * One-shot flow with the class cached in jobClass26, logging the job key before the registry
	 * entry.
	 */
	public boolean scheduleJob25(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass26 == null) ? (jobClass26 = loadClass(decryptString(""))) : jobClass26);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(System.currentTimeMillis() + 10000L), null, 0, 0L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}

	/**
	 * Repeating variant with the class cached in jobClass12. Like scheduleRepeatingJob2, it fires
	 * immediately and then every minutes * 60000 ms, for example every 600000 ms for minutes = 10.
	 * It also logs the job key before the registry entry.
	 */
	public boolean scheduleRepeatingJob3(AbstractJob job, int minutes) {
		JobDetail jobDetail = null;
		boolean ret = true;
		ret = registerName(job.getMessage());
		if (guard != 0) return ret;
		if (ret) {
			try {
				jobDetail = new JobDetail
				(job.getKey(), decryptString(""), 
					(jobClass12 == null) ? (jobClass12 = loadClass(decryptString(""))) : jobClass12);
				copyProperties(job.toProperties(), jobDetail.getJobDataMap());
			}
			catch (Exception ex) {
				System.out.println(new StringBuffer().append(decryptString("")).append(ex.getMessage()).toString());
				ex.printStackTrace();
				return false;
			}
			jobDetails.put(job.getKey(), jobDetail);
			jobs.put(job.getKey(), job);
			Trigger trigger = null;
			try {
				// create a trigger to fire the job
				trigger = new SimpleTrigger(new StringBuffer().append(job.getKey()).append(decryptString("")).toString(), decryptString(""), new Date(), null, SimpleTrigger.REPEAT_INDEFINITELY, minutes * 60L * 1000L);
				// schedule the job
				scheduler.scheduleJob(jobDetail, trigger);
			}
			catch (Exception ex) {
				System.out.println(decryptString(""));
				ex.printStackTrace();
				return false;
			}
			Vector v = new Vector();
			v.add(MainFrame.getInstance());
			System.out.println(new StringBuffer().append(decryptString("")).append(job.getKey()).toString());
			ServiceRegistry.getInstance().putValue(job.getKey(), v);
			return true;
		}
		return false;
	}
/**
 * Resolves a class by name through Class.forName, which also initialises the class.
 */
static Class loadClass(String str) {
  try {
   return Class.forName(str);
  } catch (ClassNotFoundException ex) {	
	// The checked lookup failure is rethrown as an Error, so callers that catch only Exception do
	// not intercept it.
	throw new NoClassDefFoundError(ex.getMessage());
  }
}
	// XORs each char with a repeating five-char key
	private static String decryptString (String encryptedString) {
		// toCharArray yields a fresh array, so the input string is untouched. The result always
		// has the same length as the input.
		char[] arr = encryptedString.toCharArray();
		int mod;
		int arrlen = arr.length;
		char deliminators[] = {'k', 'F', (char)7, '\'', 'w'};
		int i = 0;
		while (i < arrlen) {
			// Position i uses key index i % 5; for example, index 7 uses key index 2. Because XOR
			// undoes itself, applying the method twice returns the original text.
			mod = i % 5;
			arr[i] = (char)(arr[i] ^ deliminators[mod]);
			i++;
		}
		return new String(arr);
	}
}
