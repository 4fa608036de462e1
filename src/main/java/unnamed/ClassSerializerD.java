/*
 * A singleton component spec that registers an AutoValueTarget type chain when the class loads;
 * accept always throws. The chain nests three ofTarget entries around TargetFactory(1), with
 * levels 2 and 3 going outward.
 */
package unnamed;

public final class ClassSerializerD implements ComponentSpec {
    public static final ClassSerializerD INSTANCE = new ClassSerializerD();

    static {
        Class<AutoValueTarget> innermost = AutoValueTarget.class;
        Class<AutoValueTarget> second = AutoValueTarget.class;
        TypeChain.register(TypeChain.ofTarget(AutoValueTarget.class, TypeChain.targetLevel(
                TypeChain.ofTarget(second, TypeChain.targetLevel(TypeChain.ofTarget(innermost, new TargetFactory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unsupported(obj);
    }
}
