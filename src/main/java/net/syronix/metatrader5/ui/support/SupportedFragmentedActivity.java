/*
 * Uses the platform action bar when the running class exposes getActionBar, and otherwise builds
 * an emulated bar from the activity_emulated_actionbar layout. The constructor probes for that
 * method by reflection once, and the later choices branch on whether it was found: theme, window
 * feature, where setContentView puts the layout and whether menus go to the emulated bar. On the
 * emulated path onCreate fills the bar's menu first, and each later options menu is copied into
 * it. Clicks on its items go back through onOptionsItemSelected. Static helpers estimate the
 * screen diagonal in inches to classify large and medium screens.
 */
package net.syronix.metatrader5.ui.support;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.reflect.Method;
import java.util.ArrayList;

import net.syronix.metatrader5.R;

public class SupportedFragmentedActivity extends FragmentActivity implements MenuItem.OnMenuItemClickListener {
    private static final Class[] noParamTypes = new Class[0];
    /**
     * Null when the running class has no public getActionBar; the native or emulated choice
     * throughout rests on this null check.
     */
    private final Method getActionBarMethod;
    private final Method invalidateMenuMethod;
    protected EmulatedActionBar emulatedActionBar = null;
    /**
     * Static, so it holds the value computed by the most recently created instance and is shared
     * by all instances.
     */
    private static boolean tabletMode;

    public SupportedFragmentedActivity() {
        Method getActionBarMethod1;
        Method invalidateMenuMethod1;
        try {
            getActionBarMethod1 = getClass().getMethod("getActionBar", noParamTypes);
        } catch (NoSuchMethodException nsme) {
            getActionBarMethod1 = null;
        }
        getActionBarMethod = getActionBarMethod1;

        try {
            invalidateMenuMethod1 = getClass().getMethod("invalidateOptionsMenu", noParamTypes);
        } catch (NoSuchMethodException nsme) {
            invalidateMenuMethod1 = null;
        }
        invalidateMenuMethod = invalidateMenuMethod1;
    }

    /**
     * Returns null on the native path. On the emulated path it creates the bar lazily around
     * supported_action_bar, a view that exists only after the emulated layout has been set.
     */
    private synchronized EmulatedActionBar getEmulatedActionBar() {
        if (getActionBarMethod != null) {
            return null;
        }
        if (emulatedActionBar == null) {
            emulatedActionBar = new EmulatedActionBar((ViewGroup) findViewById(R.id.supported_action_bar), tabletMode);
        }
        return emulatedActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tabletMode = isLargeScreen(this);
        // The native path sets the theme after super.onCreate. The emulated path requests no title
        // and sets the theme before it, because requestWindowFeature must come before any content
        // is set.
        if (getActionBarMethod != null) {
            super.onCreate(savedInstanceState);
            if (!tabletMode) {
                requestWindowFeature(Window.FEATURE_ACTION_BAR);
                setTheme(getActivityThemeResId());
            } else {
                setTheme(getActivityThemeResId());
            }
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(getActivityThemeResId());
            super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_emulated_actionbar);
            setupEmulatedMenu(new MenuAdapter(this));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (getActionBarMethod != null) {
            super.setContentView(layoutResID);
            return;
        }
        // Inflates the layout as a child of supported_content so it sits below the emulated bar;
        // if that container is missing, nothing is inflated.
        final ViewGroup content = (ViewGroup) findViewById(R.id.supported_content);
        if (content != null) {
            View.inflate(this, layoutResID, content);
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        MenuAdapter menuAdapter = new MenuAdapter(menu);
        if (getActionBarMethod == null) {
            setupEmulatedMenu(menuAdapter);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void setupEmulatedMenu(final MenuAdapter menuAdapter) {
        ArrayList<MenuItem> actions = new ArrayList<>(menuAdapter.size());
        menuAdapter.collectItems(actions);
        getEmulatedActionBar().setMenuItems(actions, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    public static boolean isLargeScreen(Context context) {
        double diagonal = getScreenDiagonalInches(context);
        // Counts as large on API 11–13 whatever the size, or when the diagonal exceeds 6.5 inches.
        return (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14) || diagonal > 6.5;
    }

    public static boolean isMediumScreen(Context context) {
        double diagonal = getScreenDiagonalInches(context);
        return diagonal >= 5.0;
    }

    private static double getScreenDiagonalInches(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();

        if (null == resources) {
            return 0;
        }

        DisplayMetrics dm = resources.getDisplayMetrics();

        if (null == dm) {
            return 0;
        }

        // density times 160 gives the generalized dpi, e.g. density 2.0 gives 320.
        float dpi = dm.density * 160;
        float dpix = dm.xdpi;
        float dpiy = dm.ydpi;

        // fall back to the density dpi only when both reported dpi values deviate from it
        double epsilon = 0.05;
        float diffX = Math.abs(dpix / dpi - 1f);
        float diffY = Math.abs(dpiy / dpi - 1f);
        // E.g. with a density dpi of 320 and an xdpi of 400, diffX is 0.25; if ydpi is also more
        // than 5% off, both axes use 320.
        if (diffX > epsilon && diffY > epsilon) {
            dpix = dpi;
            dpiy = dpi;
        }

        // The diagonal comes from the physical width and height in inches, e.g. 1080x1920 px at
        // 320 dpi gives 3.375 and 6.0 inches and a diagonal of about 6.88, which counts as large.
        double x = Math.pow(dm.widthPixels / dpix, 2);
        double y = Math.pow(dm.heightPixels / dpiy, 2);
        return Math.sqrt(x + y);
    }

    private int getActivityThemeResId() {
        return (getActionBarMethod == null) ? android.R.style.Theme_Light : R.style.MainActivityStyle;
    }
}
