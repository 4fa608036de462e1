/*
 * Holds one static AtomicLong, starting at zero, shared across the whole process.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdSequence {
    public static final AtomicLong nextId = new AtomicLong();
}
