/*
 * Broadcast receiver that calls TimeZoneTracker.onTimeZoneChanged for every intent it receives,
 * ignoring the context and intent contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TimeZoneReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        TimeZoneTracker.onTimeZoneChanged();
    }
}
