/*
 * A read-only iterator with two modes, chosen by constructor. Mode 0 skips elements whose
 * predicate holds and yields the rest. Mode 1 yields leading elements while the predicate holds.
 * Both modes look ahead lazily: hasNext or next fetches one element into next, and state records
 * whether that buffer is unknown (-1), filled (1) or exhausted (0).
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator implements Iterator, MapEntryContract {
    public final byte kind;
    public final IterableSequence source;
    public final Iterator iterator;
    public Object next;
    /**
     * State 0 is final, because the advance methods run only while state is -1.
     */
    public int state;

    public FilteringIterator(NavFilterIterable navFilterIterable) {
        this.kind = (byte) 0;
        this.source = navFilterIterable;
        // Mode 0 walks the filter's MappedIterable through a MappedIterator, not through that
        // iterable's raw source.
        this.iterator = new MappedIterator((MappedIterable) navFilterIterable.source);
        this.state = -1;
    }

    public final void advanceUnmatched() {
        NavFilterIterable filter = (NavFilterIterable) this.source;
        while (true) {
            Iterator it = this.iterator;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // Keeps the element only when the predicate returns false. A run of matching elements
            // is consumed within a single call.
            if (!((Boolean) ((Alphabet) filter.predicate).invoke(next)).booleanValue()) {
                this.next = next;
                this.state = 1;
                return;
            }
        }
        // Reached only when the source runs out without any non-matching element.
        this.state = 0;
    }

    // Takes the next element only while it matches; the first mismatch ends the iteration.
    public final void advanceMatched() {
        Iterator it = this.iterator;
        if (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) ((MappedIterable) this.source).predicate.invoke(next)).booleanValue()) {
                this.state = 1;
                this.next = next;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        int i = this.kind;
        int i2 = this.state;
        switch (i) {
            case 0:
                if (i2 == -1) {
                    advanceUnmatched();
                    break;
                }
                break;
            default:
                if (i2 == -1) {
                    advanceMatched();
                    break;
                }
                break;
        }
        // Repeated hasNext calls fetch nothing more while an element is buffered, so no element is
        // skipped.
        return this.state == 1;
    }

    @Override
    public final Object next() {
        Object result;
        switch (this.kind) {
            case 0:
                if (this.state == -1) {
                    advanceUnmatched();
                }
                if (this.state != 0) {
                    result = this.next;
                    // Clearing the buffer drops the reference. Resetting state to -1 makes the
                    // next call fetch a fresh element.
                    this.next = null;
                    this.state = -1;
                } else {
                    // A call to next with nothing left goes to Logger3.throwNoSuchElement.
                    Logger3.throwNoSuchElement();
                    result = null;
                }
                return result;
            default:
                if (this.state == -1) {
                    advanceMatched();
                }
                if (this.state != 0) {
                    result = this.next;
                    this.next = null;
                    this.state = -1;
                } else {
                    Logger3.throwNoSuchElement();
                    result = null;
                }
                return result;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Mode 1 iterates the MappedIterable's own source directly.
     */
    public FilteringIterator(MappedIterable mappedIterable) {
        this.kind = (byte) 1;
        this.source = mappedIterable;
        this.iterator = mappedIterable.source.iterator();
        this.state = -1;
    }
}
