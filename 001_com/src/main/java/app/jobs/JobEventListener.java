/*
 * Updates the main window when the scheduler reports job and trigger changes: a status label shows
 * how many jobs are waiting, and job nodes in the tree get icons. Scheduling events change the
 * display straight away. Unscheduling and finalized-trigger events are packed into a JobEvent that
 * carries the group's current job names, then posted to a queue built in the constructor.
 * postEvent hands an object to dispatchEvent, which sends a JobEvent to handleJobEvent and a
 * Trigger to handleTriggerEvent; both handlers are synchronized on the listener. Names go through
 * JobNameHelper.trimName before tree lookups, and most failures are caught and ignored or printed.
 */
package app.jobs;

import com.ixravik.app.launch.Launcher;
import com.ixravik.gui.tree2.NodeData;

import app.dialogs.MainFrame;

import app.logging.EventQueue;

import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.quartz.SchedulerException;
import org.quartz.SchedulerListener;
import org.quartz.Trigger;

import tree.IconTreeNode;

/**
 * Implements the Quartz SchedulerListener. Only scheduling, unscheduling and trigger finalization
 * do real work; the pause callbacks print, and the resume, error and shutdown callbacks are empty.
 */
public class JobEventListener implements SchedulerListener {

    /**
     * Static, so every listener instance shares it. 30 is only the initial capacity, since a
     * Vector grows past it and synchronizes its own methods.
     */
    static Vector pendingJobs = new Vector(30);

    static Vector pendingTriggers = new Vector(30);

    private int pendingCount = 0;

    /**
     * Built once in the constructor; post forwards to it and reset shuts it down.
     */
    private EventQueue dispatcher;

    /**
     * Set to null by reset; nothing shown here assigns it any other value.
     */
    String lastGroup;

    public JobEventListener() {
        // Builds the queue with this listener as its owner and starts it with begin(), so post can
        // be used as soon as construction returns.
        dispatcher = (new DispatcherBuilder(this).withName(decode(""))).begin();
    }

