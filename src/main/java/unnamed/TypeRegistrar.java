/*
 * Singleton whose static block builds StringFormatter bindings for AutoValueTarget when the class
 * loads and discards the result; encode throws for every value.
 */
package unnamed;

public final class TypeRegistrar implements ComponentSpec {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        StringFormatter.build(StringFormatter.bind(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.bind(AutoValueTarget.class, new ArgumentHolder(1)), 2)));
    }

    @Override // unnamed.ComponentSpec
    public final void encode(Object value, Object context) {
        throw Errors.unexpectedValue(value);
    }
}
