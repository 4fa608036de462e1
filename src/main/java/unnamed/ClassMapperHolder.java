/*
 * Singleton ComponentSpec whose static initializer builds a field descriptor from six nested
 * FieldAnnotation layers and discards the result. accept never returns normally: it throws the
 * error that Errors.unexpected builds from its first argument.
 */
package unnamed;

public final class ClassMapperHolder implements ComponentSpec {
    public static final ClassMapperHolder INSTANCE = new ClassMapperHolder();

    static {
        Class<FieldAnnotation> level1 = FieldAnnotation.class;
        Class<FieldAnnotation> level2 = FieldAnnotation.class;
        Class<FieldAnnotation> level3 = FieldAnnotation.class;
        Class<FieldAnnotation> level4 = FieldAnnotation.class;
        Class<FieldAnnotation> level5 = FieldAnnotation.class;
        // Nesting runs inside-out: FieldAnnotationImpl(1) is annotated first, each withFieldIndex
        // wraps the layer so far with the next index (2 through 6), and a sixth annotateField
        // forms the outer layer.
        DescriptorBuilder.build(DescriptorBuilder.annotateField(FieldAnnotation.class,
                DescriptorBuilder.withFieldIndex(DescriptorBuilder.annotateField(level5,
                DescriptorBuilder.withFieldIndex(DescriptorBuilder.annotateField(level4,
                DescriptorBuilder.withFieldIndex(DescriptorBuilder.annotateField(level3,
                DescriptorBuilder.withFieldIndex(DescriptorBuilder.annotateField(level2,
                DescriptorBuilder.withFieldIndex(DescriptorBuilder.annotateField(level1, new FieldAnnotationImpl(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }
}
