/*
 * Returns a fixed answer for every item, and the MenuItem passed in is never read. kind alone
 * decides: 6 gives the Integer 0, and every other kind, not only 7, gives Boolean.FALSE.
 */
package unnamed;

import android.view.MenuItem;

import kotlin.jvm.functions.Function1;

/**
 * A plain per-item answer for an action sheet built from a menu: kind 6 gives the arrow icon
 * resource (0, none), kind 7 gives false (not critical, not checked).
 */
public final class MenuItemCallback implements Function1<MenuItem, Object> {
    public final byte kind;

    public MenuItemCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(MenuItem item) {
        if (kind == 6) {
            return 0;
        }
        return Boolean.FALSE;
    }
}
