/*
 * Handles messages on a looper-bound handler. A message with what 1 asks the availability checker
 * for the status at the current services version code; for status 1, 2, 3 or 9 it posts an error
 * notification that carries the resolution intent as an activity PendingIntent. Any other message
 * code is only logged as a warning.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiAvailabilityHandler extends PublisherHandler {
    public final ApiAvailability availability;
    public final Context appContext;

    public ApiAvailabilityHandler(ApiAvailability availability, Context context) {
        // Binds to the calling thread's looper, or to the main looper when that thread has none,
        // so the handler can be built from any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 1);
        this.availability = availability;
        // Keeps the application context rather than the one passed in, so the handler does not
        // hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            // The capacity is the number of digits in what plus 39, the length of the fixed
            // prefix.
            StringBuilder sb = new StringBuilder(String.valueOf(what).length() + 39);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int versionCode = ServicesVersion.versionCode;
        ApiAvailability checker = this.availability;
        Context context = this.appContext;
        int status = checker.getStatus(context, versionCode);
        // Any other status produces no notification.
        if (status != 1 && status != 2 && status != 3 && status != 9) {
            return;
        }
        Intent intent = checker.getErrorResolutionIntent(context, status, "n");
        // When there is no resolution intent, the notification is shown with a null PendingIntent.
        checker.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
    }
}
