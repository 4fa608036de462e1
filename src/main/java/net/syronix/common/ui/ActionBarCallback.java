/*
 * Three independent calls with no required order; the title and the subtitle each carry their own
 * gravity value.
 */
package net.syronix.common.ui;

import android.view.Menu;
import android.view.MenuInflater;

/**
 * How a fragment shown in the activity drives the activity's action bar: its title, subtitle
 * (with their gravity) and menu.
 */
public interface ActionBarCallback {
    void setTitle(String title, int gravity);

    void setSubtitle(String subtitle, int gravity);

    void createOptionsMenu(Menu menu, MenuInflater inflater);
}
