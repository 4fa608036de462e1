/*
 * Single-method callback that is handed a PendingTask through onResult.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(PendingTask task);
}
