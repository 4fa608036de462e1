/*
 * Defines a message type holding a count, a version and a timestamp; one default instance is built
 * and passed to pu5.h when the class loads.
 */
package unnamed;

public final class VersionedMessage extends pu5 implements my5 {
    private static final VersionedMessage DEFAULT_INSTANCE;
    private int count_;
    private int version_;
    private long timestamp_;

    static {
        VersionedMessage instance = new VersionedMessage();
        DEFAULT_INSTANCE = instance;
        pu5.h(VersionedMessage.class, instance);
    }

    @Override
    public final Object m(int method, pu5 arg) {
        // The code is shifted down by one: 1 yields byte 1, 3 the field description, 4 a new
        // instance, 5 a DefaultInstanceFactory for the default instance, 6 the default instance
        // itself, and any other code, 2 included, null.
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceFactory(DEFAULT_INSTANCE, (byte) 23);
                }
                return new VersionedMessage();
            }
            Object[] objArr = {"", "", DataCoverage.LEVEL_12, ""};
            VersionedMessage messageLiteVersionedMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo2(messageLiteVersionedMessage, "", objArr);
        }
        return (byte) 1;
    }
}