    /**
     * Runs directly in the scheduler callback instead of going through the queue, so its label and
     * tree updates happen in the calling thread.
     */
    public void jobScheduled(Trigger trigger) {
        System.out.println(trigger.getJobName());
        // Jobs with this one name are ignored entirely.
        if (trigger.getJobName().equalsIgnoreCase(decode("")))
            return;

        String[] jnames = null;
        try {
            // A SchedulerException leaves jnames null. The tooltip lines below then throw a
            // NullPointerException, which their own catch swallows, so the label stays as it was.
            jnames = JobScheduler.getInstance().getScheduler2().getJobNames(decode(""));
        } catch (SchedulerException sce) {
        }
        JobNameHelper helper = new JobNameHelper();
        String name = null;
        try {
            // trimName throws when the name lacks its marker or is null. Such jobs are shown only
            // in the status label and get no tree icon.
            name = helper.trimName(trigger.getJobName());
        } catch (Exception e) {
            // The icon path is a system property joined with two fixed parts by the platform's
            // file separator.
            ImageIcon clockIcon = new ImageIcon(System.getProperty(decode(""))
                    + File.separator
                    + decode("")
                    + File.separator
                    + decode(""));
            try {
                // The tooltip embeds the group's job count. If any step fails, the rest of the
                // label update is skipped silently.
                MainFrame.getInstance().statusLabel.setToolTipText(
                        decode("") + jnames.length + decode(""));
                MainFrame.getInstance().statusLabel
                        .setText(decode(""));
                MainFrame.getInstance().statusLabel.setIcon(clockIcon);
            } catch (Exception ex) {
            }
            return;
        }

        // One particular trimmed name gets the same status-label treatment instead of a tree icon.
        if (name.equalsIgnoreCase(decode(""))) {
            ImageIcon clockIcon = new ImageIcon(System.getProperty(decode(""))
                    + File.separator
                    + decode("")
                    + File.separator
                    + decode(""));
            try {
                MainFrame.getInstance().statusLabel.setToolTipText(
                        decode("") + jnames.length + decode(""));
                MainFrame.getInstance().statusLabel
                        .setText(decode(""));
                MainFrame.getInstance().statusLabel.setIcon(clockIcon);
            } catch (Exception e) {
            }
            return;
        }

        try {
            ImageIcon clockIcon = new ImageIcon(System.getProperty(decode(""))
                    + File.separator
                    + decode("")
                    + File.separator
                    + decode(""));
            try {
                // Finds the node under its parent by trimmed name. If the lookup fails, the
                // exception is caught and ignored and no icon changes.
                IconTreeNode node = MainFrame.getInstance().tree.findChildItem(
                        MainFrame.getInstance().tree.getParentName(name), name);
                ((NodeData) node.getUserObject()).icon = clockIcon;
                node.icon = clockIcon;
                // Registers the tree as the observer of the node's icon; the repaint then shows
                // the change.
                MainFrame.getInstance().tree.attachIconObserver(MainFrame.getInstance().tree,
                        node);
                MainFrame.getInstance().tree.repaint();
            } catch (Exception e) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does no UI work here. It takes a snapshot of one group's job names and queues a JobEvent for
     * handleJobEvent to process later.
     */
    public void jobUnscheduled(String name, String group) {
        if (name.equalsIgnoreCase(decode("")))
            return;
        String[] jnames = null;

        // Each recognized group reads the job list of a single group. A group that matches none
        // leaves jnames null, and the event still carries that null.
        if (group
                .equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
        } else if (group.equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
        } else if (group.equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
        }
        JobEvent jobEvent = new JobEvent(name, group, jnames);
        post(jobEvent);
    }

    /**
     * Synchronized, so queued events handled on this listener cannot run their label and tree
     * updates at the same time.
     */
    private synchronized void handleJobEvent(JobEvent event) {
        String[] jnames = null;
        // jname takes the event's group and group takes the event's job name; the branch tests
        // below compare the group.
        String jname = event.group;
        String group = event.name;

        if (jname.equals(decode(""))) {
            try {
                // The list comes from the snapshot taken when the event was posted, not from a
                // fresh scheduler query.
                jnames = event.jobNames;
            } catch (Exception e) {
            }

            JobNameHelper helper = new JobNameHelper();
            String name = null;
            try {
                name = helper.trimName(group);
            } catch (Exception err) {
                // When trimming fails and the removed job is the only listed name, the label's
                // text and icon are cleared.
                if (jnames.length == 1 && jnames[0].equals(group)) {
                    MainFrame.getInstance().statusLabel
                            .setText("");
                    MainFrame.getInstance().statusLabel.setIcon(null);
                }
            }

            try {
                // Shows one fewer than the snapshot because the job being removed counts as gone.
                // For example, a snapshot of 3 names gives a tooltip count of 2.
                MainFrame.getInstance().statusLabel.setToolTipText(
                        decode("")
                                + (jnames.length - 1)
                                + decode(""));
                // A snapshot holding only this job means nothing remains, so the text and icon are
                // cleared while the tooltip reads 0.
                if (jnames.length == 1 && jnames[0].equals(group)) {
                    MainFrame.getInstance().statusLabel
                            .setText("");
                    MainFrame.getInstance().statusLabel.setIcon(null);
                }
            } catch (Exception e) {
            }
            return;
        } else if (jname.equals(decode(""))) {
            try {
                jnames = event.jobNames;
            } catch (Exception e) {
            }
            JobNameHelper helper = new JobNameHelper();
            String name = null;

            try {
                name = helper.trimName(group);
            } catch (Exception err) {
            }
            try {

                ImageIcon clockIcon = new ImageIcon(System.getProperty(decode(""))
                        + decode(""));
                // name is still null when trimName failed, so name.trim() throws here and the
                // exception is printed instead of the tree being updated.
                IconTreeNode node = MainFrame.getInstance().tree.findChildItem(
                        MainFrame.getInstance().tree.getParentName(name.trim()), name.trim());
                ((NodeData) node.getUserObject()).icon = clockIcon;
                node.icon = clockIcon;
                MainFrame.getInstance().tree.attachIconObserver(MainFrame.getInstance().tree,
                        node);
                MainFrame.getInstance().tree.repaint();
                // Returning on success skips the print in the catch below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (jname.equals(decode(""))) {
            // This group prints the snapshot. When exactly one name is listed, it runs
            // Launcher.main with a null argument array.
            System.out.println(decode(""));
            try {
                jnames = event.jobNames;
                System.out.println(decode("") + jnames.length);
                for (int i = 0; i < jnames.length; i++) {
                    System.out.println(decode("") + jnames[i]);
                }
                if (jnames.length == 1) {
                    Launcher.main(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

    }

    /**
     * Like jobUnscheduled, it takes a snapshot of names for the finalized trigger's job group and
     * queues a JobEvent.
     */
    public void triggerFinalized(Trigger trigger) {
        String g = trigger.getJobGroup();
        String nm = trigger.getJobName();
        String[] jnames = null;
        if (trigger.getJobName().equalsIgnoreCase(decode("")))
            return;

        if (g.equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
        } else if (g.equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
        }

        // This test is a separate if and not part of the chain above, so when it matches, its
        // lookup replaces any list already read.
        if (g.equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
        }
        JobEvent jobEvent = new JobEvent(nm, g, jnames);
        post(jobEvent);
    }

    /**
     * Counterpart of handleJobEvent for Trigger objects. It queries the scheduler again instead of
     * using a snapshot, and its tooltip shows the full count rather than one fewer.
     */
    private synchronized void handleTriggerEvent(Trigger trigger) {

        String[] jnames = null;

        if (trigger.getJobGroup().equals(decode(""))) {
            try {

                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }

            JobNameHelper helper = new JobNameHelper();
            String name = null;
            String jobName = trigger.getJobName();
            try {
                name = helper.trimName(trigger.getJobName());
            } catch (Exception e) {
                // If jnames is null here, jnames.length throws from inside this catch block, and
                // no enclosing catch handles it.
                if (jnames.length == 1 && jnames[0].equals(jobName)) {
                    try {
                        MainFrame.getInstance().statusLabel
                                .setText("");
                        MainFrame.getInstance().statusLabel.setIcon(null);
                    } catch (Exception err) {
                    }
                }
            }
            try {
                MainFrame.getInstance().statusLabel.setToolTipText(
                        decode("")
                                + jnames.length
                                + decode(""));
            } catch (Exception ex) {
            }
            if (jnames.length == 1 && jnames[0].equals(jobName)) {
                try {
                    MainFrame.getInstance().statusLabel
                            .setText("");
                    MainFrame.getInstance().statusLabel.setIcon(null);
                } catch (Exception e) {
                }
            }
            return;
        }
        if (trigger.getJobGroup().equals(decode(""))) {
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));
            } catch (SchedulerException sce) {
            }
            JobNameHelper helper = new JobNameHelper();
            String name = null;
            String trigName = trigger.getJobName();
            try {
                name = helper.trimName(trigger.getJobName());
            } catch (Exception err) {
            }
            // Counts listed jobs whose trimmed name equals this one. Only a count of exactly 1
            // sets the icon, so two jobs that trim to the same name leave the node unchanged. A
            // null name from a failed trim gives 0.
            int match = countMatches(jnames, name);
            if (match == 1) {
                try {
                    ImageIcon clockIcon = new ImageIcon(System.getProperty(decode(""))
                            + decode(""));
                    IconTreeNode node = MainFrame.getInstance().tree.findChildItem(
                            MainFrame.getInstance().tree.getParentName(name.trim()), name.trim());
                    ((NodeData) node.getUserObject()).icon = clockIcon;
                    node.icon = clockIcon;
                    MainFrame.getInstance().tree.attachIconObserver(MainFrame.getInstance().tree,
                            node);
                    MainFrame.getInstance().tree.repaint();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Same launch check as the third branch of handleJobEvent, but using a live lookup of job
        // names.
        if (trigger.getJobGroup().equals(decode(""))) {
            System.out.println(decode(""));
            try {
                jnames = JobScheduler.getInstance().getScheduler2().getJobNames(
                        decode(""));

                System.out.println(decode("") + jnames.length);
                for (int i = 0; i < jnames.length; i++) {
                    System.out.println(decode("") + jnames[i]);
                }
                if (jnames.length == 1) {
                    Launcher.main(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints a message and does nothing else; the resume callbacks below are empty.
     */
    public void triggersPaused(String n, String g) {
        System.out.print(decode(""));
    }

    public void triggersResumed(String n, String g) {
    }

    /**
     * Like triggersPaused, it only prints.
     */
    public void jobsPaused(String n, String g) {
        System.out.print(decode(""));
    }

    public void jobsResumed(String n, String g) {
    }

    public void schedulerError(String load, SchedulerException e) {
    }

    public void schedulerShutdown() {
    }

    /**
     * Exact, case-sensitive comparison against each element; a null array throws a
     * NullPointerException.
     */
    private boolean containsName(String[] jn, String name) {
        for (int i = 0; i < jn.length; i++) {
            if (jn[i].equals(name))
                return true;
        }
        return false;
    }

    /**
     * Compares trimmed forms, so any element that lacks the marker makes trimName throw out of
     * this method.
     */
    private boolean containsTrimmedName(String[] jn, String name) {
        JobNameHelper helper = new JobNameHelper();
        for (int i = 0; i < jn.length; i++) {
            if (helper.trimName(jn[i]).equals(name))
                return true;
        }
        return false;
    }

    /**
     * Prints every comparison and the final total. A null jn throws before anything is counted.
     */
    private synchronized int countMatches(String[] jn, String name) {
        int count = 0;
        JobNameHelper helper = new JobNameHelper();
        for (int i = 0; i < jn.length; i++) {
            System.out.println(helper.trimName(jn[i]) + decode("") + name);
            if (helper.trimName(jn[i]).equals(name))
                count++;
        }
        System.out.println(decode("") + count);
        return count;
    }

    /**
     * Prints each name together with its index.
     */
    private void printNames(String[] jn) {
        for (int i = 0; i < jn.length; i++) {
            System.out.println(decode("") + i + decode("") + jn[i]);
        }
    }

    /**
     * Accepts any object, but dispatchEvent acts only on a JobEvent or a Trigger.
     */
    public void post(Object jobEvent) {
        dispatcher.post(jobEvent);
    }

    /**
     * A JobEvent that is not also a Trigger stops after its handler, and any other object is
     * ignored.
     */
    private void dispatchEvent(Object o) {
        if (o instanceof JobEvent) handleJobEvent((JobEvent) o);
        if (!(o instanceof Trigger)) return;
        Trigger trigger = (Trigger) o;
        handleTriggerEvent(trigger);
    }

    /**
     * Stops the dispatcher and clears lastGroup.
     */
    private void reset() {
        dispatcher.shutdown();
        lastGroup = null;
    }

    /**
     * Static and package-private, so other code in the package can route an object to a given
     * listener's private dispatchEvent.
     */
    static void postEvent(JobEventListener tle, Object obj) {
        tle.dispatchEvent(obj);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each character is XORed with one of five keys picked by index mod 5, so index 5
            // reuses index 0's key. Because XOR undoes itself, applying the method twice returns
            // the input.
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
