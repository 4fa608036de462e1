/*
 * Shared singleton ComponentSpec whose accept always throws the error ErrorFactory builds for the
 * given value. Its static block runs a StringFormatter chain over MessageType once, when the class
 * loads, after INSTANCE is created.
 */
package unnamed;

public final class SingletonHolder2 implements ComponentSpec {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();

    static {
        Class<MessageType> cls = MessageType.class;
        Class<MessageType> cls2 = cls;
        StringFormatter.finish(StringFormatter.field(cls, StringFormatter.tag(StringFormatter.field(cls2, StringFormatter.tag(StringFormatter.field(cls2, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw ErrorFactory.forValue(value);
    }
}
