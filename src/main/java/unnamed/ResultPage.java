/*
 * Every field is final and stored as passed; the constructor checks nothing, so a null data list
 * or negative counts are kept.
 */
package unnamed;

import java.util.List;

/**
 * One loaded page of a paged list: its items, the keys to load the pages before and after it (null
 * when there is none), and how many items lie before and after it (Integer.MIN_VALUE when
 * unknown).
 */
public final class ResultPage {
    public final List data;
    public final Long prevKey;
    public final Long nextKey;
    /**
     * Integer.MIN_VALUE is the marker for unknown, so 0 means no items on that side, not an
     * unknown count.
     */
    public final int itemsBefore;
    public final int itemsAfter;

    public ResultPage(List data, Long prevKey, Long nextKey, int itemsBefore, int itemsAfter) {
        this.data = data;
        this.prevKey = prevKey;
        this.nextKey = nextKey;
        this.itemsBefore = itemsBefore;
        this.itemsAfter = itemsAfter;
    }
}
