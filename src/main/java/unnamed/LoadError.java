/*
 * A checked exception that carries only a message and no cause.
 */
package unnamed;

/**
 * A request that failed to go through; the caller may send it again.
 */
public final class LoadError extends Exception {
    public LoadError(String message) {
        super(message);
    }
}
