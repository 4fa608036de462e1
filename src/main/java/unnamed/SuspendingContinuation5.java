/*
 * Continuation state for OwnerRepository.execute that keeps the fields needed across a suspension.
 * On resume it stores the result, sets the sign bit of label to mark re-entry, and calls execute
 * again with itself.
 */
package unnamed;

public final class SuspendingContinuation5 extends AbstractContinuation {
    public final OwnerRepository repository;
    public FileSyncWriter writer;
    public OwnerRepository savedRepository;
    public Object result;
    public Object firstValue;
    public Object secondValue;
    public int label;

    public SuspendingContinuation5(OwnerRepository operation, AbstractContinuation continuation) {
        super(continuation);
        this.repository = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.execute(null, this);
    }
}
