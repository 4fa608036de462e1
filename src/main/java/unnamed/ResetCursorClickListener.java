/*
 * Reacts to clicks in one of several behaviours chosen by a mode byte fixed at construction. The
 * no-argument constructor picks 2, the menu-item constructor 1, and the third takes the byte as
 * given.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import net.syronix.metatrader5.Chart;

public final class ResetCursorClickListener implements View.OnClickListener {

    public final byte mode;

    public ResetCursorClickListener() {
        this.mode = 2;
    }

    public ResetCursorClickListener(Object controller, MenuItem item) {
        this.mode = 1;
    }

    public ResetCursorClickListener(Object object, byte b) {
        this.mode = b;
    }

    private final void showPanel(View view) {
    }

    private final void hidePanel(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 ignore the click. Mode 2 calls Chart.setCursorMode(-1, 0) and hides the
        // clicked view, and any other mode ends the process.
        if (mode != 0 && mode != 1) {
            if (mode != 2) {
                System.exit(0);
            } else  {
                Chart.setCursorMode(-1, 0);
                view.setVisibility(View.GONE);
            }
        }
    }

}
