/*
 * Resumption state for a suspended call of the owner.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendContinuation16 extends AbstractContinuation {
    public int label;
    public Object value;
    public Iterator iterator;
    public Serializable key;
    public final SuspendOwner owner;

    public SuspendContinuation16(SuspendOwner owner, AbstractContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        // Sets the top bit of label before handing this continuation back to owner.execute, which
        // resumes with the stored result in value.
        this.label |= 0x80000000;
        return this.owner.execute(null, null, this);
    }
}
