/*
 * Callback receiving an item together with two integer values.
 */
package unnamed;

public interface IndexedCallback {
    void onValueChanged(Object item, int first, int second);
}
