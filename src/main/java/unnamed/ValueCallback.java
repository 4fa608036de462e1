/*
 * Single-method callback that receives an ImageFrame through onValue.
 */
package unnamed;

public interface ValueCallback {
    void onValue(
        ImageFrame frame
    );
}
