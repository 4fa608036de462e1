/*
 * Like FailingEncoder, encode always throws. Loading the class registers a simpler PropertyTag
 * descriptor, built from a Counter of 1.
 */
package unnamed;

public final class FailingFallbackEncoder implements ComponentSpec {
   public static final FailingFallbackEncoder INSTANCE;

   @Override
   public final void encode(Object component, Object fieldId) {
      throw Errors.unsupported(component);
   }

   static {
      FailingFallbackEncoder instance = new FailingFallbackEncoder();
      INSTANCE = instance;
      StringFormatter.register(StringFormatter.field(PropertyTag.class, new Counter(1)));
   }
}
