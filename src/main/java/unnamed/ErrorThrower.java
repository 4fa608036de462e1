/*
 * Accessor whose accept always throws the exception that ExceptionFactory builds from its first
 * argument. The static block runs a Closeables check once, when the class loads.
 */
package unnamed;

public final class ErrorThrower implements Accessor
{
	public static final ErrorThrower INSTANCE = new ErrorThrower();

	static
	{
		Closeables.verify(Closeables.forClass(MessageType.class, new ProtoFieldFactory(1)));
	}

	@Override
	public final void accept(Object a1, Object a2) {
		throw ExceptionFactory.fromValue(a1);
	}

}
