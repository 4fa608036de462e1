/*
 * Immutable pair of the executor for camera work and the handler used for scheduling, with equals
 * and hashCode based on both values.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfig {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    /**
     * Both arguments are required. A null one goes to BodyReaderHelper.throwNullPointer with a
     * message naming the field, and the throw null that follows means construction cannot continue
     * past a null argument.
     */
    public CameraThreadConfig(Executor executor, Handler handler) {
        if (executor == null) {
            BodyReaderHelper.throwNullPointer("Null cameraExecutor");
            throw null;
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            BodyReaderHelper.throwNullPointer("Null schedulerHandler");
            throw null;
        }
        this.schedulerHandler = handler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraThreadConfig) {
            CameraThreadConfig cameraThreadConfig = (CameraThreadConfig) obj;
            if (this.cameraExecutor.equals(cameraThreadConfig.cameraExecutor) && this.schedulerHandler.equals(cameraThreadConfig.schedulerHandler)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the executor hash with 1000003, multiplies by 1000003, then XORs in the handler
        // hash. If both hashes are 0, this gives 1000003 squared wrapped to int, which is
        // -721379959.
        return ((this.cameraExecutor.hashCode() ^ 1000003) * 1000003) ^ this.schedulerHandler.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }
}
