/*
 * Walks a source's ints by position from 0. hasNext rereads the source size on each call.
 */
package unnamed;

public final class IndexIterator extends BaseIntIterator {

    public int index;
    public final IntSource source;

    public IndexIterator(IntSource intSource) {
        this.source = intSource;
    }

    @Override
    public final boolean hasNext() {
        return index < source.size();
    }

    @Override
    public final int nextInt() {
        int i = index;
        index = i + 1;
        return source.get(i);
    }
}
