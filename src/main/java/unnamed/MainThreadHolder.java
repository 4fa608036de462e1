/*
 * A static slot for one Thread reference.
 */
package unnamed;

/**
 * The main thread, looked up once from the main looper and cached here.
 */
public final class MainThreadHolder {
    /**
     * volatile makes a write visible to later reads from other threads.
     */
    public static volatile Thread mainThread;
}
