/*
 * AndroidX's drawer layout with the three standard constructors, the SessionHandle interface and a
 * close method that takes no arguments.
 */
package net.syronix.common.ui.drawer;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SessionHandle;

/**
 * The drawer layout of the main screen and the file chooser: AndroidX's, with closeDrawer() closing
 * whatever drawer is open. As a session handle (AndroidX's open, close and isOpen) it serves the
 * drawer at the start edge, which the main screen's toolbar toggles.
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout implements SessionHandle {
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
        // closeDrawers closes every open drawer, so it does not matter which side is open.
        closeDrawers();
    }
}
