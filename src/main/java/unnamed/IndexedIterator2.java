/*
 * Index-based iterator over an ArrayMapCompat's keys or values, or over an ArraySetCompat's
 * elements. It reads position index from the source and can remove the last returned item. size is
 * taken from the source when the iterator is built and is kept in step only by this iterator's own
 * remove. Each removal needs a call to next before it.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator2 implements Iterator, MapEntryContract {
    // 0: map keys, 1: map values, 2: set elements
    public byte kind;
    /**
     * Set by next and cleared by remove, so at most one removal is allowed per returned item.
     */
    public boolean canRemove;
    public Object source;
    public int index;
    public int size;

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            byte b = this.kind;
            Object obj = this.source;
            switch (b) {
                case 0:
                    obj = ((ArrayMapCompat) obj).keyAt(i);
                    break;
                case 1:
                    obj = ((ArrayMapCompat) obj).valueAt(i);
                    break;
                default:
                    obj = ((ArraySetCompat) obj).elements[i];
                    break;
            }
            this.index++;
            this.canRemove = true;
            return obj;
        }
        Logger3.reportEndOfIteration();
        return null;
    }

    public IndexedIterator2(ArrayMapCompat arrayMapCompat, byte b) {
        this(arrayMapCompat.size);
        this.kind = b;
        this.source = arrayMapCompat;
    }

    public IndexedIterator2(ArraySetCompat arraySet) {
        this(arraySet.length);
        this.kind = 2;
        this.source = arraySet;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Stepping back keeps later items reachable. With size 3, two next calls leave index
            // at 2; remove then deletes item 1, sets index to 1 and size to 2, and the following
            // next returns the item that was at position 2.
            int i = this.index - 1;
            this.index = i;
            byte b = this.kind;
            Object obj = this.source;
            switch (b) {
                case 0:
                    ((ArrayMapCompat) obj).removeAt(i);
                    break;
                case 1:
                    ((ArrayMapCompat) obj).removeAt(i);
                    break;
                default:
                    ((ArraySetCompat) obj).removeAt(i);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        Logger2.error("Call next() before removing an element.");
    }

    public IndexedIterator2(int i) {
        this.size = i;
    }
}
