/*
 * Abstract node that attaches to a JobController, either as the job's whole state or as an entry
 * in a list; subclasses react to cancellation through onCancelled. removeFromList detaches the
 * node in one of two ways. When the job's state is this node, it swaps the state to
 * SuspendResultUtils.EMPTY_ACTIVE. When the state is an IncompleteState with a parent handle, it
 * replaces the node's next pointer with a RemovedNode marker. Both paths use Unsafe
 * compare-and-swap inside retry loops instead of locks.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class JobNode extends ValueBase implements ChildHandle, IncompleteState {
    /**
     * Must be assigned before getJob, removeFromList or toString is used; until then getJob throws
     * through Preconditions4.
     */
    public JobController job;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final StaticFlagItem getParentHandle() {
        return null;
    }

    public abstract void onCancelled(Throwable cause);

    public final JobController getJob() {
        JobController current = this.job;
        if (current != null) {
            return current;
        }
        Preconditions4.throwUninitializedProperty("job");
        throw null;
    }

    public boolean isCancellable() {
        return true;
    }

    @Override
    public final void removeFromList() {
        JobController job = getJob();
        // Rereads the job state on each pass, so a state changed by another thread between the
        // read and the swap is handled on the next iteration.
        while (true) {
            Object state = job.currentState();
            if (!(state instanceof JobNode)) {
                // The node sits in a list of the job: unlink it from that list.
                if ((state instanceof IncompleteState) && ((IncompleteState) state).getParentHandle() != null) {
                    while (true) {
                        Object next = getNext();
                        // A RemovedNode successor means this node has already been removed, so
                        // there is nothing more to do.
                        if (next instanceof RemovedNode) {
                            return;
                        }
                        // A node whose next is itself has no successor to unlink from, so it
                        // returns.
                        if (next == this) {
                            return;
                        }
                        ValueBase nextNode = (ValueBase) next;
                        Unsafe unsafe = UnsafeHolder.UNSAFE;
                        // The successor caches one RemovedNode wrapper at REMOVED_REF_OFFSET. It
                        // is created and stored only when missing, with a plain volatile write, so
                        // racing threads may each create one.
                        RemovedNode removed = (RemovedNode) unsafe.getObjectVolatile(nextNode, ValueBase.REMOVED_REF_OFFSET);
                        if (removed == null) {
                            removed = new RemovedNode(nextNode);
                            unsafe.putObjectVolatile(nextNode, ValueBase.REMOVED_REF_OFFSET, removed);
                        }
                        do {
                            // Replacing next with the marker performs the removal, and on success
                            // fixPrevious updates the successor's back link. If the CAS fails
                            // while next still reads the same, it is retried; if next changed, the
                            // inner loop starts again with the new successor.
                            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, ValueBase.NEXT_OFFSET, next, removed)) {
                                nextNode.fixPrevious();
                                return;
                            }
                        } while (UnsafeHolder.UNSAFE.getObjectVolatile(this, ValueBase.NEXT_OFFSET) == next);
                    }
                }
                return;
            }
            // The job's state is a different single node, so this one is not attached and nothing
            // changes.
            if (state != this) {
                return;
            }
            do {
                // Swaps this node out for EMPTY_ACTIVE. The CAS is repeated while the state still
                // reads as this node; otherwise the outer loop rereads the state.
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(job, JobController.STATE_OFFSET, state, SuspendResultUtils.EMPTY_ACTIVE)) {
                    return;
                }
            } while (UnsafeHolder.UNSAFE.getObjectVolatile(job, JobController.STATE_OFFSET) == state);
        }
    }

    public final String toString() {
        // Produces a form like ClassName@hex[job@hex]. Because it goes through getJob, it throws
        // if job was never set.
        return getClass().getSimpleName() + '@' + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(getJob()) + ']';
    }
}
