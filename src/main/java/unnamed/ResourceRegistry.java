/*
 * Holds a lock object, an insertion-ordered map and an insertion-ordered set, and a volatile
 * cleared flag. It also offers a helper that closes one resource without letting its exception
 * reach the caller.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
    public final Object lock;
    public final LinkedHashMap keyedCloseables;
    public final LinkedHashSet extraCloseables;
    /**
     * volatile, so a cleared flag set on one thread is seen by the others.
     */
    public volatile boolean cleared;

    public ResourceRegistry() {
        this.lock = new Object();
        this.keyedCloseables = new LinkedHashMap<>();
        this.extraCloseables = new LinkedHashSet<>();
    }

    /**
     * A null resource is ignored, and any Exception from closing goes to ErrorLogger.handle
     * instead of propagating.
     */
    public static final void closeQuietly(AutoCloseable resource) {
        if (resource != null) {
            try {
                Closeables.close(resource);
            } catch (Exception e) {
                ErrorLogger.handle(e);
            }
        }
    }
}
