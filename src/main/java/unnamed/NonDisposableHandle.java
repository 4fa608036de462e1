/*
 * Shared no-op handle: dispose does nothing, getParent reports no parent, and handleFailure
 * returns false, so no failure is taken as handled here.
 */
package unnamed;

public final class NonDisposableHandle implements ChildHandle, JobHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public void dispose() {
    }

    @Override
    public Disposable2 getParent() {
        return null;
    }

    @Override
    public boolean handleFailure(Throwable th) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
