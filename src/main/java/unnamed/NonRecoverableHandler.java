/*
 * Error handler that reports every throwable as not recoverable.
 */
package unnamed;

public final class NonRecoverableHandler extends ErrorHandlingBase {

    public NonRecoverableHandler(Disposable2 disposable) {
        super(disposable);
    }

    @Override
    public final boolean isRecoverableError(Throwable th) {
        return false;
    }
}
