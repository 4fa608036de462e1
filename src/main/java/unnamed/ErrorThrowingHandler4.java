/*
 * A stateless singleton ComponentSpec whose handle throws the error from Errors.unexpected for
 * every value. Its class initializer builds a StringFormatter entry for MessageType with a
 * Counter.
 */
package unnamed;

public final class ErrorThrowingHandler4 implements ComponentSpec {
   public static final ErrorThrowingHandler4 INSTANCE = new ErrorThrowingHandler4();

   static {
      StringFormatter.wrap(StringFormatter.entry(MessageType.class, new Counter(1)));
   }

   @Override
   public final void handle(Object value, Object context) {
      throw Errors.unexpected(value);
   }
}
