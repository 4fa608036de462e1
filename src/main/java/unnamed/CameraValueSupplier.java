/*
 * One Action class in which the byte variant picks which camera value get() computes from the
 * owner FpsRangeProvider. Variant 0 reports a capability flag and variant 2 wraps the stream
 * configuration map. The default reads high-speed video sizes from the owner's highSpeedMap value,
 * and variant 1 picks the largest of the owner's highSpeedSizes.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CameraValueSupplier implements Action {
    /**
     * Selects the switch branch in get(). Values 0, 1 and 2 have their own cases, and every other
     * value takes the default.
     */
    public final byte variant;
    public final FpsRangeProvider owner;

    public CameraValueSupplier(FpsRangeProvider fpsRangeProvider, byte b) {
        this.variant = b;
        this.owner = fpsRangeProvider;
    }

    @Override
    public final Object get() {
        byte b = this.variant;
        FpsRangeProvider fpsRangeProvider = this.owner;
        switch (b) {
            case 0:
                ConfigurableInterface configurableInterface = fpsRangeProvider.cameraInfo;
                boolean z = false;
                CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                // Calling getClass() on the key throws a NullPointerException before the metadata
                // lookup if the constant is null.
                key.getClass();
                int[] iArr = (int[]) ((CameraMetadataReader) configurableInterface).get(key);
                // A null capability array leaves z false; otherwise the loop stops at the first
                // entry equal to 9.
                if (iArr != null) {
                    int length = iArr.length;
                    int i = 0;
                    while (true) {
                        if (i < length) {
                            int i2 = iArr[i];
                            if (i2 == 9) {
                                z = true;
                                break;
                            } else {
                                i++;
                            }
                        } else {
                            break;
                        }
                    }
                }
                return Boolean.valueOf(z);
            case 1:
                // An empty list is turned into null, so this variant returns null for it.
                List list = (List) fpsRangeProvider.highSpeedSizes.getValue();
                if (((Collection) list).isEmpty()) {
                    list = null;
                }
                if (list != null) {
                    Iterator it = ((Iterable) list).iterator();
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            Size size = (Size) next;
                            int area = SizeUtils.area(size);
                            do {
                                Object next2 = it.next();
                                Size size2 = (Size) next2;
                                int area2 = SizeUtils.area(size2);
                                // The strict comparison keeps the first of several sizes with
                                // equal area. For 1280x720 (area 921600) followed by 1920x1080
                                // (area 2073600), the result is 1920x1080.
                                if (area < area2) {
                                    next = next2;
                                    area = area2;
                                }
                            } while (it.hasNext());
                        }
                        return (Size) next;
                    }
                    Logger3.log();
                    return null;
                }
                return null;
            case 2:
                ConfigurableInterface configurableInterface2 = fpsRangeProvider.cameraInfo;
                CameraCharacteristics.Key key2 = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                key2.getClass();
                StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) ((CameraMetadataReader) configurableInterface2).get(key2);
                // The holder pairs the map with a CameraInfoProvider over the same metadata
                // reader; with no map, Checks.fail is called and null is returned.
                if (streamConfigurationMap != null) {
                    return new CameraCharacteristicsHolder(streamConfigurationMap, new CameraInfoProvider(configurableInterface2));
                }
                Checks.fail("Cannot retrieve SCALER_STREAM_CONFIGURATION_MAP");
                return null;
            default:
                // The map is read from the holder's provider.cameraInfo, so this cast relies on
                // that field holding a StreamConfigurationMap or null.
                StreamConfigurationMap streamConfigurationMap2 = (StreamConfigurationMap) ((CameraCharacteristicsHolder) fpsRangeProvider.highSpeedMap.getValue()).provider.cameraInfo;
                Size[] highSpeedVideoSizes = streamConfigurationMap2 != null ? streamConfigurationMap2.getHighSpeedVideoSizes() : null;
                // When no sizes are available, the shared EmptyListHolder.INSTANCE is returned
                // rather than null.
                return highSpeedVideoSizes != null ? ArrayUtils2.toList(highSpeedVideoSizes) : EmptyListHolder.INSTANCE;
        }
    }
}
