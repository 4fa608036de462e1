/*
 * Reacts to a view being attached to or detached from a window in one of three ways, chosen by the
 * constructor, which also sets mode and the types held in owner and target. Mode 1 waits for the
 * first attach, then reads the window token of a weakly held activity and registers the pair with
 * an ActivityTokenRegistry. Mode 2 adds an OverlayView at index 0 of a ViewGroup on whichever of
 * attach or detach comes first. Mode 0 calls k on its owner and then completes every transition
 * held for the parent of the fragment's J0. Modes 1 and 2 unregister the listener where they act;
 * mode 0 does not.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class AttachStateListener2 implements View.OnAttachStateChangeListener {
    public final byte mode;
    public final Object owner;
    public final Object target;

    public AttachStateListener2(ActivityTokenRegistry activityTokenRegistry, Activity activity) {
        this.mode = (byte) 1;
        // getClass() throws NullPointerException here if the registry is null, so a bad argument
        // fails at construction rather than on attach.
        activityTokenRegistry.getClass();
        this.owner = activityTokenRegistry;
        // The activity is held weakly so a pending listener does not keep it alive; if it has been
        // collected, attach finds null and skips registration.
        this.target = new WeakReference<>(activity);
    }

    private final void ignoreView(View view) {}

    @Override
    public final void onViewAttachedToWindow(View view) {
        byte b = this.mode;
        Object obj = this.target;
        Object obj2 = this.owner;
        switch (b) {
            case 0:
                final androidx.fragment.app.f stateOwner = (androidx.fragment.app.f) obj2;
                androidx.fragment.app.Fragment fragment = stateOwner.c_2;
                stateOwner.k();
                TransitionHolder.getOrCreate((ViewGroup) fragment.J0.getParent(), ((ViewTransition) obj).manager).completeAll();
                return;
            case 1:
                view.getClass();
                // Removed before the lookup, so registration is tried only once, even when no
                // token is available yet.
                view.removeOnAttachStateChangeListener(this);
                Activity activity = (Activity) ((WeakReference) obj).get();
                IBinder iBinder = null;
                Window window = activity != null ? activity.getWindow() : null;
                WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                if (attributes != null) {
                    iBinder = attributes.token;
                }
                if (activity != null && iBinder != null) {
                    ((ActivityTokenRegistry) obj2).register(iBinder, activity);
                    return;
                }
                return;
            default:
                ViewGroup viewGroup = (ViewGroup) obj2;
                // Index 0 places the overlay first among the group's children; detach does the
                // same work, so whichever event arrives first adds it.
                viewGroup.addView((OverlayView) obj, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                view.getClass();
                return;
            default:
                ViewGroup viewGroup = (ViewGroup) this.owner;
                viewGroup.addView((OverlayView) this.target, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    public AttachStateListener2(ViewGroup viewGroup, OverlayView overlayView) {
        this.mode = (byte) 2;
        this.owner = viewGroup;
        this.target = overlayView;
    }

    public AttachStateListener2(ViewTransition viewTransition, androidx.fragment.app.f fragment) {
        this.mode = (byte) 0;
        this.target = viewTransition;
        this.owner = fragment;
    }
}
