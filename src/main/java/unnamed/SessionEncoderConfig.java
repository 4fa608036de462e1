/*
 * Singleton encoder whose static block builds a formatter pairing MessageType with Counter(1);
 * encode throws the error from Errors.unexpected for any input.
 */
package unnamed;

public final class SessionEncoderConfig implements ComponentSpec {

    public static final SessionEncoderConfig INSTANCE = new SessionEncoderConfig();

    static {
        StringFormatter.build(StringFormatter.pair(MessageType.class,
                                           new Counter(1)));
    }

    @Override
    public final void encode(Object o, Object o2) {
        throw Errors.unexpected(o);
    }
}
