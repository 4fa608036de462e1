/*
 * Singleton ComponentSpec whose handle always throws for the given type. Its static block
 * registers one StringFormatter chain for AutoValueTarget, an ArgFactory(1) wrapped at target
 * levels 2 and then 3.
 */
package unnamed;

public final class AutoValueTargetRuleRegistry implements ComponentSpec {
    public static final AutoValueTargetRuleRegistry INSTANCE = new AutoValueTargetRuleRegistry();

    @Override
    public final void handle(Object type, Object binder) {
        throw Errors.unsupported(type);
    }

    static {
        StringFormatter.register(StringFormatter.forTarget(AutoValueTarget.class, StringFormatter.atTargetLevel(StringFormatter.forTarget(AutoValueTarget.class, StringFormatter.atTargetLevel(StringFormatter.forTarget(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)));
    }
}
