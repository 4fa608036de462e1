/*
 * Provides a single shared OperationBase instance that adds no behaviour of its own.
 */
package unnamed;

public final class DefaultBackOperation extends OperationBase {
    public static final DefaultBackOperation INSTANCE = new DefaultBackOperation();
}
