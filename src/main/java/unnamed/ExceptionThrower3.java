/*
 * A shared ComponentSpec whose accept always throws the error that Errors.errorFor builds from its
 * first argument; the second argument is ignored. The static block runs the StringFormatter calls
 * on SpecTarget once, when the class loads.
 */
package unnamed;

public final class ExceptionThrower3 implements ComponentSpec {
    public static final ExceptionThrower3 INSTANCE = new ExceptionThrower3();

    static {
        Class<SpecTarget> targetClass = SpecTarget.class;
        StringFormatter.complete(StringFormatter.attach(SpecTarget.class,
                StringFormatter.withCount(StringFormatter.attach(targetClass, new SpecField(1)), 2)));
    }

    @Override
    public final void accept(final Object it, final Object it2) {
        throw Errors.errorFor(it);
    }
}
