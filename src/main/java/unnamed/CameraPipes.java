/*
 * createPipe builds the camera components inside a "CameraPipe" trace section and wraps them in a
 * new CameraPipeline.
 */
package unnamed;

import android.os.Trace;

public abstract class CameraPipes {
    public static final Dimension semaphore = PaymentIcons.wrapInt(0);

    public static final CameraPipeline createPipe(CameraPipeConfig config) {
        CameraComponents components;
        try {
            Trace.beginSection("CameraPipe");
            TypedDelegate delegate = new TypedDelegate(config, (byte) 9);
            ThreadConfig threadConfig = config.threadConfig;
            TimeoutQueue timeoutQueue = new TimeoutQueue();
            timeoutQueue.config = threadConfig;
            // Queue capacity is the core count minus two with a floor of 4: 8 cores give 6, while
            // 4 or 2 cores give 4.
            timeoutQueue.capacity = Math.max(4, Runtime.getRuntime().availableProcessors() - 2);
            components = new CameraComponents(delegate, timeoutQueue);
        } finally {
            Trace.endSection();
        }
        return new CameraPipeline(components);
    }
}
