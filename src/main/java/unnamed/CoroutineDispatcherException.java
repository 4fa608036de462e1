/*
 * Checked exception reporting that a coroutine dispatcher threw; the dispatcher and coroutine
 * context go into the message, and the original throwable is kept as the cause.
 */
package unnamed;

public final class CoroutineDispatcherException extends Exception {
    /**
     * Also passed to the superclass; getCause returns this field.
     */
    public final Throwable cause;

    public CoroutineDispatcherException(final Throwable cause, final kotlinx.coroutines.CoroutineDispatcher dispatcher, final kotlin.coroutines.CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
