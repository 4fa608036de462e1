/*
 * Three separate marker instances, each given its name and the same byte 1, so they differ only by
 * object identity and label.
 */
package unnamed;

// Специальные объекты состояния
public abstract class SentinelValues {
    public static final NamedSentinel NULL_STATE;
    public static final NamedSentinel UNINITIALIZED_STATE;
    public static final NamedSentinel DONE_STATE;

    static {
        NULL_STATE = new NamedSentinel("NULL", (byte) 1);
        UNINITIALIZED_STATE = new NamedSentinel("UNINITIALIZED", (byte) 1);
        DONE_STATE = new NamedSentinel("DONE", (byte) 1);
    }

}
