/*
 * Loops on a DownloadDispatcher until its shutdown flag is set. Under the lock of the jobs list it
 * takes the next job or waits up to a second. It then runs the job outside the lock and removes it
 * only when processJob returns true. Because the lock is held only around list access, other
 * threads can add jobs while one runs.
 */
package net.syronix.channels;

/**
 * The "Chat Downloader" thread's loop: runs the dispatcher's next job, drops it from the list
 * once it is finished (a failed job stays, marked canceled), and waits for new jobs when there is
 * none, until the dispatcher shuts down.
 */
public final class DispatcherTask implements Runnable {
    // Idle wait between checks for thumbnail work, in milliseconds.
    private static final long IDLE_WAIT = 1000L;

    public final DownloadDispatcher dispatcher;
    public final byte kind;

    public DispatcherTask(DownloadDispatcher dispatcher, byte kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        DownloadDispatcher dispatcher = this.dispatcher;
        while (!dispatcher.shutdown) {
            DownloadJob job;
            synchronized (dispatcher.jobs) {
                job = dispatcher.nextJob();
                if (job == null) {
                    try {
                        // The timed wait makes the loop check shutdown at least once a second even
                        // when no notify comes.
                        dispatcher.jobs.wait(IDLE_WAIT);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and ends the thread's loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    continue;
                }
            }
            // A job for which processJob returns false stays in the list, where nextJob can return
            // it again.
            if (dispatcher.processJob(job)) {
                synchronized (dispatcher.jobs) {
                    dispatcher.jobs.remove(job);
                }
            }
        }
    }
}
