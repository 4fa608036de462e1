package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.fragment.NavHostFragment;

import net.syronix.channels.Toolbar;
import net.syronix.metatrader5.R;

/**
 * Base fragment that injects its dependencies once, wraps its context for inflation, and connects
 * an optional toolbar to navigation.
 */
public abstract class ToolbarFragment2 extends BaseDialogFragment implements ComponentManagerHolder {
    public InflaterContextWrapper componentContext;
    public volatile ComponentManager componentManager;
    public PopupManager popupManager;
    public PositionCopier statusProvider;
    public Toolbar toolbar;
    public AuthManager navListener;
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public final FragmentMenuHandler menuProvider = new FragmentMenuHandler(this, (byte) 0);

    public void addMenuItems(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void K(Activity activity) {
        Z = true;
        InflaterContextWrapper componentContext = this.componentContext;
        // Attaching again to a different activity is rejected, because componentContext still
        // wraps the first one.
        Preconditions3.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection so that v() already returns it.
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void L(Context context) {
        super.L(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void N(Bundle bundle) {
        super.N(bundle);
        n0();
    }

    @Override
    public final void O(Menu menu, MenuInflater inflater) {
        // Clearing before and after means the items added here only pass through to the toolbar
        // and never stay in the host menu.
        menu.clear();
        addMenuItems(menu, inflater);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.updateMenu(menu);
        }
        menu.clear();
    }

    @Override
    public final void R() {
        super.R();
        AuthManager navListener = this.navListener;
        if (navListener != null) {
            // The pending callback and the controller listener are dropped with the view, so
            // neither keeps a reference to the destroyed toolbar.
            navListener.pending = null;
            NavController controller = (NavController) navListener.client;
            if (controller != null) {
                controller.removeListener((ToolbarBackListener) navListener.store);
            }
        }
        this.navListener = null;
        this.toolbar = null;
    }

    @Override
    public LayoutInflater T(Bundle bundle) {
        LayoutInflater inflater = super.T(bundle);
        // Views inflated by this fragment get the wrapper context instead of the bare activity.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public void b0() {
        super.b0();
        Activity activity = t();
        if (activity != null && F()) {
            // A throwaway PopupMenu supplies an empty menu just to run O and refresh the toolbar
            // items. This happens only while attached and F() holds.
            O(new PopupMenu(activity, null).getMenu(), activity.getMenuInflater());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile, so a thread that skips the lock
        // still sees a fully built manager.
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
    public void d0(View view, Bundle bundle) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            toolbar.setPopupManager(this.popupManager);
            toolbar.setMenuProvider(this.menuProvider);
            // The navigation listener is set up only when the parent is a NavHostFragment.
            androidx.fragment.app.b hostFragment = this.v;
            if (hostFragment instanceof NavHostFragment) {
                NavController navController = NavControllerLocator.findNavController(this);
                int containerId = hostFragment.w;
                View drawerView = h0().findViewById(R.id.drawer_layout);
                // The drawer is handed over only for the R.id.content container and only when that
                // view is a SessionHandle. Otherwise it is null.
                SessionHandle session = drawerView instanceof SessionHandle && containerId == R.id.content ? (SessionHandle) drawerView : null;
                this.navListener = new AuthManager(toolbar, containerId, navController, session);
                this.navListener.pending = new TaggedCallback(this, (byte) 6);
            }
        }
    }

    @Override
    public final ViewModelFactory h() {
        return ViewModelFactories.createFactory(this, super.h());
    }

    @Override
    public Context v() {
        // Before attach this returns null, unless detached use was allowed when the wrapper was
        // created.
        if (super.v() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.v();
            this.componentContext = new InflaterContextWrapper(context, this);
            // contextReady is fixed once, when the wrapper is first built.
            this.contextReady = ContextRetention.allowsDetachedContext(super.v());
        }
    }

    public void injectFragment() {
        // Both attach paths call this method, so the flag limits injection to a single run.
        if (!this.injected) {
            this.injected = true;
            ApplicationComponent component = (ApplicationComponent) (GeneratedComponent) generatedComponent();
            component.getClass();
            AppComponent appComponent = component.appComponent;
            this.popupManager = (PopupManager) appComponent.popupManagerProvider.get();
            this.statusProvider = appComponent.positionCopier();
        }
    }
}
