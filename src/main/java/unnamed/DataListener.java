/*
 * Callback interface with one method that receives a single int value.
 */
package unnamed;

/**
 * Told one int value (DispatchRunnable kind 1 hands it on the thread it runs on).
 */
public interface DataListener {
    void onData(int value);
}
