/*
 * Singleton ComponentSpec whose accept always throws the error that Errors.unexpected builds from
 * its first argument; loading the class also registers a MessageType formatter with
 * StringFormatter.
 */
package unnamed;

public final class ExceptionThrower implements ComponentSpec {
   public static final ExceptionThrower INSTANCE = new ExceptionThrower();

   static {
      StringFormatter.register(
         StringFormatter.build(
            MessageType.class,
            StringFormatter.withFlags(
               StringFormatter.build(MessageType.class, new Counter(1)), 2
            )
         )
      );
   }

   @Override
   public final void accept(Object first, Object second) {
      throw Errors.unexpected(first);
   }
}
