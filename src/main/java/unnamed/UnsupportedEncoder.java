/*
 * Encoder whose encode always throws the exception built by Errors.unsupported for the given
 * object. The static block only runs StringFormatter calls on MessageType at class load.
 */
package unnamed;

public final class UnsupportedEncoder implements ComponentSpec {
    public static final UnsupportedEncoder instance = new UnsupportedEncoder();

    static {
        Class<MessageType> clsN = MessageType.class;
        StringFormatter.describe(StringFormatter.annotate(MessageType.class, StringFormatter.withTag(StringFormatter.annotate(clsN, new Counter(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Errors.unsupported(obj);
    }
}
