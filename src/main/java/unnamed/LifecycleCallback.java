package unnamed;

/**
 * Three no-argument callbacks: a run begins, ends, or is cancelled.
 */
public interface LifecycleCallback {
    void begin();

    void end();

    void cancel();
}
