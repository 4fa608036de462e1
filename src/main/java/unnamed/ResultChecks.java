package unnamed;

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
}
