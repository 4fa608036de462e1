/*
 * Takes the sequence's iterator once at construction and delegates hasNext and next to it. A
 * source that is not a Sequence makes the constructor throw ClassCastException.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * The iterator of a SwitchableIterable of kind 1, whose source is a Sequence: it walks that
 * sequence.
 */
public final class SequenceIterator implements Iterator {
    public final Iterator iterator;

    public SequenceIterator(SwitchableIterable iterable) {
        this.iterator = ((Sequence) iterable.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return iterator.next();
    }
}
