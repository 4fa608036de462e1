/*
 * Read-only iterator over a MappedIterable's items that applies the iterable's transform to each
 * element as it is returned; remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class MappedIterator implements Iterator, MappedMarker {
    public final Iterator iterator;
    public final MappedIterable source;

    public MappedIterator(MappedIterable iterable) {
        this.source = iterable;
        this.iterator = iterable.items.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // The transform runs on every call, so its results are not cached between passes.
        return this.source.transform.apply(this.iterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
