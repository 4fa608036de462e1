/*
 * Stateless Callback: every ShowToast equals every other, and hashCode returns
 * R.string.auth_failed, so all instances share one hash.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class ShowToast implements Callback {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowToast)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return R.string.auth_failed;
    }

    @Override
    public final String toString() {
        return "ShowToast(textRes=2132017346)";
    }
}
