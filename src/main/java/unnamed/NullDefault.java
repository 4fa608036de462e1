/*
 * Subclass of CloseableStore that declares no members of its own.
 */
package unnamed;

public final class NullDefault extends CloseableStore {
}
