package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/** Wraps a sequence so that it can be iterated only once. */
public final class ConsumableSequence implements ItemSequence {
    public final AtomicReference sequence;

    public ConsumableSequence(ItemSequence sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet hands the wrapped sequence to exactly one caller, even across threads.
        ItemSequence s = (ItemSequence) sequence.getAndSet(null);
        if (s != null) {
            return s.iterator();
        }
        Errors.fail("This sequence can be consumed only once.");
        // Reached only if Errors.fail returns.
        return null;
    }
}
