package unnamed;

/**
 * Three no-argument callbacks for start, progress and finish.
 */
public interface LifecycleCallback {
    void onStart();

    void onProgress();

    void onFinish();
}
