/*
 * Creates an owner's injection component on first request and returns the same instance from then
 * on. The owner's type decides how: a component supplier builds its own, an activity wraps its
 * application's component, and a fragment takes the component of its host. The static helpers peel
 * away context wrappers to reach an activity, and all of them run the same walk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Makes and keeps the injection component of its owner, once: the application's comes from its
 * supplier, an activity's is made over the application's component, and a fragment uses the
 * component of its activity.
 */
public final class ComponentManager implements ComponentManagerHolder {
    public final Object owner;
    private final Object lock = new Object();
    /**
     * Volatile, so a component written under the lock is seen fully built by threads that read it
     * without locking.
     */
    private volatile Object component;
    /**
     * Holds the saved state of an activity's view models while the activity lives; the activity
     * clears its target when destroyed.
     */
    public CameraSupportHelper helper;

    public ComponentManager(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object generatedComponent() {
        // Double-checked: the outer test skips the lock once the component exists, and the inner
        // test stops two threads that both saw null from each building one.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public Object d() {
        return generatedComponent();
    }

    /**
     * Makes the component now, if nothing asked for it yet.
     */
    public void initialize() {
        generatedComponent();
    }

    public void inject() {
        initialize();
    }

    private Object createComponent() {
        if (owner instanceof ComponentSupplier) {
            return ((ComponentSupplier) owner).get();
        }
        if (owner instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) owner;
            // The application must itself hold its component, or these casts throw
            // ClassCastException.
            AppComponent appComponent = (AppComponent) ((ComponentManagerHolder) activity.getApplication()).generatedComponent();
            return new ActivityComponent(appComponent, new DependencyHolder(appComponent, null), activity);
        }
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            // getHost() is null for a detached fragment, which fails the check below and throws.
            Object host = fragment.getHost();
            if (!(host instanceof ComponentManagerHolder)) {
                throw new IllegalStateException("Fragment " + fragment + " is not attached to an injecting activity");
            }
            return ((ComponentManagerHolder) host).generatedComponent();
        }
        // Any other owner type is a setup error and throws.
        throw new IllegalStateException("No component for " + owner);
    }

    /**
     * The activity under the context's wrappers, or the innermost context when there is none.
     */
    public static Context findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper with no base context ends the walk at that wrapper.
            if (base == null) {
                break;
            }
            context = base;
        }
        return context;
    }

    public static Context unwrap(Context context) {
        return findActivity(context);
    }

    public static Context unwrapActivity(Context context) {
        return findActivity(context);
    }

    public static Context c(Context context) {
        return findActivity(context);
    }
}
