/*
 * Builds one boolean flag at class load, named for the feature rollout setting, from a helper
 * created with the URI that UriProvider supplies.
 */
package unnamed;

import android.net.Uri;

public final class FeatureRolloutFlags {

    public static final BooleanFlag ROLLOUT_FLAG;

    static {
        Uri uri = UriProvider.getUri();
        ROLLOUT_FLAG = new CameraSupportHelper(
                uri,
                false,
                true
        ).createBooleanRequest(
                "measurement.client.firebase_feature_rollout.v1.enable",
                true
        );
    }

}
