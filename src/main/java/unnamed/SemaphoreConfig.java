/*
 * Groups constants for a coroutine semaphore: a spin limit and a segment size, each read from a
 * kotlinx.coroutines system property with a fallback, plus named marker objects.
 */
package unnamed;

public abstract class SemaphoreConfig {

    public static final int maxSpinCycles = SystemProps.intProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");

    /**
     * Each marker is a separate instance, so an identity comparison tells them apart.
     */
    public static final NamedSentinel PERMIT = new NamedSentinel("PERMIT", (byte) 1);
    public static final NamedSentinel TAKEN = new NamedSentinel("TAKEN", (byte) 1);
    public static final NamedSentinel BROKEN = new NamedSentinel("BROKEN", (byte) 1);
    public static final NamedSentinel CANCELLED = new NamedSentinel("CANCELLED", (byte) 1);

    public static final int segmentSize = SystemProps.intProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
