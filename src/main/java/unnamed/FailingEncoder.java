/*
 * An encoder whose encode always throws, using the exception Errors.unsupported builds for the
 * component. Loading the class registers a PropertyTag field descriptor with StringFormatter.
 */
package unnamed;

public final class FailingEncoder implements ComponentSpec {
   public static final FailingEncoder INSTANCE;

   @Override
   public final void encode(Object component, Object fieldId) {
      throw Errors.unsupported(component);
   }

   static {
      FailingEncoder instance = new FailingEncoder();
      INSTANCE = instance;
      Class<PropertyTag> type = PropertyTag.class;
      StringFormatter.register(StringFormatter.field(PropertyTag.class, StringFormatter.withIndex(StringFormatter.field(type, new Counter(1)), 2)));
   }
}
