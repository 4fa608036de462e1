/*
 * Singleton ComponentSpec whose static initializer builds a two-layer tag descriptor, with indices
 * 1 and 2, and drops it. accept always throws the error built by Errors.unexpected.
 */
package unnamed;

public final class ErrorThrowingConsumer implements ComponentSpec {
    public static final ErrorThrowingConsumer INSTANCE = new ErrorThrowingConsumer();

    static {
        Class<TagAnnotation> tagType = TagAnnotation.class;
        DescriptorBuilder.build(DescriptorBuilder.annotateTag(TagAnnotation.class,
                DescriptorBuilder.withTagIndex(DescriptorBuilder.annotateTag(tagType, new TagAnnotationImpl(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }
}
