/*
 * A shared callback whose accept always throws the error Errors.create builds from its first
 * argument; loading the class registers a formatter binding for AutoValueTarget.
 */
package unnamed;

public final class ExceptionThrowingCallback implements ComponentSpec
{
	public static final ExceptionThrowingCallback INSTANCE = new ExceptionThrowingCallback();

	static
	{
		Class<AutoValueTarget> classDef = AutoValueTarget.class;
		ArgFactory genericsFactory = new ArgFactory(1);
		StringFormatter.register(StringFormatter.bind(classDef, genericsFactory));
	}

	@Override
	public final void accept(Object obj, Object obj2)
	{
		throw Errors.create(obj);
	}
}
