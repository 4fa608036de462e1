/*
 * A mutable holder with one untyped public field, which stays null until it is set.
 */
package unnamed;

/**
 * A value kept for a coroutine until it is taken; CoroutineStateMachine2 kind 12 clears it.
 */
public final class SuspendResult {
    public Object value;
}
