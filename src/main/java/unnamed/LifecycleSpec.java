/*
 * Has one method, which writes obj into context and may throw IOException when the write fails.
 */
package unnamed;

import java.io.IOException;

/**
 * Encodes one object into the context it is handed (the protobuf or JSON writer that looked this
 * encoder up by the object's class).
 */
public interface LifecycleSpec {
    void encode(Object obj, Object context) throws IOException;
}
