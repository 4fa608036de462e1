/*
 * Singleton whose static initializer registers one nested binding chain for AutoValueTarget with
 * the string formatter. The chain is built from the inside out: ArgFactory(1) is bound to the
 * type, then tagged 2, bound again and tagged 4, 5 and 6 in turn, and the outermost bind wraps the
 * result once more. The handler's only behaviour is to throw.
 */
package unnamed;

public final class FailureHandler implements ComponentSpec {
    public static final FailureHandler INSTANCE;

    static {
        FailureHandler failHandler = new FailureHandler();
        INSTANCE = failHandler;

        Class<AutoValueTarget> firstType = AutoValueTarget.class;
        Class<AutoValueTarget> secondType = AutoValueTarget.class;
        Class<AutoValueTarget> thirdType = AutoValueTarget.class;
        Class<AutoValueTarget> fourthType = AutoValueTarget.class;
        StringFormatter.register(
          StringFormatter.bind(AutoValueTarget.class,
          StringFormatter.tagged(
          StringFormatter.bind(fourthType,
          StringFormatter.tagged(
          StringFormatter.bind(thirdType,
          StringFormatter.tagged(
          StringFormatter.bind(secondType,
          StringFormatter.tagged(
          StringFormatter.bind(firstType, new ArgFactory(1)
          ), 2
          )), 4
          )), 5
          )), 6
          )));
    }

    @Override 
    public final void throwError(Object o, Object o2) {
        // Never returns normally. The error is built from the first argument alone and the second
        // is ignored.
        throw Errors.unexpected(o);
    }
}
