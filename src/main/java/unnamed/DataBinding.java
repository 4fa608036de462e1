/*
 * Generated bindings extend this class and implement executeBindings. requestRebind coalesces
 * requests through pendingRebind under the instance's lock before posting frameCallback to the
 * Choreographer. attachListener is shared by all bindings and finds its binding through the root's
 * dataBinding tag, so the root must carry that tag for the listener to act. mapBindings fills the
 * binding slots recursively from the root's view tree, giving tags priority over ids.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.ReferenceQueue;

import net.syronix.metatrader5.R;

/**
 * Base of the generated layout bindings. A rebind is requested with requestRebind and runs on the
 * next frame; a root that is not attached to a window waits for attachment first.
 */
public abstract class DataBinding {
    /**
     * Collected references of bindings, drained before each rebind.
     */
    public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    /**
     * Runs the pending rebind of the root's binding once the root is attached, then removes
     * itself.
     */
    public static final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            Object binding = view.getTag(R.id.dataBinding);
            if (binding instanceof DataBinding) {
                ((DataBinding) binding).runnable.run();
            }
            // The listener removes itself after the first attach, so a later detach and reattach
            // does not run the rebind again.
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public final View root;
    /**
     * Read and set under this object's monitor in requestRebind.
     */
    public boolean pendingRebind;
    public final Runnable runnable = new DeferredTask(this, (byte) 4);
    public final Choreographer choreographer;
    public final FrameCallbackRunner frameCallback;
    /**
     * The fragment whose start runs the pending bindings, through startListener.
     */
    public Fragment lifecycleOwner;
    public StartListener startListener;
    /**
     * One observer per observed field; the layouts bound here observe no fields.
     */
    public final FieldObserver[] fieldObservers = new FieldObserver[0];

    public DataBinding(View root) {
        this.root = root;
        // Choreographer.getInstance returns the instance of the calling thread's looper, so a
        // binding must be created on a thread that has one.
        this.choreographer = Choreographer.getInstance();
        this.frameCallback = new FrameCallbackRunner(this);
    }

    /**
     * Writes the bound values into the views.
     */
    public abstract void executeBindings();

    /**
     * At most one rebind is pending at a time; further requests before it runs are merged into it.
     */
    public void requestRebind() {
        // Only the test and set of the flag are locked. Exactly one caller per pending period gets
        // past them and posts the frame callback, outside the lock.
        synchronized (this) {
            if (this.pendingRebind) {
                return;
            }
            this.pendingRebind = true;
        }
        this.choreographer.postFrameCallback(this.frameCallback);
    }

    /**
     * Fills bindings from the view tree: the root tagged "layout/..." goes to slot 0, a view tagged
     * "binding_N" to slot N, and a view whose id viewsWithIds lists to that id's slot. A slot
     * already filled keeps its first view.
     */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        boolean found = false;
        // A layout tag counts only on the root. On a nested view it places nothing, though that
        // view may still be placed by its id.
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            if (bindings[0] == null) {
                bindings[0] = view;
            }
            found = true;
        } else if (tagText != null && tagText.startsWith("binding_")) {
            // A malformed number or an index outside the array leaves found false, so the view
            // falls back to its id.
            int index = parseIndex(tagText, "binding_".length());
            if (index >= 0 && index < bindings.length) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                found = true;
            }
        }
        if (!found && viewsWithIds != null) {
            int id = view.getId();
            // Ids of 0 or below, such as View.NO_ID (-1), are never looked up.
            if (id > 0) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        // Parents are visited before their children, depth first, so when two views claim the same
        // slot, the one met first keeps it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    // Reads the decimal number that follows the prefix, or -1 when there is none.
    private static int parseIndex(String text, int start) {
        // A bare "binding_" with nothing after it gives -1.
        if (start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any non-digit, a sign included, rejects the whole suffix.
            if (c < '0' || c > '9') {
                return -1;
            }
            // Digits accumulate left to right, so "binding_12" gives 1 and then 12.
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
