/*
 * Singleton ComponentSpec whose accept always throws the error Errors.unsupported builds from the
 * value. Its static block registers a formatter for AutoValueTarget.
 */
package unnamed;

public final class ThrowingConsumer3 implements ComponentSpec {
	public static final ThrowingConsumer3 INSTANCE = new ThrowingConsumer3();

	@Override
	public final void accept(Object value, Object unused) {
		throw Errors.unsupported(value);
	}

	static {
        StringFormatter.register(StringFormatter.createFormatter(AutoValueTarget.class, new ArgFactory(1)));
	}
}
