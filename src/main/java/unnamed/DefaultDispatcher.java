package unnamed;

import java.util.concurrent.Executor;

public final class DefaultDispatcher extends ak1 {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    public xz0 executor = new xz0(co4.c, co4.d, co4.e, co4.a);

    @Override
    public final void M(oz0 context, Runnable runnable) {
        xz0.e(this.executor, runnable, 6);
    }

    @Override
    public final void O(oz0 context, Runnable runnable) {
        xz0.e(this.executor, runnable, 2);
    }

    @Override
    public final Executor V() {
        return this.executor;
    }

    @Override
    public final qz0 T(int i) {
        sq2.b(i);
        // Requests at or above co4.c get this dispatcher itself; smaller ones are handled by the
        // superclass.
        if (i >= co4.c) {
            return this;
        }
        return super.T(i);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public final void close() {
        // The shared instance can never be closed; every call throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
}
