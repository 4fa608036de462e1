/*
 * Single shared ComponentSpec whose onError throws the exception Errors.asException builds from
 * the first argument, ignoring the second. Its static block runs a two-level StringFormatter build
 * over MessageType once at class load and discards the result.
 */
package unnamed;

public final class ExceptionRethrower implements ComponentSpec {
  public static final ExceptionRethrower INSTANCE = new ExceptionRethrower();

  static {
    Class<MessageType> messageTypeClass = MessageType.class;
    StringFormatter.build(StringFormatter.forType(messageTypeClass, StringFormatter.nested(StringFormatter.forType(messageTypeClass, new Counter(1)), 2)));
  }

  @Override
  public final void onError(Object obj, Object obj2) {
    // This never returns normally.
    throw Errors.asException(obj);
  }
}
