/*
 * Keeps one context, fixed at construction, for others to read; it does nothing with it itself.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the context that OverlayView2 registers and unregisters its broadcast receiver with.
 */
public class OverlayHost {
    public final Context context;

    public OverlayHost(Context context) {
        this.context = context;
    }
}
