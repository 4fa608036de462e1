/*
 * Registers measurement SDK collection flags against the measurement content URI when the class
 * loads: three boolean requests and one long request are created, and only the third boolean,
 * built with false, is kept in collectionFlag.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags4 {
    public static final BooleanFlag collectionFlag;

    static {
        Uri flagUri = MeasurementUris.contentUri();
        CameraSupportHelper builder = new CameraSupportHelper(flagUri, false, true);
        builder.createBooleanRequest("measurement.sdk.collection.enable_extend_user_property_size", true);
        builder.createBooleanRequest("measurement.sdk.collection.last_deep_link_referrer2", true);
        BooleanFlag base = builder.createBooleanRequest("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
        collectionFlag = base;
        builder.createLongRequest(0L, "measurement.id.sdk.collection.last_deep_link_referrer2");
    }
}
