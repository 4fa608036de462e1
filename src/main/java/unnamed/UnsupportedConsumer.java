/*
 * One shared consumer whose accept always throws an error built from its first argument; loading
 * the class registers an ArgFactory formatter binding.
 */
package unnamed;

public final class UnsupportedConsumer implements ComponentSpec {
  public static final UnsupportedConsumer INSTANCE = new UnsupportedConsumer();

  static {
    StringFormatter.register(StringFormatter.bind(AutoValueTarget.class, new ArgFactory(1)));
  }

  @Override
  public final void accept(Object first, Object second) {
    throw Errors.unexpected(first);
  }
}
