/*
 * Singleton ComponentSpec whose rejectValue always throws the exception Errors.createException
 * builds from the value. Class loading also runs a nested StringFormatter chain over
 * FieldAnnotation with tags 1 to 4.
 */
package unnamed;

public final class UnsupportedFieldHandler implements ComponentSpec {
   public static final UnsupportedFieldHandler INSTANCE = new UnsupportedFieldHandler();

   static {
      Class<FieldAnnotation> type = FieldAnnotation.class;
      StringFormatter.finish(
            StringFormatter.annotate(FieldAnnotation.class, StringFormatter.withTag(
                  StringFormatter.annotate(type, StringFormatter.withTag(
                        StringFormatter.annotate(type, StringFormatter.withTag(
                              StringFormatter.annotate(type, new FieldAnnotationImpl(1)), 2)), 3)), 4))
      );
   }

   @Override
   public final void rejectValue(Object value, Object target) {
      throw Errors.createException(value);
   }
}
