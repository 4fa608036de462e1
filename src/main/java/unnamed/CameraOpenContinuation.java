/*
 * Runs one of three suspend-style actions against a stored target, chosen by the type byte: type 0
 * clears a ValueHolder and returns a cancelled camera-open result, type 1 waits on a
 * SessionStateCallback's latch, and any other type runs an Action. invoke builds a fresh instance
 * with the same target and the given completion, then starts it through invokeSuspend.
 */
package unnamed;

import android.util.Log;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CameraOpenContinuation extends TypedRecordBase implements Function1 {
    public final Object target;
    public final byte type;

    public CameraOpenContinuation(Object target, Continuation continuation, byte type) {
        super(1, continuation);
        this.type = type;
        this.target = target;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object continuation) {
        byte type = this.type;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Continuation completion = (Continuation) continuation;
        // Any type other than 0 or 1 reaches the default branch and is rebuilt as type 2, which
        // invokeSuspend treats as an Action.
        switch (type) {
            case 0: {
                CameraOpenContinuation next = new CameraOpenContinuation((ValueHolder) target, completion, (byte) 0);
                return next.invokeSuspend(unit);
            }
            case 1: {
                CameraOpenContinuation next = new CameraOpenContinuation((SessionStateCallback) target, completion, (byte) 1);
                next.invokeSuspend(unit);
                return unit;
            }
            default: {
                CameraOpenContinuation next = new CameraOpenContinuation((Action) target, completion, (byte) 2);
                return next.invokeSuspend(unit);
            }
        }
    }

    public final Object invokeSuspend(Object result) {
        try {
            Object outcome;
            // Each branch first passes the resumed result to Throwables.throwOnFailure before
            // doing its own work.
            switch (this.type) {
                case 0:
                    Throwables.throwOnFailure(result);
                    Log.d("CXCP", "tryOpenCamera: Camera open cancelled");
                    ((ValueHolder) this.target).value = null;
                    return new CameraResult(null, new ErrorCode2(13), 1);
                case 1:
                    Throwables.throwOnFailure(result);
                    ((SessionStateCallback) this.target).latch.await();
                    outcome = Unit.INSTANCE;
                    break;
                default:
                    Throwables.throwOnFailure(result);
                    outcome = ((Action) this.target).perform();
                    break;
            }
            return outcome;
        } catch (Throwable e) {
            // Any throwable, checked ones included, leaves through rethrow unchanged and
            // unwrapped.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(e), so the compiler sees
        // that the branch ends.
        throw (T) thrown;
    }
}
