/*
 * Single-method callback through which an AbstractTask is handed over.
 */
package unnamed;

public interface ImageListener {
    void onImage(AbstractTask task);
}
