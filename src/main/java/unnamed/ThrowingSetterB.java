/*
 * Setter that rejects every assignment by throwing the exception that Errors.unsupported builds
 * for the receiver, and it ignores the value. A single shared INSTANCE is provided.
 */
package unnamed;

public final class ThrowingSetterB implements ComponentSpec {
    public static final ThrowingSetterB INSTANCE = new ThrowingSetterB();

    @Override
    public final void set(Object receiver, Object value) {
        throw Errors.unsupported(receiver);
    }

    static {
        // Runs once at class load; if validate throws, initialization of the class fails and
        // INSTANCE never becomes available.
        StringFormatter.validate(
                StringFormatter.describe(MessageType.class,
                        StringFormatter.withTag(
                                StringFormatter.describe(MessageType.class,
                                        StringFormatter.withTag(
                                                StringFormatter.describe(MessageType.class,
                                                        new Counter(1)),
                                                2)),
                                3)));
    }
}
