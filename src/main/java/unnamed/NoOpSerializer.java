/*
 * Shared ComponentSpec whose reject always throws the error that Errors.errorFor builds for the
 * target. Loading the class also passes a three-level annotate and withTag chain over
 * AutoValueTarget to StringFormatter.build.
 */
package unnamed;

public final class NoOpSerializer implements ComponentSpec {
   public static final NoOpSerializer INSTANCE;

   @Override
   public final void reject(Object target, Object other) {
      throw Errors.errorFor(target);
   }

   static {
      INSTANCE = new NoOpSerializer();
      StringFormatter.build(StringFormatter.annotate(AutoValueTarget.class, StringFormatter.withTag(StringFormatter.annotate(AutoValueTarget.class, StringFormatter.withTag(StringFormatter.annotate(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)));
   }
}
