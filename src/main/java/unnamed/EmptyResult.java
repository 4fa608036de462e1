/*
 * A single shared instance stands for a completed operation that has no value to return.
 */
package unnamed;

/**
 * A result that carries no value: the operation completed and has nothing to hand back.
 */
public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
