/*
 * Hands the class to the base constructor, propagating NoSuchMethodException from construction.
 */
package unnamed;

public final class ReflectiveMethodHolder extends MethodHolderBase {
    public ReflectiveMethodHolder(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
