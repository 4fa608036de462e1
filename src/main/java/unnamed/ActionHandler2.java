/*
 * Implements a three-argument callback with two shared preset instances. Only the instance built
 * with kind 0 acts: it releases the given resource and returns Unit. Any other kind returns null
 * without touching its arguments.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ActionHandler2 implements CancelCallback {
    public static final ActionHandler2 FIRST_INSTANCE = new ActionHandler2((byte) 0);
    public static final ActionHandler2 SECOND_INSTANCE = new ActionHandler2((byte) 1);
    public final byte kind;

    public ActionHandler2(byte b) {
        kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        if (this.kind != 0) {
            return null;
        }
        Throwable th = (Throwable) obj;
        ReleasableResource resource = (ReleasableResource) obj2;
        CoroutineContext coroutineContext2 = (CoroutineContext) obj3;
        // Each getClass call throws NullPointerException on a null argument, so release runs only
        // when all three arguments are present.
        th.getClass();
        resource.getClass();
        coroutineContext2.getClass();
        HexDigits.release(resource);
        return Unit.INSTANCE;
    }
}
