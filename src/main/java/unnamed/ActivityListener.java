/*
 * A single callback interface through which the latest activity is pushed.
 */
package unnamed;

import net.syronix.metatrader5.ui.MainActivity;

/**
 * An app-wide object that follows the main activity: it is handed each new activity instance.
 */
public interface ActivityListener {
    void setActivity(MainActivity activity);
}
