/*
 * Builds a boolean flag once, when the class initializes, from the measurement content URI, with
 * false as its default.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags5 {
    public static final BooleanFlag updateWithAnalyticsFixFlag;

    static {
        Uri contentUri = MeasurementUris.contentUri();
        updateWithAnalyticsFixFlag = new CameraSupportHelper(contentUri, false, true).getBooleanFlag("measurement.collection.service.update_with_analytics_fix", false);
    }
}
