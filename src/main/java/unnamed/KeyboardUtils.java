package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers that hand the user over to other apps: links open in the browser the user picks.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * Opens the link in a browser. A context that is not an activity starts the browser as a new
     * task. With no browser installed ActivityNotFoundException is thrown to the caller.
     */
    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(ComponentManager.findActivity(context) instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        openUri(context, Uri.parse(url));
    }
}
