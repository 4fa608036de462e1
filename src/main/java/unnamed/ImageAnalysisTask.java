/*
 * Delivers one analyzed image to a consumer and settles a future, and is meant to run as a posted
 * task. When the analyzer is still attached at run time, it builds a snapshot from the proxy's
 * tags, timestamp and flash state plus a rotation and the given matrix. It wraps the source image
 * in an ImageFrame, hands that to the consumer and completes the callback with null. When the
 * analyzer is detached, the callback fails with AnalysisCanceledException and the consumer is not
 * called.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class ImageAnalysisTask implements Runnable {
    public final AbstractResourceHolder analyzer;

    public final Resource2 imageProxy;

    public final Matrix matrix;

    public final Resource2 sourceImage;

    public final Rect cropRect;

    public final FrameConsumer consumer;

    public final FutureHolder callback;

    public ImageAnalysisTask(AbstractResourceHolder analyzer, Resource2 imageProxy, Matrix matrix, Resource2 sourceImage, Rect cropRect, FrameConsumer consumer, FutureHolder callback) {
        this.analyzer = analyzer;
        this.imageProxy = imageProxy;
        this.matrix = matrix;
        this.sourceImage = sourceImage;
        this.cropRect = cropRect;
        this.consumer = consumer;
        this.callback = callback;
    }
    public final void run() {
        AbstractResourceHolder analyzer = this.analyzer;
        Resource2 imageProxy = this.imageProxy;
        Matrix matrix = this.matrix;
        Resource2 sourceImage = this.sourceImage;
        Rect cropRect = this.cropRect;
        FrameConsumer consumer = this.consumer;
        FutureHolder callback = this.callback;
        if (analyzer.attached) {
            LayoutSpec layoutSpec = imageProxy.imageInfo().tags();
            long timestamp = imageProxy.imageInfo().timestamp();
            // Reports 0 when output rotation is enabled and otherwise the analyzer's relative
            // rotation, so 90 stays 90.
            int rotation = analyzer.outputRotationEnabled ? 0 : analyzer.relativeRotation;
            int flashState = imageProxy.imageInfo().flashState();
            ImageInfoSnapshot imageInfo = new ImageInfoSnapshot(layoutSpec, timestamp, rotation, matrix, flashState);
            ImageFrame frame = (ImageFrame) new ImageFrame(sourceImage, null, imageInfo);
            if (!cropRect.isEmpty()) {
                // Copying keeps intersect from changing the caller's cropRect.
                Rect rect = new Rect(cropRect);
                // Example: (-10,-10,50,50) on a 640x480 frame becomes (0,0,50,50); with no
                // overlap, intersect leaves the rect unchanged, so it is emptied explicitly.
                if (!rect.intersect(0, 0, frame.width, frame.height)) {
                    rect.setEmpty();
                }
                // The clipped rectangle is computed but not applied to the frame.
                Object lock;
                lock = frame.lock;
                synchronized(lock) {
                }
            }

            consumer.onValue(frame);
            callback.set(null);
        } else {
            callback.setException(new AnalysisCanceledException("ImageAnalysis is detached"));
        }
    }
}
