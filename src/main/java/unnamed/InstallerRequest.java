/*
 * A mutable request: callers fill url and source, then call start.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page (url) from the main screen; source names the place it was opened from
 * and goes to the store as the install referrer (utm_source).
 */
public final class InstallerRequest {
    public String url;
    public String source;

    /** Throws ActivityNotFoundException when no app can open the link. */
    public final void start(Activity activity) {
        Uri uri = Uri.parse(url);
        // A null source opens the link unchanged; otherwise, e.g. source "menu" appends
        // referrer=utm_source%3Dmenu, since appendQueryParameter encodes the value.
        if (source != null) {
            uri = uri.buildUpon().appendQueryParameter("referrer", "utm_source=" + source).build();
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
