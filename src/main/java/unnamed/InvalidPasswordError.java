/*
 * Stateless error for an invalid current password. All instances are equal, share one hash taken
 * from the string resource id, and print a fixed text.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class InvalidPasswordError implements ErrorResult2 {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InvalidPasswordError)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return R.string.invalid_current_password;
    }

    @Override
    public final String toString() {
        return "Error(text=2132018182)";
    }
}
