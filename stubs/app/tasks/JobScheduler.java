// Stand-in for AltBeacon ScanJobScheduler (outside code).
package app.tasks;

public class JobScheduler {
    private static final JobScheduler INSTANCE = new JobScheduler();

    public static JobScheduler get() { return INSTANCE; }

    public void schedule(Object scanJob, Object jobInfo, boolean background) { }
}
