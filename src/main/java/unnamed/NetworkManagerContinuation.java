/*
 * Continuation for NetworkManager.setupCertificates: when resumed it stores the incoming result,
 * sets the sign bit of state while keeping the lower bits, and calls setupCertificates again with
 * itself.
 */
package unnamed;

import net.syronix.metatrader5.terminal.NetworkManager;

public final class NetworkManagerContinuation extends AbstractContinuation {
    public Object result;
    public int state;
    public final NetworkManager manager;

    public NetworkManagerContinuation(NetworkManager manager, AbstractContinuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.manager.setupCertificates(this);
    }
}
