/*
 * Runs one shared Quartz scheduler and turns BaseJob specs into scheduled jobs. Each schedule
 * method takes the same path. First, isAllowed checks the spec's getPassword() value against a job
 * limit that is read once from a config reader. Next, a JobDetail named by the spec's host is
 * built from a class loaded by name and filled with the spec's properties, and both are recorded
 * in two maps keyed by host. Finally, a trigger is registered and a listener list holding the main
 * frame is put into Registry under that host. The methods differ mainly in their trigger: a single
 * firing ten seconds out, an endless repeat every delay minutes, or a cron mask built from a
 * stored record. getInstance must succeed before scheduling, since its constructor starts the
 * scheduler that every method uses.
 */
package app.jobs;

import app.config.Registry;
import app.domain.BaseJob;
import app.trial.StringDecoder;
import app.dialogs.MainFrame;
import com.ixravik.data.config.ConfigStore;
import com.ixravik.crypto.ConfigReader;
import com.ixravik.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

public class JobScheduler {
    /**
     * Source of the stored records that scheduleCron and scheduleCronMonthly read; it is created
     * per instance, unlike the static scheduler.
     */
    ConfigStore configReader = new ConfigStore();

    /**
     * Maps a spec's host string to the BaseJob it was scheduled from. The schedule methods write
     * it before registering the trigger, and only removeJob takes keys out, one host at a time.
     */
    HashMap jobSpecs = new HashMap();

    /**
     * Holds the distinct trimmed getPassword() values that isAllowed has accepted. Its size is
     * what isAllowed compares with the job limit, and nothing in this class removes entries from
     * it, so removeJob does not lower the count.
     */
    Vector jobNames = new Vector();

    /**
     * Maps host to the JobDetail built for it, kept in step with jobSpecs: the schedule methods
     * put both together and removeJob removes both together.
     */
    HashMap jobDetails = new HashMap();

    /**
     * Assigned only by the constructor, as its last step, so it stays null when scheduler startup
     * throws.
     */
    static JobScheduler instance=null;

    /**
     * Static, so every JobScheduler shares one scheduler; building a second instance replaces the
     * reference the first one works with.
     */
    private static Scheduler scheduler=null;

    /**
     * Latch for the limit dialog in isAllowed: once it is set, later refusals skip the dialog and
     * only print.
     */
    private static boolean sp=false;

    /**
     * Becomes true inside loadMaxJobs once the limit has been read; while false, getMaxJobs calls
     * loadMaxJobs again.
     */
    private static boolean fl=false;

    private static boolean flagI=false;
    /**
     * The job limit cached by loadMaxJobs; it holds -1 until a load has parsed a value.
     */
    private static int MAX_JOBS=-1;

    /**
     * Lazy accessor. The first call runs the constructor, which stores itself in instance only
     * when startup succeeds. If startup failed, instance is still null here, so a message is
     * printed and null is returned, and callers must check for null. A later call attempts
     * construction again.
     */
    public static JobScheduler getInstance(){
        if(instance==null) new JobScheduler();
        if(instance==null){System.out.println(decrypt(""));return(null);}
        return instance;
    }


    /**
     * Returns the shared static scheduler, which stays null until a constructor has got one from
     * the factory.
     */
    public static Scheduler getScheduler2(){
        return scheduler;
    }

     /**
      * Gets a scheduler from a StdSchedulerFactory using the factory's default configuration, then
      * adds a SchedulerEventHandler as scheduler listener before start(), so the listener is in
      * place for the first events. Any exception is printed and swallowed, leaving instance
      * untouched.
      */
     public JobScheduler(){
        try {
            SchedulerFactory sf = new StdSchedulerFactory();
            this.scheduler = sf.getScheduler();
            scheduler.addSchedulerListener(new SchedulerEventHandler());
            scheduler.start();
            // Published last, so getInstance only sees an instance whose scheduler has already
            // started.
            instance=this;
        }catch(Exception e){
            e.printStackTrace();
         }

     }


     // The entry dialog's one-time runs (export, sync, update, archive, backup) are scheduleOnce runs.
     public boolean scheduleExport(BaseJob jobSpec,int delay){ return scheduleOnce(jobSpec,delay); }

