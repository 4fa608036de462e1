/*
 * AppBarHook whose run step reads the static field BottomAppBar.u1 into a local.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarHook extends AppBarHook {
    @Override
    public final void run() {
        int value = BottomAppBar.u1;
    }
}
