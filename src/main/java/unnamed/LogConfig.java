/*
 * Two static switches shared by all threads. They are held as an atomic int and a volatile flag,
 * so a write shows to readers at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The analytics log switches: OutputType.log writes a message only while enabled is set and its
 * level has a bit in flags. Both start off.
 */
public final class LogConfig {
    public static final AtomicInteger flags = new AtomicInteger();
    public static volatile boolean enabled;

    private LogConfig() {
    }
}
