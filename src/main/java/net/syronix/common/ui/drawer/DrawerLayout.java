package net.syronix.common.ui.drawer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawer layout of the file chooser: AndroidX's, with closeDrawer() closing whatever drawer is
 * open.
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void closeDrawer() {
        closeDrawers();
    }
}
