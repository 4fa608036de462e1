/*
 * A singleton ComponentSpec whose apply always throws the result of Errors.create(value). Loading
 * the class also runs one chained StringFormatter call; an exception thrown there makes class
 * initialization fail.
 */
package unnamed;

public final class ThrowingHandler2 implements ComponentSpec {
   public static final ThrowingHandler2 INSTANCE = new ThrowingHandler2();

   static {
      // Runs once during class initialization, after INSTANCE already exists.
      StringFormatter.verify(StringFormatter.bind(AutoValueTarget.class, StringFormatter.withCount(StringFormatter.bind(AutoValueTarget.class, StringFormatter.withCount(StringFormatter.bind(AutoValueTarget.class, new MarginUtil(1)), 2)), 3)));
   }

   /**
    * Never returns normally; other is ignored.
    */
   @Override
   public final void apply(Object value, Object other) {
      throw Errors.create(value);
   }
}
