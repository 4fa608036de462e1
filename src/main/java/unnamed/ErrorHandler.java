/*
 * Acts as a component spec whose onError always throws the exception that Errors.create builds
 * from the input and ignores the second argument. When the class loads, its static block registers
 * a nested field description with StringFormatter: three levels of MessageType fields, repeated at
 * depths 3 and 2 around a Counter(1).
 */
package unnamed;

public final class ErrorHandler
        implements ComponentSpec {
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    @Override
    public final void onError(Object input, Object other) {
        throw Errors.create(input);
    }

    static {
        StringFormatter.register(StringFormatter.field(MessageType.class,
                StringFormatter.repeated(
                        StringFormatter.field(MessageType.class,
                                StringFormatter.repeated(
                                        StringFormatter.field(MessageType.class,
                                                new Counter(1)),
                                        2)),
                        3)));
    }
}
