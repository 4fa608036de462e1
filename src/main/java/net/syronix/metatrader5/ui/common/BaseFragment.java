/*
 * Serves as the base for full-screen fragments hosted in MainActivity. It keeps the screen's
 * title, subtitle, toolbar and navigation-bar styling, orientation and options menu, and forwards
 * navigation and action requests to the activity. Title and subtitle go through an optional
 * ActionBarCallback and are also remembered in fields, so setSubtitle can reapply the title with
 * gravity that depends on whether a subtitle is present. Views passed to registerForContextMenu
 * have their context menus diverted into a FragmentContextMenu and shown by the activity's popup,
 * and chosen items come back to onContextItemSelected. onStart clears the title, pushes styling
 * through updateFragmentStyle, fixes the orientation on phones and rebuilds the options menu.
 */
package net.syronix.metatrader5.ui.common;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import net.syronix.common.ui.ActionBarCallback;
import net.syronix.common.ui.BaseActivity;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.tools.DrawableProvider;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.Journal;
import net.syronix.tools.Notifier;

import unnamed.DeviceUtils;
import unnamed.FragmentContextMenu;

abstract public class BaseFragment extends Fragment implements Parcelable {
    private int actionBarBackground = R.drawable.actionbar_background;
    private ActionBarCallback callback;
    /**
     * One listener shared by every view passed to registerForContextMenu.
     */
    private View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            dispatchContextMenu(menu, v, menuInfo);
        }
    };
    /**
     * Routes items picked in the activity's popup to the fragment's standard
     * onContextItemSelected.
     */
    private ChoiceDialog.ItemCallback contextMenuItemCallback = new ChoiceDialog.ItemCallback() {
        @Override
        public boolean onItemSelected(MenuItem item) {
            return onContextItemSelected(item);
        }
    };
    /**
     * With centeredTitle, the subtitle is sent with Gravity.CENTER, and the title uses 13 while a
     * subtitle exists or CENTER otherwise; without it, the subtitle uses 13 and the title uses
     * CENTER.
     */
    private final boolean centeredTitle;
    private int navBarBackground = R.color.nav_bar_background;
    /**
     * Requested from the activity in onStart, on phones only; the no-argument constructor uses
     * portrait.
     */
    private final int orientation;
    private DrawableProvider drawableProvider = null;
    /**
     * Last values passed to setSubtitle and setTitle, kept even without a callback so setSubtitle
     * can resend the title.
     */
    private String subtitle;
    private String title;

    public BaseFragment() {
        this(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public BaseFragment(int screen_orientation) {
        this.orientation = screen_orientation;
        centeredTitle = false;
    }

    public BaseFragment(int screen_orientation, boolean centered) {
        this.orientation = screen_orientation;
        centeredTitle = centered;
    }

    /**
     * Items are collected into a FragmentContextMenu and shown through the BaseActivity popup. Calls
     * without menuInfo are ignored.
     */
    private void dispatchContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The fragment's onCreateContextMenu fills the FragmentContextMenu wrapper; when the
        // BaseActivity popup accepts it, the platform menu is cleared so its own floating menu has
        // no items. With a host other than a BaseActivity, or no visible items, the platform menu
        // is left unchanged.
        if (contextMenu == null || menuInfo == null)
            return;
        Activity parentActivity = getActivity();
        FragmentContextMenu choiceMenu = new FragmentContextMenu((FragmentActivity) parentActivity, contextMenu);
        onCreateContextMenu(choiceMenu, view, menuInfo);

        // show context popup
        if (parentActivity instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) parentActivity;
            if (choiceMenu.hasVisibleItems()) {
                if (activity.showContextPopup(choiceMenu, contextMenuItemCallback))
                    contextMenu.clear();
            }
        }
    }

    public int getActionBarBackground() { return actionBarBackground; }

    private void registerWithActivity() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.updateFragmentStyle(this);
    }

    /**
     * Any null along the chain, meaning no MainActivity or no toolbar controller, raises a
     * NullPointerException that is logged under GUI rather than propagated; showActionBar behaves
     * the same way.
     */
    protected void hideActionBar() {
        try {
            getMainActivity().getToolbarController().hide();
        } catch (NullPointerException ex) {
            Journal.add("GUI", "hide action bar failed [" + ex.getMessage() + "]");
        }
    }

    protected void showActionBar() {
        try {
            getMainActivity().getToolbarController().show();
        } catch (NullPointerException ex) {
            Journal.add("GUI", "show action bar failed [" + ex.getMessage() + "]");
        }
    }

    public int getNavBarBackground() {
        return navBarBackground;
    }

    /**
     * getDrawable, getGradientDrawable and getIconDrawable share one lazily created provider,
     * bound to the MainActivity present at its first use.
     */
    protected Drawable getDrawable(int resource) {
        if (drawableProvider == null)
            drawableProvider = new DrawableProvider(getMainActivity());
        return drawableProvider.getDrawable(resource);
    }

    protected Drawable getGradientDrawable(int color1, int color2) {
        if (drawableProvider == null)
            drawableProvider = new DrawableProvider(getMainActivity());
        return drawableProvider.getGradientDrawable(color1, color2);
    }

    protected ActionBarCallback getCallback() {
        return callback;
    }

    protected MainActivity getMainActivity() {
        Activity activity = getActivity();
        return (activity instanceof MainActivity) ? (MainActivity) activity : null;
    }

    protected String getSubtitle() {
        return subtitle;
    }

    protected Drawable getIconDrawable(int resource) {
        if (drawableProvider == null)
            drawableProvider = new DrawableProvider(getMainActivity());
        return drawableProvider.getIconDrawable(resource);
    }

    /**
     * Also requires isAdded before rebuilding, but the result reports only whether an activity
     * exists, so it can be true with nothing rebuilt.
     */
    protected boolean refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            PopupMenu actionBarMenu = new PopupMenu(getActivity(), null);
            onCreateOptionsMenu(actionBarMenu.getMenu(), activity.getMenuInflater());
        }
        return activity != null;
    }

    protected boolean closeFragment() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.closeFragment(this);
        return false;
    }

    /**
     * Goes through the activity's dispatchRequest, whereas the one-argument performRequest goes
     * through the activity's performRequest with null parameters.
     */
    public boolean performRequest(ActionRequest request, Bundle actionParams) {
        MetaTraderBaseActivity activity = getMainActivity();
        return (activity != null) && activity.dispatchRequest(request, actionParams);
    }

    protected boolean showToast(String message, int duration) {
        return Notifier.showToast(getActivity(), message, duration);
    }

    /**
     * Only asks the activity's checkRequest; nothing is performed here.
     */
    protected boolean performRequestFromActivity(ActionRequest request) {
        MetaTraderBaseActivity activity = getMainActivity();
        return (activity != null) && activity.checkRequest(request);
    }

    public final void setCallback(ActionBarCallback callback) {
        this.callback = callback;
    }

    public void onHide() {
    }

    /**
     * Restores the same resources the fields start with and notifies the activity.
     */
    protected final void useDefaultActionBar() {
        setActionBarColors(R.drawable.actionbar_background, R.color.nav_bar_background);
    }

    /**
     * Notifies MainActivity immediately so the toolbar and navigation bar restyle while the screen
     * is visible.
     */
    protected final void setActionBarColors(int actionBar, int navBar) {
        actionBarBackground = actionBar;
        navBarBackground = navBar;
        registerWithActivity();
    }

    /**
     * The stored subtitle must be updated before the title is resent, because setTitle picks its
     * gravity from it: with centeredTitle and title "Quotes", setSubtitle("EURUSD") makes setTitle
     * resend "Quotes" with 13 instead of CENTER. An empty or null title is not resent.
     */
    protected final void setSubtitle(String title) {
        if (callback != null)
            callback.setSubtitle(title, centeredTitle ? Gravity.CENTER : 13);
        subtitle = title;
        if (this.title != null && !this.title.isEmpty())
            setTitle(this.title);
    }

    protected void setTitleRes(int resource) {
        setTitle(getString(resource));
    }

    protected void setTitleResource(int resource) {
        setTitleRes(resource);
    }

    protected void setToolbarBackground(int actionBar, int navBar) {
        setActionBarColors(actionBar, navBar);
    }

    /** Shows the toolbar and rebuilds its menu. */
    protected void updateToolbar() {
        showToolbar();
        refreshOptionsMenu();
    }

    protected boolean navigateBack() {
        MetaTraderBaseActivity activity = getMainActivity();
        return (activity != null) && activity.navigateBack();
    }

    protected boolean showScreen(ActionRequest request, Bundle params) {
        MetaTraderBaseActivity activity = getMainActivity();
        return (activity != null) && activity.showScreen(request, params);
    }

    /** Shows the requested screen in place of this one. */
    protected boolean replaceScreen(ActionRequest request, Bundle params) {
        // The current fragment is closed first, so the result reflects only showScreen.
        closeFragment();
        return showScreen(request, params);
    }

    /** The screen's name; fragments give it as getScreenName or, the older ones, as getTitle. */
    public String getTitle() {
        return getScreenName();
    }

    /**
     * Defaults to the simple class name, which getTitle also returns unless a subclass overrides
     * either method.
     */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    protected final void setTitle(String title) {
        if (callback != null) {
            if (centeredTitle && !TextUtils.isEmpty(subtitle))
                callback.setTitle(title, 13);
            else
                callback.setTitle(title, Gravity.CENTER);
        }
        this.title = title;
    }

    protected void hideToolbar() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.hideToolbar();
    }

    protected boolean openFragment(Fragment fragment, Bundle arguments) {
        MetaTraderBaseActivity activity = getMainActivity();
        return (activity != null) && activity.openFragment(fragment, arguments);
    }

    @Override
    public void onCreate(Bundle savedState) {
        setHasOptionsMenu(true);
        super.onCreate(savedState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        addMenuItems(menu, inflater);
        if (callback != null)
            callback.createOptionsMenu(menu, inflater);
        menu.clear();
    }

    public void onShow() {
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // setTitle(null) runs first, so setSubtitle(null) sees no title and does not resend one;
        // titles set before start are lost.
        setTitle(null);
        setSubtitle(null);
        registerWithActivity();
        Activity activity = getActivity();
        if (activity != null) {
            // Tablets keep whatever orientation they have; phones get the one passed to the
            // constructor.
            if (!DeviceUtils.isTablet())
                activity.setRequestedOrientation(orientation);
            subtitle = null;
        }
        refreshOptionsMenu();
    }

    protected boolean performRequest(ActionRequest actionRequest) {
        return performRequestInternal(actionRequest, null);
    }

    /**
     * Returns false without a MainActivity; otherwise the activity's own result.
     */
    protected boolean performRequestInternal(ActionRequest actionRequest, Bundle actionParams) {
        MetaTraderBaseActivity activity = getMainActivity();
        return (activity != null) && activity.performRequest(actionRequest, actionParams);
    }

    protected void showToolbar() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.showToolbar();
    }

    public void addMenuItems(Menu menu, MenuInflater menuInflater) {
    }

    // is activity busy
    protected boolean isActivityBusy() {
        MainActivity activity = getMainActivity();
        return activity != null && activity.isBusy();
    }

    // can handle back action
    public boolean hasBackAction() {
        return false;
    }

    @Override
    public void registerForContextMenu(View view) {
        // Replaces the Fragment default registration, so long-presses reach dispatchContextMenu
        // instead of the activity's floating menu.
        view.setOnCreateContextMenuListener(contextMenuListener);
    }

    protected void showActionBarMenu() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.showActionBarMenu();
    }

    /**
     * With no anchor, the popup is placed on the fragment's root view, offset up by its height,
     * and nothing happens if that view is missing. With an anchor, the content is measured
     * unconstrained to learn its width, and ofsY is 8 passed through dpToPx. Then x is anchor
     * width minus popup width minus ofsY, and y is ofsY minus anchor height. For example, an
     * anchor of 100×40 px, a popup 300 px wide and ofsY of 24 px give x = −224 and y = −16. With
     * no popup or content, x is the anchor width and y is minus its height.
     */
    public void showPopup(PopupWindow popup, View view) {
        BaseActivity baseActivity = getMainActivity();
        if (baseActivity == null)
            return;
        int ofsX = 0;
        int ofsY = 0;

        // show popup
        if (view == null) {
            view = getView();
            if (view != null)
                baseActivity.showPopup(popup, view, 0, -view.getHeight());
            return;
        }

        if (popup != null) {
            // content view
            View menu = popup.getContentView();
            if (menu != null) {
                // measure offset
                menu.measure(0, 0);
                ofsX = menu.getMeasuredWidth();
                float density = 8.0f;
                ofsY = (int) DeviceUtils.dpToPx(density);
            }
        }

        // show popup
        baseActivity.showPopup(popup, view, -ofsX + view.getWidth() - ofsY, ofsY - view.getHeight());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
