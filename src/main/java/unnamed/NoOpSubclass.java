/*
 * Final subclass of BaseNode that declares no members of its own.
 */
package unnamed;

public final class NoOpSubclass extends BaseNode {
}
