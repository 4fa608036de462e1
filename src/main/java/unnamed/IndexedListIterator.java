/*
 * Read-only ListIterator over an IndexedList. It moves a cursor between 0 and the size captured at
 * construction: next returns the element at the cursor and then advances, and previous steps back
 * and returns that element. add and set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends IteratorBase implements ListIterator {
    public final int size;
    public int cursor;
    public final IndexedList list;

    public IndexedListIterator(IndexedList indexedList, int i) {
        super((byte) 3);
        int size = indexedList.size();
        // The start index may equal the size, which puts the cursor after the last element.
        if (i < 0 || i > size) {
            Logger2.throwIndexOutOfBounds(IndexChecks.indexMessage(i, size, "index"));
            throw null;
        }
        // The size is fixed here, so later changes to the list do not move the end. For example, a
        // 3-element list started at 3 has hasNext false, hasPrevious true and previousIndex 2.
        this.size = size;
        this.cursor = i;
        this.list = indexedList;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        int i = this.cursor;
        if (i < this.size) {
            Object element = getElement(i);
            this.cursor++;
            return element;
        }
        Logger3.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        int i = this.cursor;
        if (i > 0) {
            Object element = getElement(i - 1);
            this.cursor--;
            return element;
        }
        Logger3.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
