/*
 * A Runnable posted for MainActivity whose action depends on kind: kinds 0 and 1 both call
 * updateState(false), and any other kind only clears updatePending.
 */
package unnamed;

import net.syronix.metatrader5.ui.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final byte kind;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = MainActivity.instanceCount;
                this.activity.updateState(false);
                return;
            case 1:
                int i2 = MainActivity.instanceCount;
                this.activity.updateState(false);
                return;
            default:
                this.activity.updatePending = false;
                return;
        }
    }
}
