/*
 * Stateless handler whose handle method turns the given object into a Throwable through
 * Errors.toThrowable and throws it, ignoring the context. A static initializer runs a nested chain
 * of StringFormatter calls on AutoValueTarget once, when the class is first initialized.
 */
package unnamed;

public final class ThrowingHandler implements ComponentSpec {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    @Override
    public final void handle(Object ex, Object context) {
        throw Errors.toThrowable(ex);
    }

    static {
        Class<AutoValueTarget> innerType = AutoValueTarget.class;
        Class<AutoValueTarget> secondType = AutoValueTarget.class;
        Class<AutoValueTarget> thirdType = AutoValueTarget.class;
        Class<AutoValueTarget> fourthType = AutoValueTarget.class;
        // The chain builds outward from ArgFactory(1). It binds AutoValueTarget and applies
        // withIndex with 2, 3, 4 and then 5, before finish closes it.
        StringFormatter.finish(StringFormatter.bind(AutoValueTarget.class,
                StringFormatter.withIndex(StringFormatter.bind(fourthType,
                        StringFormatter.withIndex(StringFormatter.bind(thirdType,
                                StringFormatter.withIndex(StringFormatter.bind(secondType,
                                        StringFormatter.withIndex(StringFormatter.bind(innerType, new ArgFactory(1)), 2)), 3)), 4)), 5)));
    }

}
