/*
 * Iterates the bytes of one of three byte containers as boxed Byte values. Each constructor
 * records a type code (0 for ByteString2, 1 for ByteSlice, 2 for ByteSequence), and hasNext and
 * next branch on it. The size is read once at construction, so a later change in the source's
 * length is not seen. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator {

    /**
     * Any code other than 0 or 1 takes the ByteSequence branch in hasNext and next.
     */
    public final byte type;
    public final Object source;
    public int index;
    /**
     * Taken from length() or size() when the iterator is built; index runs from 0 up to this
     * bound.
     */
    public final int size;

    public IndexedIterator(ByteSlice source) {
        type = 1;
        this.source = source;
        index = 0;
        size = source.length();
    }

    public IndexedIterator(ByteSequence source) {
        type = 2;
        this.source = source;
        index = 0;
        size = source.length();
    }

    public IndexedIterator(ByteString2 source) {
        type = 0;
        this.source = source;
        index = 0;
        size = source.size();
    }

    @Override
    public final boolean hasNext() {
        switch (type) {
            case 0:
                if (index < size) {
                    return true;
                }
                return false;
            case 1:
                if (index < size) {
                    return true;
                }
                return false;
            default:
                if (index < size) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        byte currentType = type;
        Byte value = null;
        Object data = source;
        int count = size;
        switch (currentType) {
            case 0: {
                int current = index;
                if (current < count) {
                    index = current + 1;
                    value = Byte.valueOf(((ByteString2) data).byteAt(current));
                } else {
                    // Past the end, Logger3.noSuchElement is called and the index does not move;
                    // if that call returns, next returns null.
                    Logger3.noSuchElement();
                }
                return value;
            }
            case 1: {
                int current = index;
                if (current < count) {
                    index = current + 1;
                    value = ((ByteSlice) data).byteAt(current);
                } else {
                    Logger3.noSuchElement();
                }
                return value;
            }
            default: {
                int current = index;
                if (current < count) {
                    index = current + 1;
                    value = Byte.valueOf(((ByteSequence) data).byteAt(current));
                } else {
                    Logger3.noSuchElement();
                }
                return value;
            }
        }
    }

    @Override
    public final void remove() {
        switch (type) {
            case 0:
            case 1:
            case 2:
                // Every type code throws here, so the iterator can only read, whatever its source.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
