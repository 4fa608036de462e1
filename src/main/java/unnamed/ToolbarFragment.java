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
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.WeakHashMap;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;

/**
 * Fragment with a toolbar.
 */

public abstract class ToolbarFragment extends androidx.fragment.app.b
        implements DeferredScreen
{
    public String                title;
    public String                subtitle;
    public FragmentHolder        viewModelFactory;
    public PopupHost             popupManager;
    public Builder               toolbarNavigator;
    public boolean               largeTitle;
    public byte                  requestedOrientation;
    public ActionSheetDialog2 popupMenu;
    public FragmentMenuHandler menuProvider;
    public Toolbar toolbar;
    public ContextMenuListener     inputHandler;
    public ThemeHelper stateSaver;
    public boolean                 menuEnabled;
    public View.OnLayoutChangeListener  layoutChangeListener;
    
    public ToolbarFragment() {
        this(null);
        inputHandler = new ContextMenuListener(this);
        layoutChangeListener = new SwitchableLayoutListener(this, (byte) 0);
        menuProvider = new FragmentMenuHandler(this, (byte) 1);
        largeTitle = false;
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    
    public ToolbarFragment(int layoutId) {
        this(null);
        inputHandler = new ContextMenuListener(this);
        layoutChangeListener = new SwitchableLayoutListener(this, (byte) 0);
        menuProvider = new FragmentMenuHandler(this, (byte) 1);
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        largeTitle = false;
    }
    
    public ToolbarFragment(Object layoutId) {
        this(null);
        inputHandler = new ContextMenuListener(this);
        layoutChangeListener = new SwitchableLayoutListener(this, (byte) 0);
        menuProvider = new FragmentMenuHandler(this, (byte) 1);
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        largeTitle = true;
    }

    // Base constructor; the marker only selects this overload
    public ToolbarFragment(ConstructorMarker marker) {}

    public boolean isEdgeToEdgeEnabled() {
        return !DisplayUtils2.isEdgeToEdgeSupported;
    }

    public abstract String getScreenTag();

    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {}

    public boolean updateOptionsMenu() {
        FragmentActivity activity = t();
        if (activity != null && F()) {
            if (toolbar != null) {
                Context context = toolbar.getContext();
                MenuInflater inflater = new MenuInflater(context);
                Menu menu = new PopupMenu(context, null).getMenu();
                ToolbarMenuCallback callback = toolbar.menuCallback;
                if (callback != null) {
                    callback.onCreateMenu(menu, inflater);
                    toolbar.applyMenu(menu);
                }
            }
        }
        return activity != null;
    }

    public final void setTitle2(String title) {
        if (toolbar != null) {
            if (largeTitle && !TextUtils.isEmpty(subtitle)) {
                toolbar.setTitleWithSize(13, title);
            } else {
                toolbar.setTitleWithSize(17, title);
            }
        }

        this.title = title;
    }

    public final void setTitleResource(int resId) {
        setTitle2(this.z(resId));
    }

    public final void setSubtitle(String subtitle) {
        if (toolbar != null) {
            int size = largeTitle ? 17 : 13;
            TextView view = toolbar.getSubTitleView();
            if (view != null) {
                view.setText(subtitle);
                if (!DisplayUtils2.isEdgeToEdgeSupported) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
                view.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
            }
        }

        this.subtitle = subtitle;
        if (title != null && !title.isEmpty()) {
            setTitle2(title);
        }
    }

    public void afterTextChanged(Editable editable) {
        updateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        Z = true;
        Configuration config = y().getConfiguration();
        if (config != null) {
            config.orientation = configuration.orientation;
        }
    }

    public boolean showPopup(FragmentContextMenu menu, PopupCallback provider) {
        FragmentActivity activity = t();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ((PopupPresenter) popupManager).dismissAll();
            if (popupMenu != null) {
                popupMenu.dismiss();
            }

            ActionSheetDialog2 dialog = new ActionSheetDialog2(activity);
            CharSequence title = menu.headerTitle;
            if (title == null) {
                title = "";
            }

            View view = menu.headerView;
            if (view != null) {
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

            dialog.setOnDismissListener(new DismissListener2(this, dialog, provider, (byte) 0));
            popupMenu = dialog;
            dialog.show();
            return dialog.isShowing();
        } else {
            return false;
        }
    }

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
                View anchor = J0;
                if (anchor != null) {
                    ((PopupPresenter) popupManager).showAt(popup, anchor, 0, -anchor.getHeight());
                }
            }
        }
    }

    public final void showToastResource(int resId) {
        showToast(z(resId));
    }

    public final void showToast(String message) {
        try {
            Toast toast = Toast.makeText(t(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final MainActivity getMainActivity() {
        FragmentActivity activity = t();
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        } else {
            return null;
        }
    }

    public final void lockNavigation() {
        if (t() instanceof MainScreen) {
            ((MainActivity)(MainScreen) t()).lockNavigation();
        }
    }

    @Override
    public void b0() {
        Z = true;
        setTitle2(null);
        setSubtitle(null);

        if (t() instanceof MainScreen) {
            MainActivity activity = (MainActivity)(MainScreen) t();
            if (!DisplayUtils2.isEdgeToEdgeSupported) {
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

        Activity activity = t();
        if (activity != null) {
            if (!DisplayUtils2.isEdgeToEdgeSupported) {
                activity.setRequestedOrientation(requestedOrientation);
            }

            subtitle = null;
        }

        updateOptionsMenu();
    }

    @Override
    public void d0(View view, Bundle bundle) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setPopupManager(popupManager);
            toolbar.setMenuProvider(menuProvider);
            androidx.fragment.app.b parent = v;
            if (parent instanceof NavHostFragment) {
                a03 navController = NavControllerLocator.findNavController(this);
                View findViewById = h0().findViewById(R.id.drawer_layout);
                toolbarNavigator = new Builder(
                        toolbar,
                        parent.w,
                        navController,
                        (findViewById instanceof SessionHandle && parent.w == R.id.content) ? (SessionHandle) findViewById : null
                );
            }
        }

        view.addOnLayoutChangeListener(layoutChangeListener);

        if (isEdgeToEdgeEnabled()) {
            InsetsPadding insets = new InsetsPadding(
                    false, true, false, false);
            WeakHashMap views = o45.a;
            InsetsHelper.applyInsetsPadding(view, insets);
        }
    }

    @Override
    public void R() {
        Z = true;
        ((PopupPresenter) popupManager).dismissAll();
        View view = J0;
        if (view != null) {
            view.removeOnLayoutChangeListener(layoutChangeListener);
        }

        if (toolbarNavigator != null) {
            a03 controller = (a03) toolbarNavigator.navController;
            if (controller != null) {
                controller.h((DestinationChangeListener) toolbarNavigator.destinationListener);
            }
        }
        toolbarNavigator = null;
        toolbar = null;
    }

    @Override
    public void c0() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        Z = true;
        ((PopupPresenter) popupManager).dismissAll();
    }

    @Override
    public void a0(Bundle bundle) {
        ThemeHelper.clearOversizedBundle(bundle);
    }

    @Override
    public void K(Activity activity) {
        Z = true;
        Preconditions3.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public void L(Context context) {
        super.L(context);
        initContextWrapper();
        injectDependencies();
    }

    public volatile ComponentManager componentManager;
    public InflaterContextWrapper componentContext;
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void N(Bundle bundle) {
        try {
            super.N(bundle);
        } catch (Throwable exception) {
            BodyReaderHelper.logError("Can't create fragment: " + "[" + getScreenTag() + ": " + getClass().getName() + "]", exception);
            return;
        }

        n0();
    }

    @Override
    public final void O(Menu menu, MenuInflater inflater) {
        onCreateMenuItems(menu, inflater);
    }

    @Override
    public LayoutInflater T(Bundle bundle) {
        LayoutInflater inflater = super.T(bundle);
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (componentContext == null) {
            Context context = super.v();
            componentContext = new InflaterContextWrapper(context, this);
            contextReady = ContextRetention.shouldKeepContext(super.v());
        }
    }

    @Override
    public final ViewModelFactory h() {
        return ViewModelFactories.create(this, super.h());
    }

    @Override
    public void X() {
        String className = getClass().getName();
        CrashReporter.onFragmentState(System.identityHashCode(this), className, "PAUSED");
        Z = true;
    }

    @Override
    public void Z() {
        Z = true;
        String className = getClass().getName();
        CrashReporter.onFragmentState(System.identityHashCode(this), className, "RESUMED");
    }

    public void injectDependencies() {
        if (!injected) {
            injected = true;
            ToolbarFragmentEntryPoint entryPoint = (ToolbarFragmentEntryPoint) generatedComponent();
            ApplicationComponent component = ((FragmentComponent) entryPoint).applicationComponent;
            viewModelFactory = (FragmentHolder) component.fragmentHolderProvider.get();
            popupManager = (PopupHost) component.popupHostProvider.get();
            stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public Context v() {
        if (super.v() == null && !contextReady) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }
}
