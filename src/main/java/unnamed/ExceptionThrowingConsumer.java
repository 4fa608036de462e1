/*
 * Stateless singleton consumer whose accept always throws the exception ExceptionFactory builds
 * from its first argument. The static block passes MessageType descriptors to
 * FieldDescriptors.build and discards the result.
 */
package unnamed;

public final class ExceptionThrowingConsumer implements ComponentSpec {

    public static final ExceptionThrowingConsumer INSTANCE = new ExceptionThrowingConsumer();

    static {
        Class<MessageType> type = MessageType.class;
        FieldDescriptors.build(FieldDescriptors.bind(MessageType.class,
                FieldDescriptors.at(FieldDescriptors.bind(type, new Counter(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw ExceptionFactory.forValue(obj);
    }
}
