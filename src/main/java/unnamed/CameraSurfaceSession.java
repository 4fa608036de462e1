/*
 * Tracks the output surfaces of a set of streams and the handles created for them. The constructor
 * seeds surfaceById with every stream id from surfaceMap, each mapped to null. dispatchSurfaces
 * checks that map against the stream groups of streamConfig and hands the surfaces it finds to the
 * controller from surfaceProvider. createResources makes one handle per stored surface through
 * surfaceFactory. releaseResources closes those handles but leaves the session reusable, while
 * close closes them and marks the session closed for good. The shared maps and flags are guarded
 * by lock, and handles are closed only after it is released.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class CameraSurfaceSession implements AutoCloseable {

    /**
     * Set once by close and never reset; createResources throws while it is true, and any later
     * close returns at once.
     */
    public boolean closed;
    public final ChartSource streamConfig;
    public final DelegatingProvider surfaceProvider;
    public final CameraSession surfaceFactory;
    public final ColumnMap surfaceMap;
    /**
     * Guards closed, active, surfaceById and closeables; each method holds it only for this
     * bookkeeping and does the slow release work after leaving it.
     */
    public final Object lock = new Object();
    /**
     * Keys are the stream ids from surfaceMap in their iteration order; a key whose value is still
     * null counts as a missing surface in dispatchSurfaces.
     */
    public final LinkedHashMap surfaceById;
    /**
     * Handles keyed by the surface object they were made for, so stream ids sharing one surface
     * share one entry; filled by createResources and emptied by both release paths.
     */
    public final LinkedHashMap closeables;
    public boolean active;

    public CameraSurfaceSession(ChartSource streamConfig, DelegatingProvider surfaceProvider, CameraSession surfaceFactory, ColumnMap surfaceMap) {
        if (surfaceProvider == null) throw new NullPointerException("surfaceProvider");
        if (surfaceMap == null) throw new NullPointerException("surfaceMap");
        this.streamConfig = streamConfig;
        this.surfaceProvider = surfaceProvider;
        this.surfaceFactory = surfaceFactory;
        this.surfaceMap = surfaceMap;
        LinkedHashMap tmp = new LinkedHashMap();
        Iterator entries = surfaceMap.entrySet().iterator();
        while (true) {
            if (!entries.hasNext()) break;
            Map.Entry entry = (Map.Entry)entries.next();
            Object streamId = entry.getKey();
            ((SeriesValue)entry.getValue()).getClass();
            tmp.put(streamId, (Object)null);
        }
        this.surfaceById = tmp;
        this.closeables = new LinkedHashMap();
        this.active = true;
    }

    public final void dispatchSurfaces() {
        Map availableSurfaces;
        synchronized (this.lock) {
            availableSurfaces = new LinkedHashMap();
            // Labelled so that one missing required surface abandons the walk over all groups, not
            // just the current one.
            groups:
            for (StreamGroup streamGroup : (List<StreamGroup>) this.streamConfig.groups) {
                ArrayList streams = streamGroup.streams;
                int size = streams.size();
                for (int index = 0; index < size; index++) {
                    Series stream = (Series) streams.get(index);
                    Surface surface = (Surface) this.surfaceById.get(new ig4(stream.id));
                    // A stream without a surface is skipped when its group has an outputConfig,
                    // but in a group without one it replaces the whole result with lh1.a and ends
                    // the walk. For example, with group A (outputConfig set, stream 1 missing)
                    // then group B (no outputConfig, stream 2 missing), stream 1 is skipped and
                    // stream 2 makes lh1.a the result.
                    if (surface == null) {
                        if (streamGroup.outputConfig == null) {
                            availableSurfaces = lh1.a;
                            break groups;
                        }
                    } else {
                        availableSurfaces.put(new ig4(stream.id), surface);
                    }
                }
            }
        }

        // Nothing is published when the result is empty, so the controller keeps the surfaces it
        // had.
        if (!availableSurfaces.isEmpty()) {
            SessionController controller = (SessionController)this.surfaceProvider.get();
            SurfaceListener listener;
            synchronized (controller.lock) {
                // A closed controller receives no new surfaces, and its listener is not called.
                if (controller.isClosed()) {
                    return;
                }
                controller.surfaces = availableSurfaces;
                listener = controller.listener;
            }
            // The listener was read under the controller's lock but is called after leaving it, so
            // the callback runs without that lock held.
            if (listener != null) {
                listener.onSurfacesChanged(availableSurfaces);
            }
        }
    }

    public final void createResources() {
        synchronized(this.lock) {
            // Once close has run, no handles can be made; releaseResources does not set this flag,
            // so createResources may follow it.
            if (closed) throw new IllegalStateException("Check failed.");

            Iterator surfaces = this.surfaceById.values().iterator();

            while(surfaces.hasNext()) {
                Surface surface = (Surface)surfaces.next();
                SurfaceHandle handle = this.surfaceFactory.createHandle(surface);
                this.closeables.put(surface, handle);
            }

            this.active = true;
        }
    }

    @Override
    public final void close() {
        try {
            List closeables;
            synchronized (this.lock) {
                // Repeat calls return here, so close runs its release work at most once.
                if (this.closed) return;

                this.closed = true;

                this.surfaceById.clear();

                // Snapshot taken and the map cleared under the lock, so handles are closed outside
                // it and two racing calls cannot close the same handle twice.
                closeables = CollectionUtils.toList((Iterable) this.closeables.values());

                this.closeables.clear();
            }

            Iterator iterator = closeables.iterator();

            while(iterator.hasNext()) {
                AutoCloseable closeable = (AutoCloseable)iterator.next();
                // Each element is tested against the known release methods in this order; one
                // matching none of them reaches Failures.fail, and the loop stops.
                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                    continue;
                }
                if (closeable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService)closeable;
                    // The shared common pool is never shut down here.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            boolean interrupted = false;

                            while(!terminated) {
                                try {
                                    // Waits in one-day steps until the executor ends; the first
                                    // interrupt escalates to shutdownNow, later ones just keep
                                    // waiting.
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }

                            if (interrupted) {
                                // Restores the interrupt status that was swallowed while waiting,
                                // so the caller still sees it.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    continue;
                }
                if (closeable instanceof TypedArray) {
                    ((TypedArray)closeable).recycle();
                    continue;
                }
                if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever)closeable).release();
                    continue;
                }
                if (!(closeable instanceof MediaDrm)) {
                    Failures.fail();
                    break;
                }
                ((MediaDrm)closeable).release();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and
            // checked exceptions from close reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    public final void releaseResources() {
        try {
            List closeables;
            synchronized (this.lock) {
                // Unlike close, this leaves closed and surfaceById untouched, so a later
                // createResources can rebuild handles for the same surfaces.
                this.active = false;

                closeables = CollectionUtils.toList((Iterable) this.closeables.values());

                this.closeables.clear();
            }

            // Same release dispatch as in close, including the executor wait and the interrupt
            // restore.
            Iterator iterator = closeables.iterator();

            while(iterator.hasNext()) {
                AutoCloseable closeable = (AutoCloseable)iterator.next();
                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                    continue;
                }
                if (closeable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService)closeable;
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            boolean interrupted = false;

                            while(!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }

                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    continue;
                }
                if (closeable instanceof TypedArray) {
                    ((TypedArray)closeable).recycle();
                    continue;
                }
                if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever)closeable).release();
                    continue;
                }
                if (!(closeable instanceof MediaDrm)) {
                    Failures.fail();
                    break;
                }
                ((MediaDrm)closeable).release();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
