/*
 * Holds the log tag for worker factory messages, created once when the class loads.
 */
package unnamed;

public abstract class WorkLog {
    public static final String TAG = WorkLogger.createTag("WorkerFactory");
}
