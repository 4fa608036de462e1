/*
 * Runs a handler for an element that was never delivered and turns any exception from it into an
 * ApplicationException. callUndeliveredElement reports that exception to the coroutine context's
 * exception handling. callUndeliveredElementCatching lets callers pass in an earlier exception, so
 * failures across several elements collect into one.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public abstract class UndeliveredElements {
    public static final int NO_FLAGS = 0;

    public static final void callUndeliveredElement(Function1 function1, Object value, CoroutineContext coroutineContext) {
        ApplicationException applicationException = callUndeliveredElementCatching(function1, value, null);
        if (applicationException != null) {
            TimeUtils.handleCoroutineException(coroutineContext, applicationException);
        }
    }

    public static final ApplicationException callUndeliveredElementCatching(Function1 function1, Object value, ApplicationException applicationException) {
        try {
            function1.invoke(value);
            return applicationException;
        } catch (Throwable th) {
            // A new failure is added as suppressed to an existing exception, unless it is that
            // exception's cause. When there is no existing exception, or the failure is its cause,
            // a fresh ApplicationException wraps the failure and names the element.
            if (applicationException != null && applicationException.getCause() != th) {
                kotlin.ExceptionsKt.addSuppressed(applicationException, th);
                return applicationException;
            }
            return new ApplicationException("Exception in undelivered element handler for " + value, th);
        }
    }
}
