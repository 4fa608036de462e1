/*
 * Base for screens that drive a toolbar and its menus. When the view is created, it finds a
 * toolbar (its own, a dialog container's, or the main activity's), installs its menu provider and
 * popup manager, and remembers the menu it displaced. onDestroyView hands that menu back. Title
 * and subtitle are stored and reapplied with sizes that depend on large-title mode. Context menus
 * are shown as action sheets or anchored popups, and onStart sets the orientation on phones. Both
 * onAttach overloads build the Hilt wrapping context and inject the popup host and other helpers
 * once, so attach must precede any popup call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.common.JetpackDialogFragment;

/**
 * Fragment with a toolbar.
 */

public abstract class ToolbarFragment extends Fragment
        implements ComponentManagerHolder
{
    /**
     * Stored so onStart and setSubtitle can reapply it after the toolbar is found or the subtitle
     * changes.
     */
    public String                title;
    /**
     * setTitle2 reads it to pick the title size in large-title mode. onStart clears it.
     */
    public String                subtitle;
    public FragmentHolder        viewModelFactory;
    /**
     * Injected on attach and always used as a PopupPresenter. It is null before attach.
     */
    public PopupHost             popupManager;
    /**
     * Built only for a screen hosted directly by a NavHostFragment. onDestroyView removes its
     * destination listener and drops it.
     */
    public Builder               toolbarNavigator;
    public boolean               largeTitle;
    /**
     * Applied in onStart, and only on non-tablet devices.
     */
    public byte                  requestedOrientation;
    /**
     * The action sheet most recently shown by showPopup. A new popup, a configuration change or
     * onStop dismisses it.
     */
    public ActionSheetDialog2 popupMenu;
    public FragmentMenuHandler menuProvider;
    public Toolbar toolbar;
    public ContextMenuListener     inputHandler;
    public ThemeHelper stateSaver;
    public boolean                 menuEnabled;
    public boolean                 menuShownAsSheet;
    public View.OnLayoutChangeListener  layoutChangeListener;
    // the menu that the shared toolbar (a tablet's main one) showed before this screen's
    public MenuProvider            previousMenuProvider;
    
    /**
     * Phone screens built this way are held in portrait, with a normal title.
     */
    public ToolbarFragment() {
        this(null);
        inputHandler = new ContextMenuListener(this);
        layoutChangeListener = new SwitchableLayoutListener(this, (byte) 0);
        menuProvider = new FragmentMenuHandler(this, (byte) 1);
        largeTitle = false;
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    
    /**
     * This overload lets the user's rotation setting decide orientation and keeps a normal title.
     */
    public ToolbarFragment(int layoutId) {
        this(null);
        inputHandler = new ContextMenuListener(this);
        layoutChangeListener = new SwitchableLayoutListener(this, (byte) 0);
        menuProvider = new FragmentMenuHandler(this, (byte) 1);
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        largeTitle = false;
    }
    
    /**
     * Like the int overload, but in large-title mode, which swaps the title and subtitle text
     * sizes.
     */
    public ToolbarFragment(Object layoutId) {
        this(null);
        inputHandler = new ContextMenuListener(this);
        layoutChangeListener = new SwitchableLayoutListener(this, (byte) 0);
        menuProvider = new FragmentMenuHandler(this, (byte) 1);
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        largeTitle = true;
    }

    // Base constructor; the marker only selects this overload
    public ToolbarFragment(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    /**
     * Phones only. On tablets, onViewCreated adds no top inset padding.
     */
    public boolean isEdgeToEdgeEnabled() {
        return !DeviceUtils.isTablet();
    }

    /**
     * Used in the error logged when onCreate fails.
     */
    public abstract String getScreenTag();

    /**
     * Subclasses add their items here. onCreateOptionsMenu is final and only delegates to this
     * hook.
     */
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {}

    /**
     * A toolbar menu item was chosen; it is handled as an options item of this fragment.
     */
    public boolean handleMenuItem(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the toolbar menu. It takes an empty menu from a throwaway PopupMenu, has the
     * toolbar's current provider fill it, then hands it to toolbar.populateMenu. Nothing happens
     * without an activity, an added fragment, a toolbar and a provider. The result is true
     * whenever an activity exists, even if nothing was rebuilt.
     */
    public boolean updateOptionsMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            if (toolbar != null) {
                Context context = toolbar.getContext();
                MenuInflater inflater = new MenuInflater(context);
                Menu menu = new PopupMenu(context, null).getMenu();
                MenuProvider callback = toolbar.menuProvider;
                if (callback != null) {
                    callback.onCreateMenu(menu, inflater);
                    toolbar.populateMenu(menu);
                }
            }
        }
        return activity != null;
    }

    public final void setTitle2(String title) {
        if (toolbar != null) {
            // For example, a large-title screen with subtitle "EURUSD" gets size 13. The same
            // screen without a subtitle, or any normal screen, gets 17.
            if (largeTitle && !TextUtils.isEmpty(subtitle)) {
                toolbar.setTitle(13, title);
            } else {
                toolbar.setTitle(17, title);
            }
        }

        // Kept even without a toolbar, so onStart can apply it once one is found.
        this.title = title;
    }

    public final void setTitleResource(int resId) {
        setTitle2(getString(resId));
    }

    public final void setSubtitleResource(int resId) {
        setSubtitle(getString(resId));
    }

    public final void setSubtitle(String subtitle) {
        if (toolbar != null) {
            // This is the reverse of the title rule: 17 in large-title mode, 13 otherwise. The
            // size is applied in dip, on phones only.
            int size = largeTitle ? 17 : 13;
            TextView view = toolbar.getSubTitleView();
            if (view != null) {
                view.setText(subtitle);
                if (!DeviceUtils.isTablet()) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
                // A null subtitle hides the view completely. An empty string leaves it visible and
                // blank.
                view.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
            }
        }

        this.subtitle = subtitle;
        // Reapplies the title, because its size depends on whether a subtitle is now present.
        if (title != null && !title.isEmpty()) {
            setTitle2(title);
        }
    }

    public void afterTextChanged(Editable editable) {
        // Editing text refreshes the menu, so items can follow the typed input.
        updateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Any open action sheet is closed before the new configuration is handled.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        super.onConfigurationChanged(configuration);
        // The new orientation is copied into the resources' configuration object as well.
        Configuration config = getResources().getConfiguration();
        if (config != null) {
            config.orientation = configuration.orientation;
        }
    }

    /**
     * Shows the menu as an action sheet and returns whether it is actually showing. It returns
     * false at once if the activity is missing, finishing or destroyed. Any open popups and the
     * previous sheet are closed first, so only one is visible.
     */
    public boolean showPopup(FragmentContextMenu menu, DismissCallback provider) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ((PopupPresenter) popupManager).dismissAll();
            if (popupMenu != null) {
                popupMenu.dismiss();
            }

            ActionSheetDialog2 dialog = new ActionSheetDialog2(activity);
            CharSequence title = menu.headerTitle;
            // A missing header title becomes an empty title rather than null.
            if (title == null) {
                title = "";
            }

            View view = menu.headerView;
            if (view != null) {
                // A header view takes priority over plain title text.
                dialog.setHeaderView(view, 0, title);
            } else {
                dialog.setTitles(title, null);
            }

            dialog.setMenu(
                    menu,
                    new MenuItemCallback((byte) 6),
                    new MenuItemCallback((byte) 7),
                    new MenuItemCallback((byte) 7),
                    new Dispatcher4(this, (byte) 2)
            );

            // The sheet is remembered in popupMenu so later calls and lifecycle events can dismiss
            // it.
            dialog.setOnDismissListener(new DismissListener2(this, dialog, provider, (byte) 0));
            popupMenu = dialog;
            dialog.show();
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Runs only inside MainActivity. With an anchor, the popup's content is measured unconstrained
     * and placed with its right edge near the anchor's right edge, shifted up by the anchor's
     * height. For example, content 200 wide, anchor 48×48 and padding p give x = -152 - p and y =
     * -48 + p. Without content, x is the anchor width and y minus its height. Without an anchor,
     * the fragment's root view is used at x 0, y minus its height.
     */
    public final void showPopupAnchored(AnchoredPopup popup, View view) {
        if (getMainActivity() != null) {
            int width = 0;
            int padding = 0;

            if (view != null) {
                View contentView = popup.getContentView();
                if (contentView != null) {
                    contentView.measure(0, 0);
                    width = contentView.getMeasuredWidth();
                    padding = (int) DisplayUtils2.dpToPxCached(8.0f);
                }

                ((PopupPresenter) popupManager).showAt(popup, view, -width + view.getWidth() - padding, -view.getHeight() + padding);
            } else {
                View anchor = getView();
                if (anchor != null) {
                    ((PopupPresenter) popupManager).showAt(popup, anchor, 0, -anchor.getHeight());
                }
            }
        }
    }

    /**
     * The string resId with its format arguments filled in from args.
     */
    public final String formatString(Object[] args, int resId) {
        // args are passed as the format arguments of getString.
        return getString(resId, args);
    }

    public final void showToastResource(int resId) {
        showToast(getString(resId));
    }

    public final void showToast(String message) {
        // Any exception while making or showing the toast is printed and not rethrown.
        try {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Null when the fragment is detached or hosted by another activity type.
     */
    public final MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        } else {
            return null;
        }
    }

    // the activity the screen is shown in, for its toasts and dialogs
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Does nothing outside MainActivity.
     */
    public final void lockNavigation() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).lockNavigation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // the screen's own title (one set in onViewCreated too) replaces what the toolbar showed
        setTitle2(title);
        // Clears both the stored subtitle and the subtitle view, reapplying the title at its
        // no-subtitle size.
        setSubtitle(null);

        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            // On phones, the main activity's overlay view is hidden and marked hidden while this
            // screen starts.
            if (!DeviceUtils.isTablet()) {
                OverlayController overlay = activity.overlayController;
                if (overlay != null) {
                    View overlayView = overlay.view;
                    if (overlayView != null) {
                        overlayView.setVisibility(View.GONE);
                        overlay.hidden = true;
                    }
                }
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            if (!DeviceUtils.isTablet()) {
                activity.setRequestedOrientation(requestedOrientation);
            }

            subtitle = null;
        }

        // The menu is rebuilt each time the screen starts, after the title is in place.
        updateOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // A screen whose layout has no toolbar of its own uses its dialog's (the tablet's dialog
        // container), else the main activity's.
        Fragment dialog = getParentFragment() != null ? getParentFragment().getParentFragment() : null;
        if (toolbar == null && dialog instanceof JetpackDialogFragment)
            toolbar = (Toolbar) dialog.requireView().findViewById(R.id.toolbar);
        if (toolbar == null && getMainActivity() != null)
            toolbar = getMainActivity().getToolbarController();
        if (toolbar != null) {
            toolbar.setPopupManager(popupManager);
            // The displaced provider is remembered only when it differs from this screen's, so a
            // provider that is already installed does not overwrite it.
            if (toolbar.menuProvider != menuProvider)
                previousMenuProvider = toolbar.menuProvider;
            toolbar.setMenuProvider(menuProvider);
            Fragment parent = getParentFragment();
            if (parent instanceof NavHostFragment) {
                NavController navController = NavHostFragment.findNavController(this);
                View drawerLayout = requireActivity().findViewById(R.id.drawer_layout);
                // The Builder gets the toolbar, the container id and the nav controller. It also
                // gets the drawer layout, but only for a screen in the R.id.content container
                // whose drawer is a SessionHandle.
                toolbarNavigator = new Builder(
                        toolbar,
                        parent.getId(),
                        navController,
                        (drawerLayout instanceof SessionHandle && parent.getId() == R.id.content) ? (SessionHandle) drawerLayout : null
                );
            }
        }

        // Removed again in onDestroyView, so a destroyed view does not keep calling back into this
        // fragment.
        view.addOnLayoutChangeListener(layoutChangeListener);

        if (isEdgeToEdgeEnabled()) {
            // Only the top edge is padded: by the system bars' inset, on top of the view's own
            // padding, so repeated insets do not pile up.
            int baseTop = view.getPaddingTop();
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), baseTop + bars.top, v.getPaddingRight(), v.getPaddingBottom());
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((PopupPresenter) popupManager).dismissAll();
        View view = getView();
        if (view != null) {
            view.removeOnLayoutChangeListener(layoutChangeListener);
        }

        if (toolbarNavigator != null) {
            NavController controller = (NavController) toolbarNavigator.navController;
            if (controller != null) {
                controller.removeOnDestinationChangedListener((NavController.OnDestinationChangedListener) toolbarNavigator.destinationListener);
            }
        }
        toolbarNavigator = null;
        // A screen leaving a shared toolbar (a tablet's pane) gives its menu back to the screen
        // shown before it, while that one is still shown.
        if (toolbar != null && toolbar.menuProvider == menuProvider && previousMenuProvider instanceof FragmentMenuHandler
                && ((FragmentMenuHandler) previousMenuProvider).fragment instanceof ToolbarFragment
                && ((FragmentMenuHandler) previousMenuProvider).fragment.getView() != null) {
            toolbar.setMenuProvider(previousMenuProvider);
            ((ToolbarFragment) ((FragmentMenuHandler) previousMenuProvider).fragment).updateOptionsMenu();
        }
        // Dropped so later title or subtitle calls only store their text until a new view finds a
        // toolbar.
        toolbar = null;
    }

    @Override
    public void onStop() {
        // The action sheet is closed before the stop, and the remaining popups after it.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        super.onStop();
        ((PopupPresenter) popupManager).dismissAll();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // This override only trims the bundle through ThemeHelper.clearOversizedBundle.
        ThemeHelper.clearOversizedBundle(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must be to the same activity the wrapper was built on, otherwise
        // checkState fails.
        Preconditions.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectDependencies();
    }

    /**
     * Created lazily by generatedComponent with double-checked locking on componentLock. It is
     * volatile so other threads see a fully built manager.
     */
    public volatile ComponentManager componentManager;
    public InflaterContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper after the base context is gone.
     */
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    /**
     * Ensures the providers are read once, although both onAttach overloads inject.
     */
    public boolean injected = false;

    @Override
    public void onCreate(Bundle bundle) {
        // If super.onCreate throws, the error is logged with the screen tag and class name and
        // swallowed. The options-menu flag is then never set.
        try {
            super.onCreate(bundle);
        } catch (Throwable exception) {
            ErrorLogger.logError("Can't create fragment: " + "[" + getScreenTag() + ": " + getClass().getName() + "]", exception);
            return;
        }

        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        onCreateMenuItems(menu, inflater);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around the inflater and this fragment.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids locking once the manager exists. The locked check prevents two
        // managers from being created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    /**
     * Builds the wrapper only on the first call. onAttach's precondition compares against it
     * later.
     */
    public final void initContextWrapper() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new InflaterContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models for this fragment are created through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onPause() {
        String className = getClass().getName();
        // Each pause and resume is recorded under this instance's identity hash and class name.
        // Pause is recorded before super.onPause, resume after super.onResume.
        CrashReporter.onFragmentState(System.identityHashCode(this), className, "PAUSED");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        String className = getClass().getName();
        CrashReporter.onFragmentState(System.identityHashCode(this), className, "RESUMED");
    }

    public void injectDependencies() {
        if (!injected) {
            injected = true;
            // The fragment holder and popup host come from the activity component's environment. A
            // new ThemeHelper is created for each fragment, once.
            AppComponent component = ((ActivityComponent) generatedComponent()).environment;
            viewModelFactory = (FragmentHolder) component.fragmentHolderProvider.get();
            popupManager = (PopupHost) component.popupHostProvider.get();
            stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while there is no base context and contextReady is false. Otherwise it
        // returns the wrapper, building it if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }
}
