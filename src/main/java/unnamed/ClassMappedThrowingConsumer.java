/*
 * Stateless singleton consumer whose accept always throws the exception built from its first
 * argument. Loading the class registers a nested chain of annotations on one target, tagged 2, 3
 * and 4 around an inner argument factory.
 */
package unnamed;

public final class ClassMappedThrowingConsumer implements ComponentSpec {

    public static final ClassMappedThrowingConsumer INSTANCE = new ClassMappedThrowingConsumer();

    static {
        StringFormatter.register(StringFormatter.annotate(AutoValueTarget.class, StringFormatter.withTag(StringFormatter.annotate(AutoValueTarget.class, StringFormatter.withTag(StringFormatter.annotate(AutoValueTarget.class, StringFormatter.withTag(StringFormatter.annotate(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.toException(obj);
    }
}
