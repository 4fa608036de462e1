/*
 * Request that adds an OutputType config to the fields it passes unchanged to BaseRequest.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class SizedRequest extends BaseRequest {
    public final OutputType config;

    public SizedRequest(Size resolution,
                        int imageFormat,
                        String cameraId,
                        OutputType config,
                        ImageSource imageSink,
                        DynamicRangeValue dynamicRange,
                        StreamUseCase streamUseCase,
                        CacheStrategy captureTypes,
                        List captureOptions) {
        super(resolution,
                imageFormat,
                cameraId,
                imageSink,
                dynamicRange,
                streamUseCase,
                captureTypes,
                captureOptions);
        // Throws NullPointerException for a null resolution, but only after the base constructor
        // has already received it.
        resolution.getClass();
        this.config = config;
    }

}
