/*
 * Tracks a video usage count that reset sets back to zero.
 */
package unnamed;

import android.util.Log;

public final class VideoUsageTracker implements PathSink {
    public final IntBox videoUsage = PaymentIcons.wrapInt(0);

    @Override
    public final void setListener(StatementRunner streamListener) {
    }

    @Override
    public final void reset() {
        this.videoUsage.value = 0;
        // The debug message is written only when the CXCP tag is loggable.
        if (ContinuationTypes.isLoggable("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }

}
