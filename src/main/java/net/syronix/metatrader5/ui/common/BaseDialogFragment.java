/*
 * Runs one screen either as a real dialog or embedded as a plain fragment inside MainActivity, and
 * in the embedded case an ActionBarCallback stands in for the title bar. Title, subtitle, colors
 * and menus go either to the dialog's own views or to the callback, and style changes are pushed
 * to MainActivity through updateFragmentStyle. onStart resets the title and subtitle, registers
 * the style and rebuilds the options menu. onViewCreated strips the dialog window's chrome and
 * routes Back to onBackKey. Helpers that call into MainActivity check for it first and do nothing
 * or return false when the host is another activity.
 */
package net.syronix.metatrader5.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import net.syronix.common.ui.ActionBarCallback;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.DrawableProvider;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.Journal;
import net.syronix.tools.Notifier;

import unnamed.DeviceUtils;
import unnamed.FragmentCallback;

/**
 * Subclasses supply getTitle and may add menu items through addMenuItems or react to Back through
 * onBackKey.
 */
public abstract class BaseDialogFragment extends DialogFragment implements Parcelable {
    /**
     * Default style resources reported to MainActivity; setColors replaces both
     * actionBarBackground and color together.
     */
    private int actionBarBackground = R.drawable.actionbar_background;
    /**
     * Installed in onCreate on phones when still null, so on tablets it stays null unless
     * setCallback is called; while null, title, subtitle and menu calls only touch the dialog.
     */
    private ActionBarCallback callback;
    private int color = R.color.blue_3;
    /**
     * Created on first getIconDrawable and bound to whatever getMainActivity returned at that
     * moment, which may be null.
     */
    private DrawableProvider drawableProvider = null;

    public BaseDialogFragment() {
    }

    protected void setSubtitleRes(int resource) {
        setSubtitle(getString(resource));
    }

    /**
     * In dialog mode the subtitle is dropped; embedded, it goes to the callback only.
     */
    protected final void setSubtitle(String title) {
        if (getDialog() != null)
            return;
        if (callback != null)
            callback.setSubtitle(title, 13);
    }

    protected void setTitleRes(int resource) {
        setTitle(getString(resource));
    }

    /**
     * In dialog mode the title is written into back_button when that view is a TextView, then also
     * sent to the callback; if the dialog's view does not exist yet it returns early and the
     * callback is not updated either.
     */
    protected final void setTitle(String title) {
        if (getDialog() != null) {
            final View parent = getView();
            if (parent == null)
                return;
            View button = parent.findViewById(R.id.back_button);
            if (button instanceof TextView)
                ((TextView)button).setText(title);
        }
        if (callback != null)
            callback.setTitle(title, Gravity.CENTER);
    }

