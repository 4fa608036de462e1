/*
 * Holds an enabled switch, an extra flag and a set of items, which starts empty.
 */
package unnamed;

import java.util.HashSet;

public final class ToggleState {
    public final HashSet items;
    public boolean enabled;
    public boolean flag;

    public ToggleState(boolean enabled) {
        super();
        this.enabled = enabled;
        this.items = new HashSet();
    }
}
