/*
 * Context wrapper that hands out its own LayoutInflater, cloned into this context on the first
 * request for the layout inflater service and cached afterwards; other service names go to the
 * base context. Both constructors register a LifecycleHook on the fragment's lifecycle. The
 * LayoutInflater constructor seeds baseInflater, while the Context constructor leaves it null so
 * that it is fetched from the base context when first needed.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public final class InflaterContextWrapper extends ContextWrapper {
    public LayoutInflater inflater;
    public LayoutInflater baseInflater;

    public InflaterContextWrapper(LayoutInflater inf, Fragment fragment) {
        super(inf.getContext());
        inf.getClass();
        LifecycleHook observer = new LifecycleHook(this, (byte) 6);
        this.baseInflater = inf;
        fragment.getClass();
        fragment.getLifecycle().addObserver(observer);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final Object getSystemService(String name) {
        // Only the layout_inflater service name is intercepted.
        if (!"layout_inflater".equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        LayoutInflater inflater = this.inflater;
        if (inflater != null) {
            return inflater;
        }
        LayoutInflater layoutInflater = this.baseInflater;
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            this.baseInflater = layoutInflater;
        }
        // Cloning into this wrapper makes views inflated through it see this context rather than
        // the base one, and the clone is reused on later calls.
        LayoutInflater cloneInContext = layoutInflater.cloneInContext(this);
        this.inflater = cloneInContext;
        return cloneInContext;
    }

    public InflaterContextWrapper(Context base, Fragment fragment) {
        super(base);
        base.getClass();
        LifecycleHook observer = new LifecycleHook(this, (byte) 6);
        this.baseInflater = null;
        fragment.getClass();
        fragment.getLifecycle().addObserver(observer);
    }
}
