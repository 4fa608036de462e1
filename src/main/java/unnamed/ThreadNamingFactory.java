/*
 * Gives new pool threads a prefix picked by kind and a number from a counter that each factory
 * keeps.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of an executor pool after the pool and a running number: kind 0 the camera
 * executor, kind 1 the architecture components' disk I/O pool, and any other kind the app's own
 * worker pool.
 */
public final class ThreadNamingFactory implements ThreadFactory {
    public final byte kind;
    public final AtomicInteger count = new AtomicInteger(0);

    public ThreadNamingFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String prefix;
        switch (this.kind) {
            case 0:
                prefix = "CameraX-core_camera_";
                break;
            case 1:
                prefix = "arch_disk_io_";
                break;
            default:
                prefix = "ThreadExecutor-";
                break;
        }
        Thread thread = new Thread(runnable);
        // getAndIncrement starts at 0 and is atomic, so a kind 1 factory names its threads
        // arch_disk_io_0, arch_disk_io_1 and so on, even when several callers ask at once. Two
        // factories of one kind repeat the same numbers.
        thread.setName(prefix + this.count.getAndIncrement());
        return thread;
    }
}
