package app.trial;

/**
 * The path of the encrypted file that caps the number of jobs (read by app.jobs.JobScheduler.loadMaxJobs).
 * The 001 copy of JobScheduler names the same file by a hidden string, decryptString(""), which gives "".
 */
public class StringDecoder {
    public static String value = "";
}
