/*
 * Provides one shared instance whose accept always throws an error built from its first argument;
 * loading the class also builds a formatter from nested typed and indexed parts with indices 2 to
 * 4.
 */
package unnamed;

public final class ThrowingConsumer10 implements ComponentSpec {

	public static final ThrowingConsumer10 instance;

	static {
		instance = new ThrowingConsumer10();

		StringFormatter.build(
			StringFormatter.typed(MessageType.class,
				StringFormatter.indexed(
					StringFormatter.typed(MessageType.class,
						StringFormatter.indexed(
							StringFormatter.typed(MessageType.class,
								StringFormatter.indexed(
									StringFormatter.typed(MessageType.class, new Counter(1)),
									2)),
							3)),
					4)));
	}

	@Override
	public final void accept(Object o, Object o1) {
		throw Errors.unexpected(o);
	}
}
