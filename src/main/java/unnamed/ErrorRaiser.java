/*
 * Singleton callback whose accept always throws what Errors.toException builds from its first
 * argument; loading the class also registers an ArgFactory for AutoValueTarget.
 */
package unnamed;

public final class ErrorRaiser implements ComponentSpec {

    public static final ErrorRaiser instance;

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.toException(obj);
    }

    static {
        instance = new ErrorRaiser();
	    StringFormatter.consume(StringFormatter.entryOf(AutoValueTarget.class, new ArgFactory(1)));
    }
}
