/*
 * Static wrappers over kotlin.ResultKt: a resumed value is either the plain result or a failure
 * object, and these helpers tell the two apart or build a failure.
 */
package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;

/**
 * Kotlin code can't name the standard library's Result facade, so the state machines written in
 * Kotlin check a resumed result through this: a failed result throws its exception.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * A resume of a body that never returns normally (a collect of an endless flow): a failed
     * result throws its exception, any other comes back as the runtime's Nothing error to throw.
     */
    public static RuntimeException unexpectedResume(Object result) {
        ResultKt.throwOnFailure(result);
        // This is reached only for a result that is not a failure; the error is returned here
        // rather than thrown.
        return new KotlinNothingValueException();
    }

    /**
     * The runtime's error for a body typed Nothing that went on past its end.
     */
    public static RuntimeException nothingValue() {
        return new KotlinNothingValueException();
    }

    /**
     * The runtime's form of a failed result, as a resumed state machine receives it.
     */
    public static Object failure(Throwable exception) {
        // The returned object is what throwOnFailure recognises, e.g. passing failure(e) to
        // throwOnFailure throws e.
        return ResultKt.createFailure(exception);
    }
}
