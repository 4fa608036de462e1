/*
 * Supplies one shared ComponentSpec instance: accept ignores its second argument and throws the
 * error that Errors.createError builds from the first. Loading the class also registers a nested
 * StringFormatter binding chain for AutoValueTarget.
 */
package unnamed;

/**
 * A {@link ComponentSpec} instance whose {@link #accept(Object, Object)} method always throws.
 */
public final class ThrowingAction implements ComponentSpec {
  public static final ThrowingAction INSTANCE = new ThrowingAction();

  @Override
  public final void accept(final Object t, final Object u) {
    throw Errors.createError(t);
  }

  static {
    StringFormatter.register(StringFormatter.bindClass(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.bindClass(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.bindClass(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)));
  }
}
