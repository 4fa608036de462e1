/*
 * Holds a shared instance whose encode always throws the error from Errors.unexpected. Loading the
 * class builds fields from four nested PropertyAnnotation annotations, tagged 2, 3 and 4 around an
 * ArgFactory of 1.
 */
package unnamed;

public final class ThrowingClassSerializer implements ComponentSpec {
    public static final ThrowingClassSerializer INSTANCE = new ThrowingClassSerializer();

    static {
        EncoderFields.build(EncoderFields.annotate(PropertyAnnotation.class,
                EncoderFields.withTag(EncoderFields.annotate(PropertyAnnotation.class,
                        EncoderFields.withTag(EncoderFields.annotate(PropertyAnnotation.class,
                                EncoderFields.withTag(EncoderFields.annotate(PropertyAnnotation.class, new ArgFactory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object g) {
        throw Errors.unexpected(value);
    }
}
