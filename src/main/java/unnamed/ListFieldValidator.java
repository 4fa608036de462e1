/*
 * Single shared ComponentSpec whose onError throws the exception Errors.asException builds from
 * its first argument. At class load, a three-level StringFormatter build over AutoValueTarget is
 * run and its result discarded.
 */
package unnamed;

public final class ListFieldValidator implements ComponentSpec {
  public static final ListFieldValidator INSTANCE = new ListFieldValidator();

  static {
    Class<AutoValueTarget> autoValueTargetClass = AutoValueTarget.class;

    // The innermost binding, with ArgFactory(1). It is nested at level 2 and then level 3 by the
    // next two calls.
    WildcardFactory processorBindings =
      StringFormatter.forClass(autoValueTargetClass, new ArgFactory(1));
    WildcardFactory processorSpecBindings =
      StringFormatter.forClass(autoValueTargetClass, StringFormatter.nestedClass(processorBindings, 2));

    StringFormatter.build(StringFormatter.forClass(
      autoValueTargetClass,
      StringFormatter.nestedClass(processorSpecBindings, 3)));
  }

  @Override
  public final void onError(Object obj, Object obj2) {
    // The second argument is ignored.
    throw Errors.asException(obj);
  }
}
