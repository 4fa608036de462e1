/*
 * Base dialog fragment that plugs into a Hilt component and drives a toolbar found in its view.
 * Attaching wraps the context and injects a popup host and a position copier once. onViewCreated
 * later hands the popup host and a menu provider to the toolbar and, when the parent is a
 * NavHostFragment, builds a navigation listener. Options menus are routed to the toolbar, and
 * onDestroyView detaches the navigation listener and drops the view references.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import net.syronix.channels.Toolbar;
import net.syronix.metatrader5.R;

public abstract class ToolbarFragment2 extends BaseDialogFragment implements ComponentManagerHolder {
    public InflaterContextWrapper componentContext;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ComponentManager componentManager;
    public PopupHost popupManager;
    public PositionCopier statusProvider;
    public Toolbar toolbar;
    public AuthManager navListener;
    /**
     * Taken from the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * even without a base context.
     */
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    /**
     * Guards injection, since both onAttach overloads call injectFragment and androidx runs the
     * Activity overload from the Context one.
     */
    public boolean injected = false;
    public final FragmentMenuHandler menuProvider = new FragmentMenuHandler(this, (byte) 0);

    /**
     * Hook for subclasses to fill the options menu; adds nothing by default.
     */
    public void addMenuItems(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper componentContext = this.componentContext;
        // A reattach is allowed only to the activity behind the existing wrapper, because that
        // wrapper and the injected objects are reused.
        Preconditions.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection so that getContext() already returns it.
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the framework would never call onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is emptied, filled by the subclass, given to the toolbar, then emptied again,
        // so the caller's menu is left empty whatever the subclass added.
        menu.clear();
        addMenuItems(menu, inflater);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.updateMenu(menu);
        }
        menu.clear();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AuthManager navListener = this.navListener;
        // The pending callback is dropped and the destination listener is removed from the
        // NavController, so navigation events stop reaching a destroyed view.
        if (navListener != null) {
            navListener.pending = null;
            NavController controller = (NavController) navListener.client;
            if (controller != null) {
                controller.removeOnDestinationChangedListener((ToolbarBackListener) navListener.store);
            }
        }
        // Clearing these leaves no view-bound objects between views; onViewCreated rebuilds them.
        this.navListener = null;
        this.toolbar = null;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get an InflaterContextWrapper tied to this fragment rather than the plain
        // host context.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            // A throwaway PopupMenu supplies an empty menu just to run onCreateOptionsMenu and
            // refresh the toolbar items. This happens only while attached.
            onCreateOptionsMenu(new PopupMenu(activity, null).getMenu(), activity.getMenuInflater());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test skips the lock once the manager exists, and
        // the locked test keeps two threads from creating two managers.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The toolbar is optional; without one, no popup, menu or navigation wiring happens.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            // popupManager is already injected here because onAttach runs before onViewCreated.
            toolbar.setPopupManager(this.popupManager);
            toolbar.setMenuProvider(this.menuProvider);
            Fragment hostFragment = getParentFragment();
            if (hostFragment instanceof NavHostFragment) {
                NavController navController = NavControllerLocator.findNavController(this);
                int containerId = hostFragment.getId();
                View drawerView = requireActivity().findViewById(R.id.drawer_layout);
                // A drawer session is passed only when the drawer view is a SessionHandle and this
                // fragment sits in the content container; in content_bottom it gets null.
                SessionHandle session = drawerView instanceof SessionHandle && containerId == R.id.content ? (SessionHandle) drawerView : null;
                this.navListener = new AuthManager(toolbar, containerId, navController, session);
                this.navListener.pending = new TaggedCallback(this, (byte) 6);
            }
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before attach, with no base context and the fix flag off, this returns null instead of
        // building a wrapper around null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    public final void ensureContextWrapper() {
        // Built once and reused across attaches; onAttach(Activity) checks that the activity still
        // matches.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ApplicationComponent component = (ApplicationComponent) (GeneratedComponent) generatedComponent();
            // Fails with NullPointerException if the component is null.
            component.getClass();
            AppComponent appComponent = component.appComponent;
            this.popupManager = (PopupHost) appComponent.popupHostProvider.get();
            this.statusProvider = appComponent.positionCopier();
        }
    }
}
