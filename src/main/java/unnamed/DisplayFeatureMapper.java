/*
 * Maps a sidecar display feature through SidecarFeatureConverter; a non-null argument of another
 * type throws ClassCastException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper implements Mapper {
    @Override
    public final Object mapFeature(Object sidecarDisplayFeature) {
        return SidecarFeatureConverter.convert((SidecarDisplayFeature) sidecarDisplayFeature);
    }
}
