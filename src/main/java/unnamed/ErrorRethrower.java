/*
 * A singleton component whose handle method never returns normally: it throws the exception built
 * from its first argument and ignores the second. Its static initializer builds a nested annotated
 * type description when the class loads.
 */
package unnamed;

public final class ErrorRethrower implements ComponentSpec {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    static {
        Class<AnnotatedType> firstType = AnnotatedType.class;
        Class<AnnotatedType> secondType = AnnotatedType.class;
        Class<AnnotatedType> thirdType = AnnotatedType.class;
        Types.build(Types.annotate(AnnotatedType.class, Types.tagged(Types.annotate(thirdType, Types.tagged(Types.annotate(secondType, Types.tagged(Types.annotate(firstType, new ArgumentHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ExceptionFactory.forValue(obj);
    }
}
