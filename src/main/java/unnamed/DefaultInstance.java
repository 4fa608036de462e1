/*
 * Stateless InstanceKind whose one shared instance is INSTANCE.
 */
package unnamed;

public final class DefaultInstance implements InstanceKind {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
