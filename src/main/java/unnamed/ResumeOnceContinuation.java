/*
 * Continuation wrapper that lets a value reach the wrapped source once, guarded by an int decision
 * field changed through Unsafe compare-and-swap. pushValue tries to claim the field by moving it
 * from 0 to 2. If the field already reads 1, the intercepted source is resumed with the value
 * instead. If it reads 2, the call fails with Already resumed.
 */
package unnamed;

import sun.misc.Unsafe;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ResumeOnceContinuation extends DelegatingSubscriber {

    public static final long DECISION_OFFSET;
    private volatile int _decision$volatile;

    static {
        try {
            DECISION_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(
                    ResumeOnceContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void emitValue(Object obj) {
        pushValue(obj);
    }

    @Override
    public final void pushValue(Object obj) {
        Unsafe unsafe;
        long j;
        do {
            unsafe = UnsafeHolder.UNSAFE;
            j = DECISION_OFFSET;
            int intVolatile = unsafe.getIntVolatile(this, j);
            if (intVolatile != 0) {
                if (intVolatile != 1) {
                    Logger2.failState("Already resumed");
                } else {
                    DispatchedTaskUtils.resumeWith(
                            DirectInvoker.intercepted(this.source), ResultStates.toResult(obj));
                }
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, j, 0, 2));
    }

    public ResumeOnceContinuation(
            Continuation continuation, CoroutineContext coroutineContext2) {
        super(continuation, coroutineContext2);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
