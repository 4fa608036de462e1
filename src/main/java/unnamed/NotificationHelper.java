/*
 * Fetches the system NotificationManager once from the given Context and keeps it.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {

    public final NotificationManager notificationManager;

    public NotificationHelper(final Context context) {
        this.notificationManager = (NotificationManager)context.getSystemService("notification");
    }

}
