/*
 * Holds layout resource ids as constants; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Layouts that views inflate into themselves.
 */
public final class LayoutIds {
    /** the content of a ScreenLocker: a progress circle in its middle */
    public static final int SCREEN_LOCKER = R.layout.screen_locker;

    private LayoutIds() {
    }
}
