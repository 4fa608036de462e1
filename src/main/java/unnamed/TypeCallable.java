/*
 * Callable whose call returns the source's instance id. Both switch branches make the same call,
 * so the stored type byte does not change the result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TypeCallable implements Callable {
    public final byte type;
    public final InstanceIdProvider source;

    public TypeCallable(InstanceIdProvider instanceIdProvider, byte b) {
        this.type = b;
        this.source = instanceIdProvider;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 1:
                return this.source.getInstanceId();
            default:
                return this.source.getInstanceId();
        }
    }
}
