/*
 * Provides one shared ComponentSpec whose apply throws the exception that Exceptions.unsupported
 * builds for the node. The static block creates that instance and registers a nested formatter
 * chain.
 */
package unnamed;

public final class ThrowingSink implements ComponentSpec {
    public static final ThrowingSink INSTANCE;

    static {
        ThrowingSink sink = new ThrowingSink();
        INSTANCE = sink;
        // ArgFactory(1) is wrapped by attach, then each indexed step (2, 3, 4) gets another attach
        // before register.
        StringFormatter.register(
                StringFormatter.attach(AutoValueTarget.class,
                        StringFormatter.indexed(StringFormatter.attach(AutoValueTarget.class,
                                StringFormatter.indexed(StringFormatter.attach(AutoValueTarget.class,
                                        StringFormatter.indexed(StringFormatter.attach(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void apply(Object node, Object context) {
        throw Exceptions.unsupported(node);
    }
}
