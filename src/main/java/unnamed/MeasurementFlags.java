/*
 * Defines one boolean measurement flag, created once in the static initializer from the flag
 * content URI.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags {
    public static final BooleanFlag syntheticDataMitigation;

    static {
        Uri contentUri = FlagUris.getContentUri();
        SyntheticDataCheck syntheticDataCheck = new SyntheticDataCheck(contentUri, false, true);
        // The flag's default is false.
        syntheticDataMitigation = syntheticDataCheck.createBooleanRequest("measurement.collection.synthetic_data_mitigation", false);

    }
}
