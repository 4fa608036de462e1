/*
 * Rate-limited warning for detectors fed bitmap frames instead of a raw byte format. recordFrame
 * keeps the arrival times of the last five frames whose format is -1, and when those five span
 * under five seconds it logs a warning at most once per five seconds.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;

public final class StreamingFormatChecker {
    public static final ValuePair2 logger = new ValuePair2("StreamingFormatChecker", "", (byte) 1);
    private final long REPORTING_INTERVAL_MS = 5000;
    private final int NUMBER_OF_FRAMES_TO_MEASURE = 5;
    public final LinkedList recentFrameTimes = new LinkedList();
    public long lastWarningTime = -1;

    public final void recordFrame(ImageData image) {
        if (image.format == -1) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Long valueOf = Long.valueOf(elapsedRealtime);
            LinkedList linkedList = this.recentFrameTimes;
            linkedList.add(valueOf);
            // Keeps the list at most five long, dropping the oldest time first.
            if (linkedList.size() > this.NUMBER_OF_FRAMES_TO_MEASURE) {
                linkedList.removeFirst();
            }
            if (linkedList.size() == this.NUMBER_OF_FRAMES_TO_MEASURE) {
                Long oldest = (Long) linkedList.peekFirst();
                Checks.checkNotNull(oldest);
                // Frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, under 5000, so a warning
                // is due; a previous warning at 1500 ms still suppresses it because 4000 - 1500 is
                // under 5000.
                if (elapsedRealtime - oldest.longValue() < this.REPORTING_INTERVAL_MS) {
                    long lastWarning = this.lastWarningTime;
                    // -1 means no warning has been logged yet.
                    if (lastWarning == -1 || elapsedRealtime - lastWarning >= this.REPORTING_INTERVAL_MS) {
                        this.lastWarningTime = elapsedRealtime;
                        if (Log.isLoggable(logger.tag, Log.WARN)) {
                            Log.w("StreamingFormatChecker",
                                    logger.format("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit."));
                        }
                    }
                }
            }
        }
    }
}
