/*
 * Holds two untyped slots, context and view, whose contents depend on the constructor used, and
 * each method casts them to the pairing it expects: a Context with a found overlay view, a
 * fragment operation with a listener, a receiver with an overlay host, a menu-item wrapper cache,
 * or a list of OverlayItem entries. Each method therefore only works on an instance built with the
 * constructor that stores the types it casts to. registerReceiver and unregisterReceiver share the
 * receiver kept in context.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.math.MathUtils;

import java.util.ArrayList;
import java.util.Set;

import net.syronix.metatrader5.R;

public abstract class OverlayView2 {
    public Object context;
    public Object view;

    /**
     * Fills view with i new OverlayItem entries; context stays null.
     */
    public OverlayView2(int i) {
        view = new ArrayList();
        for (int i2 = 0; i2 < i; i2++) {
            ((ArrayList) this.view).add(new OverlayItem());
        }
    }

    /**
     * Fraction of i3 by which i lies past i2, clamped to 0..1; for example i=30, i2=10, i3=40
     * gives 0.5.
     */
    public static float computeProgress(int i, int i2, int i3) {
        return MathUtils.clamp((float) (i - i2) / i3, 0.0f, 1.0f);
    }

    public static void setVisibleOrGone(View view, boolean z) {
        if (z) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the receiver kept in context from the host's Context; the IllegalArgumentException
     * thrown when it is not registered is ignored, and context is cleared either way so
     * registerReceiver starts fresh.
     */
    public final void unregisterReceiver() {
        BiometricController biometricController = (BiometricController) this.context;
        if (biometricController != null) {
            try {
                ((OverlayHost) this.view).context.unregisterReceiver(biometricController);
            } catch (IllegalArgumentException unused) {
            }
            this.context = null;
        }
    }

    public final void removeListener() {
        FragmentOperation fragmentOperation = (FragmentOperation) this.context;
        OverlayListener overlayListener = (OverlayListener) this.view;
        Set set = fragmentOperation.listeners;
        // finish runs only when this listener was present and was the last one, so removing an
        // absent listener does not end the operation.
        if (set.remove(overlayListener) && set.isEmpty()) {
            fragmentOperation.finish();
        }
    }

    public int getOverlayId() {
        return R.id.biometric_locker_overlay;
    }

    /**
     * The broadcasts registerReceiver listens to; none unless a subclass names some.
     */
    public IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    /**
     * The layout a subclass inflates for itself; 0 when it works on a view it is given.
     */
    public int getLayoutId() {
        return 0;
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onUpdate() {
    }

    public void unbind() {
    }

    public boolean isVisible() {
        return ((View) this.view).getVisibility() == View.VISIBLE;
    }

    public void onAttach() {
    }

    public void onConfigure(ConfigParams configParams) {
    }

    public void onDestroyView() {
    }

    public OverlayView2(Context context) {
        this.context = context;
    }

    public OverlayView2(Context context, View view) {
        this.context = context;
        this.view = view.findViewById(getOverlayId());
    }

    public OverlayView2(FragmentOperation fragmentOperation, OverlayListener overlayListener) {
        this.context = fragmentOperation;
        this.view = overlayListener;
    }

    public OverlayView2(Bundle bundle, String str) {
        // getClass throws at once if the bundle is null.
        bundle.getClass();
        this.context = str;
        this.view = bundle;
    }

    public OverlayView2() {
        this.context = PaymentIcons.wrapInt(1);
        this.view = new OverlayState();
    }

    public OverlayView2(OverlayHost overlayHost) {
        this.view = overlayHost;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem contentDescribedMenuItem = (SupportMenuItem) menuItem;
        Object obj = this.view;
        // The cache is created on first use; wrappers are keyed by the original item, so a
        // repeated item returns its earlier wrapper.
        if (((SimpleArrayMap) obj) == null) {
            obj = new SimpleArrayMap(0);
            this.view = obj;
        }
        MenuItem menuItem2 = (MenuItem) ((SimpleArrayMap) obj).get(contentDescribedMenuItem);
        if (menuItem2 != null) {
            return menuItem2;
        }
        Object obj2 = this.context;
        MenuItemWrapperICS menuItemWrapper = new MenuItemWrapperICS((Context) obj2, contentDescribedMenuItem);
        ((SimpleArrayMap) this.view).put(contentDescribedMenuItem, menuItemWrapper);
        return menuItemWrapper;
    }

    public final String getStringFromResource(int i) {
        return ((Context) this.context).getResources().getString(i);
    }

    public final void hide() {
        ((View) this.view).setVisibility(View.GONE);
    }

    public final boolean isVisibilityStable() {
        FragmentOperation fragmentOperation = (FragmentOperation) this.context;
        View view = fragmentOperation.fragment.getView();
        int i = 4;
        // A fully transparent VISIBLE view is treated as INVISIBLE.
        int visibility = (view.getAlpha() != 0.0f || view.getVisibility() != View.VISIBLE) ? view.getVisibility() : 4;
        // Maps GONE to 3, INVISIBLE to 4 and VISIBLE to 2 before comparing with the operation's
        // state; an unknown value logs a warning and returns false.
        if (visibility == View.GONE) {
            i = 3;
        } else if (visibility != View.INVISIBLE) {
            if (visibility == View.VISIBLE) {
                i = 2;
            } else {
                Logger2.warn(StringFormatter.format(visibility, "Unknown visibility "));
                return false;
            }
        }
        int i2 = fragmentOperation.state;
        // Stable when the codes match or neither is 2, so 3 against 4 counts as stable but 2
        // against 3 does not.
        return i == i2 || (i != 2 && i2 != 2);
    }

    public final void registerReceiver() {
        // Unregistering first avoids a second registration; an empty filter leaves nothing
        // registered and creates no receiver.
        unregisterReceiver();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        BiometricController biometricController = (BiometricController) this.context;
        if (biometricController == null) {
            biometricController = new BiometricController(this, (byte) 0);
            this.context = biometricController;
        }
        ((OverlayHost) this.view).context.registerReceiver(biometricController, createIntentFilter);
    }
}
