/*
 * A shared singleton whose reject always throws the failure made by Errors.newFailure from its
 * first argument, ignoring the second; loading the class also registers one nested StringFormatter
 * description of AutoValueTarget.
 */
package unnamed;

public final class FailingHandler2 implements ComponentSpec {
    public static final FailingHandler2 INSTANCE;
    
    static {
        INSTANCE = new FailingHandler2();
        StringFormatter.register(StringFormatter.describe(AutoValueTarget.class, StringFormatter.withId(StringFormatter.describe(AutoValueTarget.class, StringFormatter.withId(StringFormatter.describe(AutoValueTarget.class, StringFormatter.withId(StringFormatter.describe(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)), 4)));
    }
    
    @Override
    public final void reject(final Object o, final Object o2) {
        throw Errors.newFailure(o);
    }
}
