/*
 * Only a holder: the constructor stores the runnable, and nothing in this class runs it.
 */
package unnamed;

/** A runnable waiting to run once; DispatchRunnable2 type 20 runs it and clears it. */
public final class PendingRunnable {
    public Runnable runnable;

    public PendingRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
