/*
 * Stateless singleton implementation of InstanceProvider, reached through INSTANCE.
 */
package unnamed;

public final class DefaultInstance3 implements InstanceProvider {

    public static final DefaultInstance3 INSTANCE = new DefaultInstance3();
}
