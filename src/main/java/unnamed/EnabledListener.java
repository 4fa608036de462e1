/*
 * Callback interface receiving the new enabled state whenever it changes.
 */
package unnamed;

public interface EnabledListener {
    void onEnabledChanged(boolean z);
}
