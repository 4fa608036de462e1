/*
 * A static initializer builds a synthetic stack frame and resolves two class names, falling back
 * to fixed strings when a lookup fails.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class CoroutineDebug {
    public static final int DEBUG_MODE = 0;
    static {
        final Throwable boundary = new Exception();
        final String simpleName = AccountOnlineToggler.class.getSimpleName();
        // Frame 0 of a freshly created exception is this initializer. The element built next
        // borrows that frame's file and line, with class "_COROUTINE." plus the simple name and
        // method "_".
        final StackTraceElement stackTraceElement = boundary.getStackTrace()[0];
        new StackTraceElement(
                "_COROUTINE.".concat(simpleName),
                "_",
                stackTraceElement.getFileName(),
                stackTraceElement.getLineNumber()) ;
        Object canonicalName;
        try {
            canonicalName = BaseContinuationImpl.class.getCanonicalName();
        } catch (final Throwable e) {
            canonicalName = new Failure(e);
        }
        // A captured failure makes exceptionOrNull non-null, and the literal name is used instead.
        String baseContinuationName = (String) (FailureUnwrapper.exceptionOrNull(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object recoveryCanonicalName;
        try {
            recoveryCanonicalName = CoroutineDebug.class.getCanonicalName();
        } catch (final Throwable e) {
            recoveryCanonicalName = new Failure(e);
        }
        String stackTraceRecoveryName = (String) (FailureUnwrapper.exceptionOrNull(recoveryCanonicalName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryCanonicalName);
    }
}
