/*
 * Holds a page address the caller sets; open hands it to KeyboardUtils.openUrl with the given
 * context. historicalData is not read by open.
 */
package unnamed;

import android.content.Context;

/**
 * One page to show in the browser: the caller sets the address (and whether it is a historical
 * data page) and opens it. A browser-less device throws ActivityNotFoundException to the caller.
 */
public final class BrowserLauncher {
    public String url;
    public boolean historicalData;

    public final void open(Context context) {
        KeyboardUtils.openUrl(context, url);
    }
}
