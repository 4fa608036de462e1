/*
 * Shared handler whose apply always ends by throwing what Errors.create returns for the value.
 * Loading the class also registers with FieldDescriptors a FieldTag descriptor tagged 1, 2 and 3.
 */
package unnamed;

public final class ThrowingHandler5 implements ComponentSpec {
    public static final ThrowingHandler5 INSTANCE = new ThrowingHandler5();

    static {
        Class<FieldTag> outerType = FieldTag.class;
        Class<FieldTag> innerType = FieldTag.class;
        FieldDescriptors.register(FieldDescriptors.attach(FieldTag.class, FieldDescriptors.tagged(FieldDescriptors.attach(innerType, FieldDescriptors.tagged(FieldDescriptors.attach(outerType, new TagProperty(1)), 2)), 3)));
    }

    @Override
    public final void apply(Object value, Object context) {
        throw Errors.create(value);
    }
}
