/*
 * Carries a job name, its group and a snapshot of job names through the event queue.
 */
package app.jobs;

public class JobEvent {

    public String group;
    public String name;
    String[] jobNames;

    public JobEvent( String s, String s1, String[] as ) {
        super();
        name = s;
        group = s1;
        jobNames = as;
    }
}
