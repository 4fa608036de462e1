/*
 * Derives the pool sizes from the processor count once, when the class loads: with 4 processors
 * the core size is 5 and the maximum is 9.
 */
package unnamed;

/**
 * Sizes of the background pool and the executor that task listeners are told on.
 */
public final class PoolSettings {
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    public static final PoolSettings instance = new PoolSettings();

    public final TaskExecutor config = new TaskExecutor();
}
