/*
 * Bound function reference whose tag selects the shutdown action it runs on its receiver. Tags 0
 * and 1 both post a closing request to a ConnectionHost's request queue. Any other tag tears down
 * a ConnectionScope directly.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class CloseConnectionTask extends FunctionReferenceImpl implements Action {
    public final byte tag;
    public CloseConnectionTask(int arity, Object receiver, Class owner, String name, String signature, int flags, byte tag) {
        super(arity, receiver, owner, name, signature, flags);
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0:
                ((ConnectionHost)this.receiver).requests.post(new ConnectionRequest(false, ConnectionState.CLOSED));
                return Unit.INSTANCE;
            case 1:
                ((ConnectionHost)this.receiver).requests.post(new ConnectionRequest(false, ConnectionState.CLOSED));
                return Unit.INSTANCE;
            default:
                // Teardown runs in a fixed order: cancel the coroutine scope, release the scope,
                // then close the manager's connection.
                ConnectionScope con = ((ConnectionScope)this.receiver);
                CoroutineScope coroutineScope = con.coroutineScope;
                if (coroutineScope != null) {
                    ScopeCanceller.cancel(coroutineScope);
                    con.release();
                    ConnectionManager connectionManager = con.connectionManager;
                    if (connectionManager != null) {
                        ((Connection2) connectionManager.connection).close();
                        return Unit.INSTANCE;
                    } else {
                        // Kotlin's intrinsic always throws UninitializedPropertyAccessException
                        // here, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                } else {
                    // If coroutineScope is unset, nothing is cancelled, released or closed.
                    Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                    throw null;
                }
        }
    }
}
