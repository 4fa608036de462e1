/*
 * Mapper that links a provided Surface to a SurfaceEdge as its output consumer. apply returns a
 * FailedFuture when the edge is closed. Otherwise it wraps the surface in an OutputSurface with
 * the processor's output resolution and the stored format and parameters, and registers a close
 * listener. It then records the OutputSurface as the edge's single consumer and returns it in an
 * already completed future.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

public final class SurfaceFunction implements Mapper {

    public final SurfaceProcessor processor;
    public final SurfaceEdge session;
    public final short imageFormat;
    public final SurfaceParams surfaceSize;
    public final SurfaceParams dynamicRange;

    public SurfaceFunction(SurfaceProcessor processor, SurfaceEdge session, int i, SurfaceParams surfaceSize, SurfaceParams dynamicRange) {
        this.processor = processor;
        this.session = session;
        // Narrowed to short, so format values outside the short range wrap.
        this.imageFormat = (short) i;
        this.surfaceSize = surfaceSize;
        this.dynamicRange = dynamicRange;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        SurfaceEdge session = this.session;
        Surface surface = (Surface) obj;
        SurfaceProcessor processor = this.processor;
        processor.getClass();
        surface.getClass();
        boolean z = true;
        try {
            session.checkNotClosed();
        } catch (SurfaceClosedException e) {
            return new FailedFuture(e, (byte) 1);
        }
        Size size = processor.outputSpec.resolution;
        OutputSurface outputSurface = new OutputSurface(surface, this.imageFormat, size, this.surfaceSize, this.dynamicRange);
        ActionRunnable actionRunnable = new ActionRunnable(session, (byte) 1);
        DirectExecutor directExecutor = DirectExecutor.getInstance();
        // When the OutputSurface's close future completes, ActionRunnable mode 1 runs on the edge
        // directly on the completing thread.
        outputSurface.closeFuture.delegate.addListener(actionRunnable, directExecutor);
        // An edge takes only one consumer. A second apply on the same edge fails this check after
        // its OutputSurface has already been built and its listener registered.
        CoroutineBuilders.checkCondition("Consumer can only be linked once.", session.consumer != null ? false : z);
        session.consumer = outputSurface;
        return AccountOnlineToggler.immediateFuture(outputSurface);
    }
}
