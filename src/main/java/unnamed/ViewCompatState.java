/*
 * A static, unsynchronized WeakHashMap shared by all callers; entries vanish once their key is
 * collected.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view state kept beside the views without holding them alive.
 */
public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatState() {
    }
}
