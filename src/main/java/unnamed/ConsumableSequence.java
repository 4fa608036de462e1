/*
 * Only the first caller of iterator() gets the wrapped sequence's iterator, and each later call
 * throws, because the reference is swapped out atomically.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/** Wraps a sequence so that it can be iterated only once. */
public final class ConsumableSequence implements Sequence {
    public final AtomicReference sequence;

    public ConsumableSequence(Sequence sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet(null) reads and clears in one atomic step, so at most one caller, even across
        // threads, sees a non-null sequence.
        Sequence s = (Sequence) sequence.getAndSet(null);
        if (s != null) {
            return s.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
