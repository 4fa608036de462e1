/*
 * A contract for a suspending step that takes two untyped arguments; callers must check whether
 * execute returned COROUTINE_SUSPENDED before using its result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Owner of a suspending job of two arguments, in its compiled form: execute returns the result,
 * or COROUTINE_SUSPENDED and later resumes continuation (SuspendContinuation16 resumes it with
 * null arguments; CoroutineTask kind 6 runs it on the main dispatcher).
 */
public interface SuspendOwner {
    Object execute(Object first, Object second, Continuation continuation);
}
