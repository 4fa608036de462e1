/*
 * Holds the camera executor setting, and only that executor takes part in equals, hashCode and
 * toString.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadConfig
{
    public final Executor cameraExecutor;
    
    public ThreadConfig(Executor cameraExecutor, final int n) {
        // Bit 0x8 of n discards the given executor and stores null: n = 8 gives null, while n = 7
        // keeps it.
        if ((n & 0x8) != 0x0) {
            cameraExecutor = null;
        }
        this.cameraExecutor = cameraExecutor;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ThreadConfig) {
                final ThreadConfig threadConfig = (ThreadConfig)o;
                if (Preconditions4.areEqual(this.cameraExecutor, threadConfig.cameraExecutor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        final Executor cameraExecutor = this.cameraExecutor;
        int hashCode;
        if (cameraExecutor == null) {
            hashCode = 0;
        }
        else {
            hashCode = cameraExecutor.hashCode();
        }
        // 31 * 31 * 31 is 29791, so a non-null executor hashes to 29791 times its own hash and
        // null hashes to 0.
        return 31 * 31 * 31 * hashCode;
    }
    
    @Override
    public final String toString() {
        // Every slot other than the camera executor prints as a fixed null.
        return "ThreadConfig(defaultLightweightExecutor=null, defaultBackgroundExecutor=null, defaultBlockingExecutor=null, defaultCameraExecutor=" + this.cameraExecutor + ", defaultCameraHandler=null, defaultCameraHandlerFn=null, testOnlyScope=null)";
    }
}
