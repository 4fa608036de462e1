/*
 * Builds two metadata keys once, in the static initializer: one typed to Clock named
 * "camerax.tag_bundle" and one typed to Integer named "use_case_camera_state.tag".
 */
package unnamed;

import java.util.HashMap;

public abstract class CameraTagKeys {

    public static final MetadataKey CAMERAX_TAG_KEY;
    public static final MetadataKey CAMERA_STATE_TAG_KEY;

    static {
        // Reading the registry makes sure MetadataKey is initialized first
        HashMap keys = MetadataKey.KEYS;

        CAMERAX_TAG_KEY = MetadataFactory.create(
                ClassReference2.of(Clock.class),
                "camerax.tag_bundle"
        );
        CAMERA_STATE_TAG_KEY = MetadataFactory.create(
                ClassReference2.of(Integer.class),
                "use_case_camera_state.tag"
        );
    }

}
