/*
 * InstanceBase subtype whose shared instance is reached through the static INSTANCE field.
 */
package unnamed;

public final class DefaultInstance2 extends InstanceBase {
    public static final DefaultInstance2 INSTANCE = new DefaultInstance2();
}
