/*
 * Quartz SchedulerListener that turns scheduler callbacks into Swing updates on MainFrame's status
 * label and project tree. jobUnscheduled and triggerFinalized capture a job name, its group and a
 * list of job names into a JobEvent and post it to an EventQueue. The queue later hands each
 * object to EventQueueAdapter, whose call to the static dispatch reaches dispatchEvent; that
 * routes JobEvent to handleJobChange and Trigger to handleTriggerChange. jobScheduled skips the
 * queue and updates the GUI on the calling thread. Both handlers are synchronized on this
 * instance, so queued events are applied one at a time against the shared MainFrame state.
 */
package app.jobs;

import app.logging.EventQueue;
import app.dialogs.MainFrame;
import com.ixravik.gui.tree2.NodeData;
import com.ixravik.gui.tree2.ProjectTree;
import tree.IconTreeNode;

import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.quartz.SchedulerException;
import org.quartz.SchedulerListener;
import org.quartz.Trigger;

public class SchedulerEventHandler
    implements SchedulerListener {

    private int eventCount = 0;
    static Vector scheduledJobs = new Vector( 30 );
    static Vector triggerQueue = new Vector( 30 );

    //~ Instance fields ------------------------------------------------------------------------------------------------

    private EventQueue eventQueue = new EventQueueAdapter( this ).withName( decodeString("")).begin();
    /**
     * Cleared together with the queue shutdown in reset.
     */
    String lastJobName;

    //~ Methods --------------------------------------------------------------------------------------------------------

    public void jobScheduled( Trigger trigger ) {
        // Runs on the caller's thread rather than through the queue. Every GUI step sits inside a
        // catch, so exceptions from a missing frame, label or node stay in this method.
        System.out.println( trigger.getJobName() );
        // A job whose name equals this constant is ignored entirely.
        if ( trigger.getJobName().equalsIgnoreCase(decodeString("")) ) {
            return;
        }

        // as stays null if the lookup fails. The tooltip code below then throws
        // NullPointerException on as.length, and the surrounding catch absorbs it.
        String as[] = null;

        try {
            JobScheduler.getInstance();
            as = JobScheduler.getScheduler2().getJobNames(decodeString(""));
        }
        catch ( SchedulerException _ex ) {
        }

        NameTrimmer trimmer = new NameTrimmer();
        String s;
        // If trimName throws, the name has no expected part. This path only updates the status
        // label with the job count and returns without touching the tree.
        try {
            s = trimmer.trimName( trigger.getJobName() );
        }
        catch ( Exception _ex ) {
            // Icon path is a system property plus two constant segments joined with the platform
            // separator.
            ImageIcon imageicon =
                    new ImageIcon(System.getProperty(decodeString(""))
                    + File.separator + decodeString("") + File.separator
                    + decodeString(""));
            try {
            	// Tooltip wraps the size of the looked-up job list in constant text; with three
            	// names it reads prefix, then 3, then suffix.
            	MainFrame.getInstance().statusLabel.setToolTipText(decodeString("") + as.length + decodeString(""));
            	MainFrame.getInstance().statusLabel.setText(decodeString(""));
                MainFrame.getInstance().statusLabel.setIcon(imageicon);
            }
            catch ( Exception _ex1 ) {
            }
            return;
        }

        // A trimmed name equal to this constant takes the same status-label path as the exception
        // case and never reaches the tree.
        if ( s.equalsIgnoreCase( decodeString("") ) ) {
            ImageIcon imageicon =
                    new ImageIcon(System.getProperty(decodeString(""))
                            + File.separator + decodeString("") + File.separator
                            + decodeString(""));

            try {
            	MainFrame.getInstance().statusLabel.setToolTipText(decodeString("") + as.length + decodeString(""));
            	MainFrame.getInstance().statusLabel.setText(decodeString(""));
                MainFrame.getInstance().statusLabel.setIcon(imageicon);
            }
            catch ( Exception _ex ) {
            }
            return;
        }
        try {
            ImageIcon imageicon =
                    new ImageIcon(System.getProperty(decodeString(""))
                            + File.separator + decodeString("") + File.separator
                            + decodeString(""));

            try {
                // getInstance results are discarded; the tree itself is always read from the
                // static MainFrame.tree field.
                MainFrame.getInstance();
            	ProjectTree treenavigator = MainFrame.tree;
                MainFrame.getInstance();
                // findChildItem searches under the parent that getParentName derives from s. If it
                // returns null, the next line throws and the inner catch leaves the tree
                // unchanged.
                IconTreeNode icontreenode =
                	treenavigator.findChildItem( MainFrame.tree.getParentName( s ), s );

                ((NodeData)icontreenode.getUserObject()).icon = imageicon;
                // The icon is stored on both the NodeData user object and the node itself, so the
                // two copies stay in agreement.
                icontreenode.icon = imageicon;

                MainFrame.getInstance();
                ProjectTree treenavigator1 = MainFrame.tree;
                MainFrame.getInstance();
                // The icon observer is attached before the repaint, so the new icon is tied to
                // this tree and node.
                treenavigator1.attachIconObserver( MainFrame.tree, icontreenode );

                MainFrame.getInstance();
                MainFrame.tree.repaint();
            }
            catch ( Exception _ex ) {
            }
        }
        catch ( Exception exception ) {
            // Only exceptions from building the icon reach here, because the inner block catches
            // everything after it.
            exception.printStackTrace();
        }
    }

    public void jobUnscheduled( String s, String s1 ) {
        if ( s.equalsIgnoreCase(decodeString("")) ) {
            return;
        }

        String as[] = null;

        // Only these three groups get a snapshot of job names; for any other group the event
        // carries null.
        if ( s1.equals(decodeString("")) ||
                 s1.equals(decodeString("")) ||
                    s1.equals(decodeString("")) ) {
            try {
                JobScheduler.getInstance();
                as = JobScheduler.getScheduler2().getJobNames(decodeString(""));
            }
            catch ( SchedulerException _ex ) {
            }

            
        }

        // Names are captured now, so the queued handler sees the job list as it stood when the
        // callback fired, not when the event is processed.
        enqueue(new JobEvent( s, s1, as ));
    }

    /**
     * Applies a queued JobEvent by group. One group updates the status label's count and may clear
     * the label. Another sets a tree node's icon. A third logs the job names and calls
     * BackgroundService.update when exactly one name is listed.
     */
    private synchronized void handleJobChange( JobEvent jobevent ) {
        String as[] = null;
        String s1 = jobevent.group;
        String s2;

        s2 = jobevent.name;
        if ( s1.equals(decodeString("")) ) {
            try {
                as = jobevent.jobNames;
            }
            catch ( Exception exception ) {
            }

            NameTrimmer trimmer = new NameTrimmer();
            // When trimName throws and the snapshot holds only this job, the label's text and icon
            // are cleared.
            try {
                trimmer.trimName( s2 );
            }
            catch ( Exception _ex ) {
            	if ( as.length == 1 && as[ 0 ].equals(s2) ) {
                    MainFrame.getInstance().statusLabel.setText("");
                    MainFrame.getInstance().statusLabel.setIcon(null);
            	}
            }
            try {
                // Tooltip shows one less than the snapshot size (four names gives 3), so the job
                // being removed is not counted. A null snapshot throws here and the method returns
                // early.
                MainFrame.getInstance().statusLabel.setToolTipText(decodeString("") + ( as.length - 1 ) + decodeString(""));
	            if ( as.length == 1 && as[ 0 ].equals(s2) ) {
	                MainFrame.getInstance().statusLabel.setText("");
	                MainFrame.getInstance().statusLabel.setIcon(null);
        	    }
            }
            catch ( Exception _ex ) {
                return;
            }
        }
        else if ( s1.equals(decodeString("")) ) {
            try {
                as = jobevent.jobNames;
            }
            catch ( Exception _ex ) {
            }

            NameTrimmer trimmer1 = new NameTrimmer();
            String s3 = null;
            String s4 = s2;
            try {
                s3 = trimmer1.trimName( s2 );
            }
            catch ( Exception _ex ) {
            }

            try {
                // This icon path joins a system property and one constant directly, with no
                // separator.
                ImageIcon imageicon = new ImageIcon(System.
                                                        getProperty(decodeString("")) +
                                                    decodeString(""));

                MainFrame.getInstance();
                ProjectTree treenavigator =
                    MainFrame.tree;
                MainFrame.getInstance();
                // s3 stays null if trimName threw. s3.trim() then throws, the stack trace is
                // printed, and the tree is left unchanged.
                IconTreeNode icontreenode =
                    treenavigator.findChildItem( MainFrame.tree.getParentName( s3.
	                                                       trim(  ) ),
	                                             s3.trim(  ) );

                ((NodeData)icontreenode.getUserObject()).icon = imageicon;
                icontreenode.icon = imageicon;

                MainFrame.getInstance();
                ProjectTree treenavigator1 =
                    MainFrame.tree;
                MainFrame.getInstance();
                treenavigator1.attachIconObserver( MainFrame.tree, icontreenode );
                MainFrame.getInstance();
                MainFrame.tree.repaint();
            }
            catch ( Exception exception1 ) {
                exception1.printStackTrace();
            }
            return;
        }
        else if ( s1.equals(decodeString("")) ) {
            // This branch only logs the snapshot's size and each name.
            System.out.println(decodeString(""));
            try {
                String as1[] = jobevent.jobNames;
                System.out.println(decodeString("") +
                                   as1.length);
                for ( int i = 0; i < as1.length; i++ ) {
                    System.out.println(decodeString("") + as1[ i ]);
                }
                // With exactly one name listed, BackgroundService.update is called with null; zero
                // or several names only log.
                if ( as1.length == 1 ) {
                    com.ixravik.bg.service.BackgroundService.update( null );
                }
            }
            catch ( Exception exception2 ) {
                exception2.printStackTrace();
            }
        }
    }

    public void triggerFinalized( Trigger trigger ) {
        String s = trigger.getJobGroup();
        String s2 = trigger.getJobName();

        String as[] = null;

        if ( trigger.getJobName().equalsIgnoreCase( decodeString("") ) ) {
            return;
        }

        if ( s.equals(decodeString("")) ||
                 s.equals( decodeString("") ) ) {
            try {
                JobScheduler.getInstance();
                as = JobScheduler.getScheduler2().getJobNames(decodeString(""));
            }
            catch ( SchedulerException _ex ) {
            }

        }

        // A group that passes this test fetches again, replacing any list from the block above
        // with this lookup's result.
        if ( s.equals(decodeString("")) ) {
            try {
                JobScheduler.getInstance();
                as = JobScheduler.getScheduler2().getJobNames(decodeString(""));
            }
            catch ( SchedulerException _ex ) {
            }
        }

        // JobEvent takes the name before the group, so s2 (the job name) is passed first.
        enqueue(new JobEvent( s2, s, as ));

    }

    /**
     * Mirrors handleJobChange for a Trigger, but it queries the scheduler live instead of using a
     * snapshot. Its first branch reports the full count rather than count minus one.
     */
    private synchronized void handleTriggerChange( Trigger trigger ) {
        String as[] = null;
        Trigger trigger1 = trigger;

        if ( trigger1.getJobGroup().equals(decodeString("")) ) {
            try {
                JobScheduler.getInstance();
                as = JobScheduler.getScheduler2().getJobNames(decodeString(""));
            }
            catch ( SchedulerException _ex ) {
            }

            NameTrimmer trimmer = new NameTrimmer();
            String s1 = trigger1.getJobName();

            try {
                trimmer.trimName( trigger1.getJobName() );
            }
            catch ( Exception _ex ) {
                if ( as.length == 1 && as[ 0 ].equals(s1) ) {
                    try {
                        MainFrame.getInstance().statusLabel.setText("");
                        MainFrame.getInstance().statusLabel.setIcon(null);
                    }
                    catch ( Exception _ex1 ) {
                    }
                }
            }
            try {
                // Tooltip uses the full list size: four names gives 4.
                MainFrame.getInstance().statusLabel.setToolTipText( decodeString("") + as.length + decodeString(""));
            }
            catch ( Exception _ex ) {
            }

            if ( as.length == 1 && as[ 0 ].equals(s1) ) {
                try {
                    MainFrame.getInstance().statusLabel.setText("");
                    MainFrame.getInstance().statusLabel.setIcon(null);
                }
                catch ( Exception _ex ) {
                    return;
                }
                return;
            }
            return;
        }
        if ( trigger1.getJobGroup().equals(decodeString("")) ) {
            try {
                JobScheduler.getInstance();
                as = JobScheduler.getScheduler2().getJobNames(decodeString(""));
            }
            catch ( SchedulerException _ex ) {
            }

            NameTrimmer trimmer1 = new NameTrimmer();
            String s2 = null;
            trigger1.getJobName();

            try {
                s2 = trimmer1.trimName( trigger1.getJobName() );
            }
            catch ( Exception _ex ) {
            }

            // The node icon changes only when exactly one scheduled name trims to s2. For names
            // trimming to a, a and b, an s2 of b counts 1 and updates; an s2 of a counts 2 and
            // skips.
            if ( countMatches( as, s2 ) == 1 ) {
                try {
                    ImageIcon imageicon1 =
                        new ImageIcon(System.getProperty(decodeString("")) +
                                                         decodeString(""));
                    MainFrame.getInstance();
                    ProjectTree treenavigator =
                        MainFrame.tree;
                    MainFrame.getInstance();
                    IconTreeNode icontreenode1 =
                        treenavigator.findChildItem( MainFrame.tree.getParentName( s2.
	                                                           trim(  ) ),
	                                                 s2.trim(  ) );

                    ((NodeData)icontreenode1.getUserObject()).icon = imageicon1;
                    icontreenode1.icon = imageicon1;

                    MainFrame.getInstance();
                    ProjectTree treenavigator1 =
                        MainFrame.tree;
                    MainFrame.getInstance();
                    treenavigator1.attachIconObserver( MainFrame.tree,
                                     icontreenode1 );
                    MainFrame.getInstance();
                    MainFrame.tree.repaint();
                }
                catch ( Exception exception ) {
                    exception.printStackTrace();
                }
            }
            return;
        }
        else if ( trigger1.getJobGroup().equals(decodeString("")) ) {
            System.out.println(decodeString(""));
            try {
                JobScheduler.getInstance();
                // Unlike the JobEvent path, the names are fetched at handling time, so jobs added
                // since the callback are counted.
                String as1[] = JobScheduler.getScheduler2().getJobNames(
                                                                        decodeString(""));
                System.out.println(decodeString("") +
                                   as1.length);
                for ( int i = 0; i < as1.length; i++ ) {
                    System.out.println(decodeString("") + as1[ i ]);
                }
                // A single remaining name triggers BackgroundService.update with null; any other
                // count only logs.
                if ( as1.length == 1 ) {
                    com.ixravik.bg.service.BackgroundService.update( null );
                }
            }
            catch ( Exception exception1 ) {
                exception1.printStackTrace();
            }
        }
    }

    public void triggersPaused( String s, String s1 ) {
        // The pause callbacks only print a constant; the resume, error and shutdown callbacks do
        // nothing.
        System.out.print(decodeString(""));
    }

    public void triggersResumed( String s, String s1 ) {
    }

    public void jobsPaused( String s, String s1 ) {
        System.out.print(decodeString(""));
    }

    public void jobsResumed( String s, String s1 ) {
    }

    public void schedulerError( String s,
                                SchedulerException schedulerexception ) {
    }

    public void schedulerShutdown(  ) {
    }

    /**
     * Linear scan with equals. A null array, or a null element reached before a match, throws
     * NullPointerException.
     */
    private boolean containsName( String as[], String s ) {
        for ( int i = 0; i < as.length; i++ ) {
            if ( as[ i ].equals( s ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares trimmed names against s. A name that makes trimName throw aborts the scan with that
     * exception instead of returning false.
     */
    private boolean containsTrimmedName( String as[], String s ) {
        NameTrimmer trimmer = new NameTrimmer();

        for ( int i = 0; i < as.length; i++ ) {
            if ( trimmer.trimName( as[ i ] ).equals( s ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts elements whose trimmed form equals s, printing each comparison and the total.
     * trimName runs twice per element, once for the log and once for the test.
     */
    private synchronized int countMatches( String as[], String s ) {
        NameTrimmer trimmer = new NameTrimmer();
        int i = 0;

        for ( int j = 0; j < as.length; j++ ) {
            System.out.println(trimmer.trimName( as[ j ] ) + decodeString("") + s);
            if ( trimmer.trimName( as[ j ] ).equals( s ) ) {
                i++;
            }
        }
        System.out.println(decodeString("") + i);
        return i;
    }

    /**
     * Prints each name with its zero-based index between constant text.
     */
    private void printJobNames( String as[] ) {
        for ( int i = 0; i < as.length; i++ ) {
            System.out.println( decodeString("") + i + decodeString("") + as[ i ] );
        }
    }

    /**
     * Accepts any object, but dispatchEvent acts only on JobEvent and Trigger.
     */
    public void enqueue( Object obj ) {
        eventQueue.post( obj );
    }

    /**
     * Objects of any other type are dropped without notice.
     */
    private void dispatchEvent( Object obj ) {
        if ( obj instanceof JobEvent ) {
            handleJobChange( ( JobEvent ) obj );
        }
        else if ( obj instanceof Trigger ) {
            handleTriggerChange( ( Trigger ) obj );
        }
    }

    /**
     * Stops the queue and forgets the last job name.
     */
    private void reset() {
        eventQueue.shutdown();
        lastJobName = null;
    }

    /**
     * Package-level entry point so EventQueueAdapter, in the same package, can reach the private
     * dispatchEvent.
     */
    static void dispatch( SchedulerEventHandler schedulereventhandler,
                          Object obj ) {
        schedulereventhandler.dispatchEvent( obj );
    }
   

// XORs every character with a repeating five-value key
private static String decodeString( String key ) {
	char[] ca = key.toCharArray();
	int i = 0;
	while ( i < ca.length ) {
		// The nested conditional picks the key value from i % 5, so index 6 uses the same value as
		// index 1. Applying the method twice returns the original text.
		ca[ i ] = (char)(ca[ i ] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 93 : 92) : 22) : 31) : 105));
		i++;
	}

	return new String( ca );
}

}
