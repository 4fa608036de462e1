/*
 * A floating action button callback. On translation it sets the button's horizontal translation
 * from the bar's C applied to the stored offset, then passes a new BottomAppBarHook and true to
 * the button's l.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationListener extends FabVisibilityCallback {

    public final BottomAppBar bottomAppBar;

    public final int offset;

    public FabTranslationListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public void onTranslate(final FloatingActionButton fab) {
        fab.setTranslationX(bottomAppBar.C(offset));
        fab.l(new BottomAppBarHook(), true);
    }

}
