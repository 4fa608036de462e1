/*
 * Returns a new empty Bundle on each call, so a caller may add to it.
 */
package unnamed;

import android.os.Bundle;

/**
 * Navigation to the broker search screen, which takes no arguments.
 */
public final class BrokerSearchDirections implements ScreenDirections {
    @Override
    public final Bundle toBundle() {
        return new Bundle();
    }
}
