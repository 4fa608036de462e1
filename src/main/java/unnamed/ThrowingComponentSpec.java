/*
 * A shared instance whose accept always throws the exception ExceptionFactory.create builds from
 * the first argument; the second argument is ignored. The static block runs a StringFormatter
 * chain once, when the class loads.
 */
package unnamed;

public final class ThrowingComponentSpec implements ComponentSpec
{
    public static final ThrowingComponentSpec INSTANCE = new ThrowingComponentSpec();

    static {
        StringFormatter.validate(StringFormatter.bind(AutoValueTarget.class,
                StringFormatter.apply(StringFormatter.bind(AutoValueTarget.class,
                        new ArgFactory(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object other)
    {
        throw ExceptionFactory.create(value);
    }
}
