/*
 * Declares measurement boolean flags at class load, each made with value true by a helper bound to
 * the flag content Uri.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 {
    public static final BooleanFlag storeNullSafelist;
    public static final BooleanFlag storeSafelist;

    static {
        Uri uri = FlagUris.contentUri();
        CameraSupportHelper helper = new CameraSupportHelper(uri, true, true);
        helper.createFlag("measurement.collection.event_safelist", true);
        storeNullSafelist = helper.createFlag("measurement.service.store_null_safelist", true);
        storeSafelist = helper.createFlag("measurement.service.store_safelist", true);
    }
}
