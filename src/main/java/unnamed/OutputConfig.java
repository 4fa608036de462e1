/*
 * An immutable description of one output stream: id, resolution, rotation, name, colour space,
 * dynamic range, frameRate, streamUse and codec. It also holds a mutable cachedResult field.
 */
package unnamed;

import android.util.Size;

public final class OutputConfig {
    public final ImageSource colorSpace;
    public final OutputType codec;
    public Series cachedResult;
    public final DynamicRangeValue dynamicRange;
    public final int rotation;
    public final CacheStrategy streamUse;

    public final int id;

    public final String name;

    public final StreamUseCase frameRate;

    public final Size resolution;

    public OutputConfig(int id, int rotation, DynamicRangeValue dynamicRange, ImageSource colorSpace, StreamUseCase frameRate, CacheStrategy streamUse, Size resolution, String name, OutputType codec) {
        this.id = id;
        this.resolution = resolution;
        this.rotation = rotation;
        this.name = name;
        this.colorSpace = colorSpace;
        this.dynamicRange = dynamicRange;
        this.frameRate = frameRate;
        this.codec = codec;
        this.streamUse = streamUse;
    }

    public final boolean isDefaultMode() {
        StreamUseCase streamUseCase = this.frameRate;
        // isDefaultMode returns false only when frameRate is set to a value other than 0, 1 or 3
        // and streamUse is set to a value other than 0 or 1. Any null field yields true; for
        // example, frameRate 2 with streamUse null gives true.
        if (streamUseCase != null && !StreamUseCase.sameValue(streamUseCase.value, 0L) && !StreamUseCase.sameValue(this.frameRate.value, 1L) && !StreamUseCase.sameValue(this.frameRate.value, 3L)) {
            CacheStrategy cacheStrategy = this.streamUse;
            if (cacheStrategy != null) {
                long value = cacheStrategy.value;
                if (!CacheStrategy.sameValue(value, 0L) && !CacheStrategy.sameValue(value, 1L)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        // Builds the label from id and the "Output-" text through StringFormatter.
        return StringFormatter.format(this.id, "Output-");
    }
}