     public boolean scheduleSync(BaseJob jobSpec,int delay){ return scheduleOnce(jobSpec,delay); }

     public boolean scheduleUpdate(BaseJob jobSpec,int delay){ return scheduleOnce(jobSpec,delay); }

     public boolean scheduleArchive(BaseJob jobSpec,int delay){ return scheduleOnce(jobSpec,delay); }

     public boolean scheduleBackup(BaseJob jobSpec,int delay){ return scheduleOnce(jobSpec,delay); }

     /**
      * Schedules a single run of the spec. It returns false when isAllowed refuses, before any map
      * is touched, and false with an information dialog when preparing the detail or registering
      * the trigger throws. It returns true once the trigger is in the scheduler and the listener
      * list is in Registry.
      */
     public boolean scheduleOnce(BaseJob jobSpec,int delay){
         JobDetail jd = null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         // isAllowed calls trim() on its argument, so the spec must return a non-null password or
         // a NullPointerException leaves this method before any try block.
         if(!allowed) return false;

         try {

             // The detail's name is the host, which makes the host the key shared by the maps,
             // removeJob, the trigger name and Registry. loadClass reports a missing class as
             // NoClassDefFoundError, an Error, which the catch (Exception) below does not catch,
             // so it propagates to the caller.
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));

             // Copies every property of the spec into the detail's JobDataMap, which is where the
             // job class reads the spec's values when the scheduler runs it.
             this.copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
             e.printStackTrace();
             // showMessageDialog with a null parent is modal and blocks the calling thread until
             // the user closes it, so a failure here waits on user input before false is returned.
             JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);

             return(false);
         }

         // Both maps are filled before the trigger is registered, so a host stays recorded even
         // when the scheduling step below throws and false is returned.
         jobDetails.put(jobSpec.getHost(), jd);
         jobSpecs.put(jobSpec.getHost(),jobSpec);


         //schedule it
         SimpleTrigger st=null;

         try {
             // The arguments are a start of now plus 10000 ms (ten seconds), no end time, a repeat
             // count of 0 and an interval of 0 ms, so the trigger fires once. If a job with this
             // name and group already exists, scheduleJob throws and the method returns false.
             st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null,0, 0L);

             // scheduleJob stores the detail and its trigger in one call; the field is static even
             // though it is reached through this.
             this.scheduler.scheduleJob(jd, st);
         }

         catch(Exception e){System.out.println(decrypt(""));   JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
e.printStackTrace(); return(false);};

         // A new Vector with the MainFrame instance as its one element is built on each call and
         // handed to Registry under the host, rather than an existing list being extended.
         Vector jobListeners = new Vector();
         jobListeners.add(MainFrame.getInstance());
         Registry.getInstance().put(jobSpec.getHost(),jobListeners);

         return true;
     }



     /**
      * Takes the same path as scheduleOnce, with the same single firing ten seconds from now and
      * no repeat. Failures show the same blocking dialog.
      */
     public boolean scheduleDaily(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         // A refusal returns false before the job class is loaded, so nothing below runs.
         if(!allowed) return false;

         try {
                jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
                copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }
         catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
  e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;
         try {
              // The trigger is built the same way as in scheduleOnce: it starts now plus 10000 ms,
              // has no end, and fires once with a repeat count of 0.
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null,
                    0, 0L);

              scheduler.scheduleJob(jd, st);
          }
          catch(Exception e){System.out.println(decrypt("")); JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
e.printStackTrace(); return(false);};

           // The listener list is stored only after scheduleJob has succeeded.
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Builds the same single firing ten seconds out as scheduleOnce and reports failures with the
      * same modal dialog.
      */
     public boolean scheduleWeekly(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
                jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
                copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
         return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              // Repeat count 0 with interval 0 gives exactly one firing.
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }
          catch(Exception e){System.out.println(decrypt("")); JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
e.printStackTrace(); return(false);};

           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Another single-run path, identical in steps to scheduleWeekly: one firing ten seconds out,
      * with a dialog on failure.
      */
     public boolean scheduleMonthly(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")), Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
         return(false);};

         jobDetails.put(jobSpec.getHost(), jd);
         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }
          catch(Exception e){System.out.println(decrypt("")); JOptionPane.showMessageDialog(
	                    null, Strings.identity(decrypt("")),Strings.identity(decrypt("")),JOptionPane.INFORMATION_MESSAGE);
e.printStackTrace(); return(false);};

         Vector jobListeners = new Vector();
         jobListeners.add(MainFrame.getInstance());
         Registry.getInstance().put(jobSpec.getHost(),jobListeners);

          return true;
     }

     /**
      * Single run ten seconds out, like scheduleOnce, but failures are only printed with a stack
      * trace and no dialog, so the call never waits on user input.
      */
     public boolean scheduleSilently(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;


         try {

             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));

             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){
             System.out.println(decrypt("")+e.getMessage());
             e.printStackTrace(); return(false);
         }

             // Reached only when the detail was built, so the maps never hold a host without a
             // JobDetail.
             jobDetails.put(jobSpec.getHost(), jd);

             jobSpecs.put(jobSpec.getHost(),jobSpec);
             SimpleTrigger st=null;

             try {
                  st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
                  scheduler.scheduleJob(jd, st);
              }catch(Exception e){ System.out.println(decrypt(""));e.printStackTrace(); return(false);}

               Vector jobListeners = new Vector();
               jobListeners.add(MainFrame.getInstance());
               Registry.getInstance().put(jobSpec.getHost(),jobListeners);

              return true;
         }



     /**
      * Schedules an endless repeat whose first firing and interval both equal delay minutes;
      * failures are printed without a dialog.
      */
     public boolean scheduleRepeating(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));

             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              // delay * 60L * 1000L is computed in long, so large delays do not overflow. For
              // example, delay 15 gives 15 × 60 × 1000 = 900000 ms: the first firing is 15 minutes
              // out, then one every 15 minutes. In int arithmetic, delay × 60000 would pass
              // 2147483647 from delay 35792 (2147520000).
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + delay * 60L * 1000L), null,SimpleTrigger.REPEAT_INDEFINITELY, delay * 60L * 1000L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out through the shared path, with failures printed rather than
      * shown in a dialog.
      */
     public boolean scheduleRetry(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out with repeat count 0, the same trigger as scheduleRetry;
      * failures are printed only.
      */
     public boolean scheduleHourly(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Schedules with a CronTrigger when the config store holds a record, and otherwise with a
      * simple trigger that repeats every minute. The mask combines delay with a day list derived
      * from the first record. Any exception while building or registering either trigger is
      * printed and turns into false, after the maps were already filled.
      */
     public boolean scheduleCron(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);

         try {
              // loadRecords is asked for records under a decoded key; only element 0 is used, and
              // an empty Vector selects the fallback branch below.
              Vector v = configReader.loadRecords(decrypt(""));
              if(v.size()>0){

                    Properties p = (Properties)v.elementAt(0);
                // Properties.get returns null for a missing key, so a record without this key
                // raises a NullPointerException on toString(); the outer catch turns that into
                // false.
                String dows = p.get(decrypt("")).toString();
                  // The raw stored value is passed through joinWords' lookup, and the result is
                  // printed before it is split into tokens.
                  dows=joinWords(dows);
                   System.out.println(decrypt("")+dows);

                   Vector days = splitTokens(dows);
                   dayOfWeek();
                   weekdayName();
                   StringBuffer daysBuff=new StringBuffer();

                   for(int i=0; i < days.size();i++){

                   // Each token contributes its first three characters. A token shorter than three
                   // throws StringIndexOutOfBoundsException, which the outer catch turns into
                   // false.
                   daysBuff.append(((String)days.elementAt(i)).substring(0,3));
                   daysBuff.append("");

                   }

                   // The joined text is upper-cased and its final character removed before it
                   // becomes the day part of the mask.
                   String dow=daysBuff.toString().toUpperCase().substring(0,(daysBuff.toString().length()-1));

                   // The mask is a decoded prefix, then the delay number, then a decoded
                   // separator, then the day list. The CronTrigger constructor parses it and
                   // throws ParseException for an invalid expression, which ends in false through
                   // the catch.
                   String cronmask = decrypt("")+delay+decrypt("")+dow;

                    CronTrigger cronTrigger= new CronTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),cronmask);
                    scheduler.scheduleJob(jd,cronTrigger);
              }
              else{

                   SimpleTrigger st=null;
                   // The fallback starts delay minutes from now and repeats every 60000 ms, one
                   // minute, no matter what delay is; delay only sets the first firing.
                   st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + delay * 60L * 1000L), null,SimpleTrigger.REPEAT_INDEFINITELY, 60000L);
                   scheduler.scheduleJob(jd, st);
              }
          }catch(Exception e){
              System.out.println(decrypt(""));
              e.printStackTrace(); return(false);
          }
          Vector jobListeners = new Vector();
          jobListeners.add(MainFrame.getInstance());
          Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }


      /**
       * Same steps as scheduleCron, including the mask built from the first stored record. Only
       * the fallback interval differs, used when the store has no records.
       */
      public boolean scheduleCronMonthly(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);

         try {
              Vector v = configReader.loadRecords(decrypt(""));
              // A non-empty result takes the cron branch; the record's day value must be present
              // and tokens must be at least three characters long, as in scheduleCron.
              if(v.size()>0){

                    Properties p = (Properties)v.elementAt(0);
                String dows = p.get(decrypt("")).toString();
                  dows=joinWords(dows);
                   System.out.println(decrypt("")+dows);

                   Vector days = splitTokens(dows);
                   dayOfWeek();
                   weekdayName();
                   StringBuffer daysBuff=new StringBuffer();

                   for(int i=0; i < days.size();i++){

                   daysBuff.append(((String)days.elementAt(i)).substring(0,3));
                   daysBuff.append("");

                   }

                   String dow=daysBuff.toString().toUpperCase().substring(0,(daysBuff.toString().length()-1));

                   String cronmask = decrypt("")+delay+decrypt("")+dow;

                    CronTrigger cronTrigger= new CronTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),cronmask);
                    scheduler.scheduleJob(jd,cronTrigger);
              }
              else{

                   SimpleTrigger st=null;
                   // 1000L * 60L * 60L * 24L * 30L = 2592000000 ms, thirty days. That exceeds
                   // int's 2147483647, so starting the product with a long literal keeps it from
                   // wrapping. The first firing is still delay minutes out.
                   st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + delay * 60L * 1000L), null,SimpleTrigger.REPEAT_INDEFINITELY, 1000L * 60L * 60L * 24L * 30L);
                   scheduler.scheduleJob(jd, st);
              }
          }catch(Exception e){
              System.out.println(decrypt(""));
              e.printStackTrace(); return(false);
          }
          Vector jobListeners = new Vector();
          jobListeners.add(MainFrame.getInstance());
          Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Returns the tokens of line in their original order, each as a separate element of a new
      * Vector.
      */
     Vector splitTokens(String line){
         Vector tokens =new Vector();
         String thisToken = null;
         StringTokenizer st = new StringTokenizer(line,"");
         while(st.hasMoreElements()){
             thisToken = st.nextToken();
             tokens.addElement(thisToken);
         }
         return tokens;
     }

     /**
      * Maps each token of line through seven case-insensitive comparisons with decoded strings;
      * the first match supplies a decoded replacement, and a token that matches none contributes
      * an empty day. The input and the assembled result are both printed, and the returned text is
      * the assembled string minus its final character.
      */
     String joinWords(String line){
         String tokens ="";
         String thisToken = null;
         StringTokenizer st = new StringTokenizer(line,"");
         System.out.println(decrypt("")+line);
         while(st.hasMoreElements()){
             String day="";
             thisToken = st.nextToken();
             // An else-if chain, so each token gets at most one replacement even if two of the
             // decoded names compared equal.
             if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             else if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             else if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             else if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             else if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             else if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             else if(thisToken.equalsIgnoreCase(decrypt("")))day=decrypt("");
             tokens=tokens+day+"";
         }
         System.out.println(decrypt("")+tokens);
         // Drops the last character of the accumulated text before returning it.
         return tokens.substring(0,(tokens.length()-1));
     }
     /**
      * Returns today's Calendar DAY_OF_WEEK in the JVM's default time zone: 1 for Sunday through 7
      * for Saturday.
      */
     int dayOfWeek(){
          GregorianCalendar gc=new GregorianCalendar(TimeZone.getDefault());
          return(gc.get(GregorianCalendar.DAY_OF_WEEK));
     }

     /**
      * Reads the same day number as dayOfWeek and returns one decoded string per value. The seven
      * ifs are independent, but DAY_OF_WEEK lies in 1 to 7, so exactly one of them matches.
      */
     String weekdayName(){

          String dayStr="";
          GregorianCalendar gc=new GregorianCalendar(TimeZone.getDefault());
          int dow= gc.get(GregorianCalendar.DAY_OF_WEEK);
          if(dow==1)dayStr=decrypt("");
          if(dow==2)dayStr=decrypt("");
          if(dow==3)dayStr=decrypt("");
          if(dow==4)dayStr=decrypt("");
          if(dow==5)dayStr=decrypt("");
          if(dow==6)dayStr=decrypt("");
          if(dow==7)dayStr=decrypt("");
         return(dayStr);

     }


     /**
      * Single firing ten seconds from now via the shared path; failures are printed, not shown in
      * a dialog.
      */
     public boolean scheduleNightly(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Starts repeating at the moment of scheduling (new Date()) and then every delay minutes
      * without end. For example, delay 2 gives an interval of 2 × 60 × 1000 = 120000 ms.
      */
     public boolean scheduleRepeatingNow(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              // The interval is computed in long, like scheduleRepeating, but the start time is
              // now rather than one interval later.
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(), null,SimpleTrigger.REPEAT_INDEFINITELY, delay * 60L * 1000L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Adds a new job exactly as scheduleOnce does, with one firing ten seconds out, rather than
      * altering an existing trigger. If a job with this host's name and group is already
      * scheduled, scheduleJob throws and false is returned.
      */
     public boolean rescheduleHourly(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out; apart from the method name it matches scheduleDeferredRun
      * step for step.
      */
     public boolean scheduleSingleRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out through the shared path; delay plays no part in the trigger.
      */
     public boolean scheduleDeferredRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out; failures print a decoded message and a stack trace.
      */
     public boolean scheduleQueuedRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out, built and registered like scheduleQueuedRun.
      */
     public boolean scheduleBackgroundRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out. Failures print only the stack trace, with no message line
      * and no dialog.
      */
     public boolean scheduleQuietRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Same steps and output as scheduleQuietRun: a single firing ten seconds out, with only a
      * stack trace on failure.
      */
     public boolean scheduleQuietTask(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out. Unlike the others, a refusal from isAllowed also prints a
      * decoded message before returning false.
      */
     public boolean scheduleCheckedRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed){ System.out.println(decrypt("")); return false;}

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out through the shared path.
      */
     public boolean scheduleExtraRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out; the same steps as scheduleExtraRun.
      */
     public boolean scheduleAuxiliaryRun(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Deletes the job named jobName in the decoded group. The scheduler removes a job together
      * with its triggers and returns false when no such job exists. The two maps are updated only
      * after a successful delete, while jobNames and the Registry entry are left as they are.
      */
     public boolean removeJob(String jobName){

         try {
             boolean status = scheduler.deleteJob(jobName, decrypt(""));

             if(status)
                 {jobDetails.remove(jobName);
                  jobSpecs.remove(jobName);
                  return true;}

             else return false;
         } catch (SchedulerException e) {

             // A SchedulerException is reported the same way as a missing job, as false, without
             // printing.
             return false;
         }
     }

     /**
      * Copies each entry of source into target, keyed by the key's toString() with the same value
      * object. The loop runs source.size() times over one keySet iterator, so an empty source
      * copies nothing.
      */
     public void copyProperties(Properties source,JobDataMap target) {
         Iterator iterator = source.keySet().iterator();
         for (int i = 0; i < source.size();i++) {
             Object obj = iterator.next();

             Object objj = source.get(obj);
             target.put(obj.toString(),objj);
         }


     }

     /**
      * Returns the cached limit once loadMaxJobs has run; before that, each call goes to
      * loadMaxJobs.
      */
     private int getMaxJobs()
          {
            if(!fl){ return(loadMaxJobs());}

            return(MAX_JOBS);

          }


     /**
      * Reads the job limit from the reader that ConfigReader opens, then caches it in MAX_JOBS and
      * sets fl. Because it is static and checks fl first, only the first call does the reading;
      * later calls return the cached number.
      */
     public static int loadMaxJobs()
           {

             if(!fl){
             // The starting value of s is a decoded default, which is kept when no line matches.
             String s = decrypt("");
             BufferedReader bufferedreader = (new ConfigReader()).openReader(StringDecoder.value);
             StringBuffer buf = new StringBuffer();
             String s1 = "";

             String name;
             try
             {
                 // Every line is trimmed and printed. Only lines containing the decoded marker are
                 // tokenized, and each matching line overwrites s, so the last matching line in
                 // the input decides the value.
                 while ((name = bufferedreader.readLine()) != null)
                 {
                     name = name.trim();
                    System.out.println(decrypt("")+name);
                     if (name.indexOf(decrypt("")) != -1)
                     {
                         // the last token of a matching line wins
                         StringTokenizer stringtokenizer = new StringTokenizer(name, "");
                         while (stringtokenizer.hasMoreTokens())
                         {
                          s = stringtokenizer.nextToken();
                         }
                     }
                 }
             }
             catch (Exception exception)
             {
                 // A read error is printed and ends the loop, keeping whatever s held at that
                 // point.
                 exception.printStackTrace();
             }
             try
             {
                 // Close failures are ignored, so a problem at close does not affect the value
                 // already read.
                 bufferedreader.close();
             }
             catch (IOException ioexception)
             {
             }
             // Marks the limit as loaded before parsing, so getMaxJobs stops calling here from now
             // on.
             fl=true;
             System.out.println(decrypt("")+s);
             // Integer.parseInt throws NumberFormatException when s is not a decimal integer;
             // nothing here catches it, so it reaches isAllowed's caller.
             MAX_JOBS=Integer.parseInt(s);
             }

             return(MAX_JOBS);
      }



     /**
      * Single firing ten seconds out. After the trigger is registered, the host is printed before
      * the listener list goes to Registry.
      */
     public boolean scheduleAlert(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;


         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));

             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

     /**
      * Single firing ten seconds out, printing the host after scheduling, like scheduleAlert.
      */
     public boolean scheduleMailing(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
         if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);};

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }
          catch(Exception e){System.out.println(decrypt(""));
e.printStackTrace(); return(false);};

           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);

          return true;
     }
  /**
   * Single firing ten seconds out with the host printed after scheduling.
   */
  public boolean scheduleMonitor(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

  /**
   * Single firing ten seconds out with the host printed after scheduling; the same steps as
   * scheduleMonitor.
   */
  public boolean scheduleWatch(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

  /**
   * Single firing ten seconds out with the host printed after scheduling.
   */
  public boolean scheduleCheck(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

  /**
   * Single firing ten seconds out with the host printed after scheduling.
   */
  public boolean scheduleProbe(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

  /**
   * Single firing ten seconds out with the host printed after scheduling.
   */
  public boolean scheduleNotice(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

  /**
   * Single firing ten seconds out with the host printed after scheduling.
   */
  public boolean scheduleReminder(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(System.currentTimeMillis() + 10000), null, 0, 0L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }

  /**
   * Repeats without end from the moment of scheduling, every delay minutes (for example, delay 10
   * gives 600000 ms), and prints the host once the trigger is registered.
   */
  public boolean scheduleRepeatingMonitor(BaseJob jobSpec,int delay){
         JobDetail jd=null;
         //check if we should schedule this job
         boolean allowed = isAllowed(jobSpec.getPassword());
           if(!allowed) return false;

         try {
             jd =  new JobDetail(jobSpec.getHost(), decrypt(""), loadClass(decrypt("")));
             copyProperties(jobSpec.toProperties(),jd.getJobDataMap());
         }catch(Exception e){System.out.println(decrypt("")+e.getMessage());
         e.printStackTrace(); return(false);}

         jobDetails.put(jobSpec.getHost(), jd);

         jobSpecs.put(jobSpec.getHost(),jobSpec);
         SimpleTrigger st=null;

         try {
              st = new SimpleTrigger(jobSpec.getHost() + decrypt(""),decrypt(""),new Date(), null,SimpleTrigger.REPEAT_INDEFINITELY, delay * 60L * 1000L);
              scheduler.scheduleJob(jd, st);
          }catch(Exception e){System.out.println(decrypt(""));e.printStackTrace(); return(false);}
           Vector jobListeners = new Vector();
           jobListeners.add(MainFrame.getInstance());
           System.out.println(decrypt("")+jobSpec.getHost());
           Registry.getInstance().put(jobSpec.getHost(),jobListeners);
          return true;
     }


     /**
      * Returns false without reading its arguments or touching the scheduler or maps.
      */
     public boolean skipJob(BaseJob jobSpec,int delay){

         return false;
     }


     /**
      * Decides whether a spec may be scheduled, based on its trimmed value. A value equal,
      * ignoring case, to a decoded string is always allowed and never counted. A value already in
      * jobNames is allowed without counting again. Any other value is added and allowed unless the
      * list is already larger than the limit.
      */
     private boolean isAllowed(String iii){
         boolean allowed = true;

         iii=iii.trim();

         // Values that match here skip both the list and the limit, so they never add to jobNames.
         if(iii.equalsIgnoreCase(decrypt("")))allowed=true;
         else{

             // A repeated value passes without growing the list, so scheduling the same value many
             // times counts once.
             if(jobNames.contains(iii))allowed = true;
             else{
                 int n = jobNames.size();
                 // The limit is compared with the list size before adding. With a limit of 3, new
                 // values are accepted while the list holds 0, 1, 2 or 3 entries, so the fifth
                 // distinct value, seen at size 4, is the first one refused. getMaxJobs may read
                 // the limit source on this call.
                 if(n>getMaxJobs()){
                     System.out.println(decrypt(""));
                    if(!sp){
                        // The latch is set before the modal dialog, so the dialog appears once per
                        // run and later refusals only print.
                        sp=true;

                     JOptionPane.showMessageDialog(
	                   null, decrypt(""));
                    }
                     allowed = false;
                     return allowed;
                 }else{
                     jobNames.add(iii);
                     allowed = true;
                 }

             }
         }

         return allowed;
     }

     /**
      * pauseAll stops further firings first, then shutdown() ends the shared scheduler without
      * waiting for running jobs to finish. A scheduler that has been shut down cannot be started
      * again, so later schedule calls on this instance fail. A SchedulerException from either step
      * is printed and gives false.
      */
     public boolean shutdown(){
         try {
             scheduler.pauseAll();
             scheduler.shutdown();
             return true;
         } catch (SchedulerException e) {
             e.printStackTrace();
         }
         return false;
     }

     /**
      * Loads a class by name with Class.forName. ClassNotFoundException becomes
      * NoClassDefFoundError with the same message, an Error that catch (Exception) blocks do not
      * intercept.
      */
     static Class loadClass(String s)
      {
          try
          {
              return(Class.forName(s));
          }
          catch (ClassNotFoundException classnotfoundexception)
          {
              throw new NoClassDefFoundError(classnotfoundexception.getMessage());
          }
      }

     // XOR-decodes an obfuscated string literal with a repeating five-value key
     private static String decrypt(String s)
      {
          // toCharArray returns a new array, so changing chars leaves the argument String as it
          // was.
          char[] chars = s.toCharArray();
          int length = chars.length;
          int i = 0;
          while (i < length) {
              int key;
              // The key depends only on the position modulo 5: positions 0, 5, 10 share one key,
              // positions 1, 6, 11 the next, and so on. The output therefore has the same length
              // as the input.
              switch (i % 5) {
                  case 0:
                      key = 28;
                      break;
                  case 1:
                      key = 75;
                      break;
                  case 2:
                      key = 51;
                      break;
                  case 3:
                      key = 26;
                      break;
                  default:
                      key = 113;
                      break;
              }
              // XOR with the same key twice restores the character, so passing decrypt's output
              // back through decrypt returns the original string.
              chars[i] = (char) (chars[i] ^ key);
              i++;
          }
          return new String(chars);
      }



}
