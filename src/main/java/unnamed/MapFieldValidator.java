/*
 * Single shared ComponentSpec whose onError throws the exception Errors.asException builds from
 * its first argument. At class load, a three-level StringFormatter build over MessageType is run
 * and its result discarded.
 */
package unnamed;

public final class MapFieldValidator implements ComponentSpec {
  public static final MapFieldValidator INSTANCE = new MapFieldValidator();

  static {
    Class<MessageType> messageTypeClass = MessageType.class;

    // The innermost binding, with Counter(1), wrapped next at level 2 and then at level 3.
    WildcardFactory rawTypeBindings =
      StringFormatter.forType(messageTypeClass, new Counter(1));
    WildcardFactory reprNodeSpecBindings =
      StringFormatter.forType(messageTypeClass, StringFormatter.nested(rawTypeBindings, 2));

    StringFormatter.build(StringFormatter.forType(
      messageTypeClass,
      StringFormatter.nested(reprNodeSpecBindings, 3)));
  }

  @Override
  public final void onError(Object obj, Object obj2) {
    throw Errors.asException(obj);
  }
}
