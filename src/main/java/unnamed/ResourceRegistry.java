package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
    public final Client2 client;
    public final LinkedHashMap entries;
    public final LinkedHashSet tags;
    /**
     * volatile, so a closed flag set on one thread is seen by the others.
     */
    public volatile boolean closed;

    public ResourceRegistry() {
        this.client = new Client2((byte) 28);
        this.entries = new LinkedHashMap<>();
        this.tags = new LinkedHashSet<>();
    }

    /**
     * Null is ignored. Errors from closing go to ErrorLogger and are not rethrown.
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