    protected void hideToolbar() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.hideToolbar();
    }

    protected void hideActionBar() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.showToolbar();
    }

    public void hideDialogs() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.showActionBarMenu();
    }

    protected boolean isActivityBusy() {
        MainActivity activity = getMainActivity();
        return activity != null && activity.isBusy();
    }

    /**
     * Tablets dismiss directly; other devices go through closeDialog, which dismisses only when a
     * dialog exists and otherwise asks MainActivity to remove the fragment.
     */
    protected void dismissOrHide() {
        if (DeviceUtils.isTablet())
            dismiss();
        else
            closeDialog();
    }

    public int getActionBarBackground() {
        return actionBarBackground;
    }

    public MainActivity getMainActivity() {
        Activity activity = getActivity();
        return (activity instanceof MainActivity) ? (MainActivity)activity : null;
    }

    public int getNavBarColor() {
        return color;
    }

    protected Drawable getIconDrawable(int resource) {
        if (drawableProvider == null)
            drawableProvider = new DrawableProvider(getMainActivity());
        return drawableProvider.getIconDrawable(resource);
    }

    /**
     * Rebuilds the menu by running onCreateOptionsMenu on a throwaway PopupMenu's Menu, which is
     * never shown; returns false only when detached from an activity.
     */
    protected boolean showOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            PopupMenu actionBarMenu = new PopupMenu(getActivity(), null);
            onCreateOptionsMenu(actionBarMenu.getMenu(), activity.getMenuInflater());
        }
        return activity != null;
    }

    protected boolean showDialogMessage(String message) {
        return Notifier.showDialog(getActivity(), message);
    }

    public void showMessage(String message) {
        showMessage(message, false);
    }

    public void showMessage(String message, boolean long_duration) {
        MetaTraderBaseActivity activity = getMainActivity();
        if (activity != null)
            activity.showMessage(message, long_duration);
    }

    /**
     * Returns true after dismissing a dialog; when embedded, the result is whatever
     * MainActivity.closeFragment reports, or false without a MainActivity.
     */
    protected boolean closeDialog() {
        if (getDialog() != null) {
            dismiss();
            return true;
        }
        MainActivity activity = getMainActivity();
        return (activity != null) && activity.closeFragment(this);
    }

    protected void onBackKey() {
    }

    @Override
    public void onCreate(Bundle savedState) {
        setHasOptionsMenu(true);
        super.onCreate(savedState);
        // A callback set through setCallback before onCreate is kept, because FragmentCallback is
        // only created when none exists.
        if (!DeviceUtils.isTablet() && callback == null)
            setCallback(new FragmentCallback(this));
    }

    /**
     * Final, so subclasses contribute only through addMenuItems; the callback receives the menu
     * after those items are added.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        addMenuItems(menu, inflater);
        if (callback != null)
            callback.createOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Title and subtitle are reset on every start, so values set before onStart do not survive
        // it.
        setTitle(null);
        setSubtitle(null);
        notifyActivityRegistration();
        MainActivity activity = getMainActivity();
        if (activity != null && !DeviceUtils.isTablet())
            activity.showToolbar();
        // Once started, taps outside never cancel the dialog; a no-op when embedded.
        setCancelOnOutsideTouch(false);
        showOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        // custom header layout
        final Dialog dialog = getDialog();
        // The title feature is removed and the window background made fully transparent, so the
        // fragment's own layout draws its header and frame.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // intercept key presses, if not tablet
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // On phones Back is consumed on both press and release, which keeps the dialog
                    // from cancelling itself, and onBackKey runs once, on release; on tablets the
                    // key is left to default handling.
                    if (!DeviceUtils.isTablet() && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP)
                            onBackKey();
                        return true;
                    }
                    return false;
                }
            });
        }

        // hide base header, if not tablet
        View header = view.findViewById(R.id.title);
        // Phones hide the layout's own title view, which leaves the callback as the title bar.
        if (header != null && !DeviceUtils.isTablet())
            header.setVisibility(View.GONE);
    }

    protected boolean showToast(String message, int duration) {
        return Notifier.showToast(getActivity(), message, duration);
    }

    public abstract String getTitle();

    // notify activity
    private void notifyActivityRegistration() {
        MainActivity activity = getMainActivity();
        if (activity != null)
            activity.updateFragmentStyle(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An IllegalStateException from the FragmentManager (for example when showing after state has
     * been saved) is logged, so show can silently do nothing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            Journal.debug("BaseDialogFragment.show IllegalStateException: " + " fragment=" + getClass().getSimpleName() + " tag=" + tag + " msg=" + ex.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    protected void setCancelOnOutsideTouch(boolean cancel) {
        final Dialog dialog = getDialog();
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(cancel);
    }

    public final void setCallback(ActionBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Notifies MainActivity at once so a visible screen is restyled immediately.
     */
    protected final void setColors(int actionBar, int color) {
        actionBarBackground = actionBar;
        this.color = color;

        notifyActivityRegistration();
    }

    public void addMenuItems(Menu menu, MenuInflater menuInflater) {
    }
}
