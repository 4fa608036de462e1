/*
 * Immutable record of five values: a result, a cancel handler, a cancellation callback, an
 * idempotent-resume token and a cancellation cause. The masked constructor and copy build variants
 * that default some fields or carry them over, and equals and hashCode compare all five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedState {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final CancelCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedState(Object result, CancelHandler cancelHandler, CancelCallback cancelCallback, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = cancelCallback;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    // Arguments whose bit is set in the mask fall back to null
    public CompletedState(Object result, CancelHandler cancelHandler, CancelCallback cancelCallback, CancellationException cancellationException, int defaultsMask) {
        // idempotentResume is always null here. With mask 6 the handler and callback are dropped
        // and the given exception becomes the cause; with mask 0 all three given values are kept.
        this(result,
                (defaultsMask & 2) != 0 ? null : cancelHandler,
                (defaultsMask & 4) != 0 ? null : cancelCallback,
                null,
                (defaultsMask & 16) != 0 ? null : cancellationException);
    }

    // Arguments whose bit is set in the mask keep the value of the given state
    public final static CompletedState copy(CompletedState completedState, CancelHandler cancelHandler, CancellationException cancellationException, int defaultsMask) {
        // result, onCancellation and idempotentResume always come from the source; only the
        // handler and the cause can be replaced. With mask 16 the new handler is used but the
        // source's cause is kept.
        Object result = completedState.result;
        CancelHandler cancelHandler2 = (defaultsMask & 2) != 0 ? completedState.cancelHandler : cancelHandler;
        CancelCallback cancelCallback = completedState.onCancellation;
        Object idempotentResume = completedState.idempotentResume;
        Throwable cause = (defaultsMask & 16) != 0 ? completedState.cancelCause : cancellationException;
        return new CompletedState(result, cancelHandler2, cancelCallback, idempotentResume, cause);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once; any object that is not a CompletedState,
        // including null, gives false.
        if (this != other) {
            if (other instanceof CompletedState) {
                CompletedState completedState = (CompletedState) other;
                // All five fields must match for equality; the first mismatch returns false.
                if (!Equality.areEqual(this.result, completedState.result) || !Equality.areEqual(this.cancelHandler, completedState.cancelHandler) || !Equality.areEqual(this.onCancellation, completedState.onCancellation) || !Equality.areEqual(this.idempotentResume, completedState.idempotentResume) || !Equality.areEqual(this.cancelCause, completedState.cancelCause)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hash;
        Object result = this.result;
        if (result != null) {
            hash = result.hashCode();
        } else {
            hash = 0;
        }
        // Each field is folded in as hash * 31 plus the field's hash, with null adding 0 and int
        // overflow wrapping. A state with only a result of hash h gives h * 31^4, and an all-null
        // state gives 0.
        hash *= 31;
        CancelHandler cancelHandler = this.cancelHandler;
        if (cancelHandler != null) {
            hash += cancelHandler.hashCode();
        }
        hash *= 31;
        CancelCallback cancelCallback = this.onCancellation;
        if (cancelCallback != null) {
            hash += cancelCallback.hashCode();
        }
        hash *= 31;
        Object idempotentResume = this.idempotentResume;
        if (idempotentResume != null) {
            hash += idempotentResume.hashCode();
        }
        hash *= 31;
        Throwable cause = this.cancelCause;
        if (cause != null) {
            hash += cause.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is CompletedContinuation, not the class name.
        sb.append("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(")");
        return sb.toString();
    }
}
