/*
 * A sorted set backed by an element list that is already ordered by the set's comparator. Lookups
 * and navigation binary-search that list and turn the result into an index through lowerBoundIndex
 * or upperBoundIndex. containsAll and equals walk both sides in step when the other set uses the
 * same comparator, and otherwise fall back to checking element by element.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public final class ListBackedSortedSet extends BaseSortedSet {
    public static final ListBackedSortedSet EMPTY;

    /**
     * Must already be sorted ascending by comparator, because every lookup binary-searches it.
     */
    public final transient ImmutableElementList elements;

    public ListBackedSortedSet(ImmutableElementList immutableCollection, Comparator comparator) {
        super(comparator);
        this.elements = immutableCollection;
    }

    /**
     * Uses a half-open index range. On a list of 5 elements, (0,5) returns this set, (1,3) keeps
     * indices 1 and 2, and (2,2) or (3,1) gives the shared empty set.
     */
    public final ListBackedSortedSet subSet(int i, int i2) {
        ImmutableElementList list = this.elements;
        if (i == 0) {
            if (i2 == list.size()) {
                return this;
            }
            i = 0;
        }
        if (i < i2) {
            return new ListBackedSortedSet(list.subList(i, i2), this.comparator);
        }
        return BaseSortedSet.emptySet(this.comparator);
    }

    @Override
    public final Object ceiling(Object obj) {
        // With elements [10,20,30]: 20 is found at index 1 and 20 is returned; 25 searches to -3,
        // whose complement 2 gives 30; 35 gives 3, which equals size, so the result is null.
        int index = this.lowerBoundIndex(obj, true);
        ImmutableElementList list = this.elements;
        if (index == list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        // A comparator that rejects the argument's type throws ClassCastException, and that is
        // reported as not contained.
        try {
            return Collections.binarySearch(this.elements, obj, this.comparator) >= 0;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        if (collection instanceof ElementSetSource) {
            collection = ((ElementSetSource) collection).elementSet();
        }
        Collection collection2 = collection;
        Comparator comparator = this.comparator;
        // Merge walk: the cursor advances while its element is smaller, and a larger element means
        // the other element is missing. With [1,3,5] against [3,5] it returns true; with [2,5], 3
        // > 2 so it returns false.
        if (ComparatorUtils.hasSameComparator(comparator, collection2) && collection.size() > 1) {
            ListCursor cursor = this.elements.listIterator(0);
            Iterator it = collection.iterator();
            if (!cursor.hasNext()) {
                return false;
            }
            Object next = it.next();
            Object next2 = cursor.next();
            while (true) {
                try {
                    int iCompare = comparator.compare(next2, next);
                    if (iCompare >= 0) {
                        if (iCompare != 0) {
                            return false;
                        }
                        if (!it.hasNext()) {
                            return true;
                        }
                        next = it.next();
                    } else {
                        if (!cursor.hasNext()) {
                            return false;
                        }
                        next2 = cursor.next();
                    }
                } catch (NullPointerException | ClassCastException e) {
                    return false;
                }
            }
        }
        // Other comparators, and collections with at most one element, are checked element by
        // element through the superclass.
        return super.containsAll(collection);
    }

    @Override
    public final Iterator descendingIterator() {
        return this.elements.reverse().listIterator(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        ImmutableElementList list = this.elements;
        if (list.size() != set.size()) {
            return false;
        }
        // Sizes were already checked equal, so two empty sets are equal here.
        if (this.isEmpty()) {
            return true;
        }
        Comparator comparator = this.comparator;
        // For an equal-sized set, containing every element of the other set decides equality.
        if (!ComparatorUtils.hasSameComparator(comparator, set)) {
            return this.containsAll(set);
        }
        // Compares the sets pair by pair in iteration order. If the other set runs out first,
        // NoSuchElementException is mapped to false.
        Iterator it = set.iterator();
        try {
            ListCursor cursor = list.listIterator(0);
            while (cursor.hasNext()) {
                Object next = cursor.next();
                Object next2 = it.next();
                if (next2 == null || comparator.compare(next, next2) != 0) {
                    return false;
                }
            }
            return true;
        } catch (ClassCastException | NoSuchElementException e) {
            return false;
        }
    }

    @Override
    public final Object first() {
        if (!this.isEmpty()) {
            ImmutableElementList list = this.elements;
            return list.get(0);
        }
        // On an empty set this calls Logger3.fail and, if that returns, yields null.
        Logger3.fail();
        return null;
    }

    @Override
    public final Object floor(Object obj) {
        // With [10,20,30]: 20 gives 1+1-1 = 1, which is 20; 25 gives 2-1 = 1, also 20; 5 gives 0-1
        // = -1, which is null.
        int index = this.upperBoundIndex(obj, true) - 1;
        if (index == -1) {
            return null;
        }
        return this.elements.get(index);
    }

    @Override
    public final Object higher(Object obj) {
        // With [10,20,30]: 20 gives 2, which is 30; 30 gives 3, which equals size, so the result
        // is null.
        int index = this.lowerBoundIndex(obj, false);
        ImmutableElementList list = this.elements;
        if (index == list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.elements.copyIntoArray(objArr);
    }

    @Override
    public final Iterator iterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final int getOffset() {
        return this.elements.getOffset();
    }

    @Override
    public final int getLength() {
        return this.elements.getLength();
    }

    @Override
    public final Object last() {
        if (!isEmpty()) {
            ImmutableElementList list = this.elements;
            return list.get(list.size() - 1);
        }
        Logger3.fail();
        return null;
    }

    @Override
    public final Object lower(Object obj) {
        // With [10,20,30]: 20 gives 1-1 = 0, which is 10; 10 gives -1, which is null.
        int index = this.upperBoundIndex(obj, false) - 1;
        if (index == -1) {
            return null;
        }
        return this.elements.get(index);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final Object[] backingArray() {
        return this.elements.backingArray();
    }

    @Override
    public final int size() {
        return this.elements.size();
    }

    @Override
    public final ImmutableElementList asList() {
        return this.elements;
    }

    /**
     * Returns the index just past the match when z is true, the match's own index when z is false,
     * and the insertion point when there is no match. A null argument throws at getClass.
     */
    public final int upperBoundIndex(Object obj, boolean z) {
        obj.getClass();
        int iBinarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        if (iBinarySearch >= 0) {
            return z ? iBinarySearch + 1 : iBinarySearch;
        }
        return ~iBinarySearch;
    }

    /**
     * Returns the match's index when z is true, the index after it when z is false, and the
     * insertion point when there is no match.
     */
    public final int lowerBoundIndex(Object obj, boolean z) {
        obj.getClass();
        int iBinarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        if (iBinarySearch >= 0) {
            return z ? iBinarySearch : iBinarySearch + 1;
        }
        return ~iBinarySearch;
    }

    static {
        // Reading this field makes sure the list class is initialized first.
        ListCursor emptyIterator = ImmutableElementList.EMPTY_ITERATOR;
        EMPTY = new ListBackedSortedSet(ImmutableArrayList.EMPTY, NaturalComparator.INSTANCE);
    }
}
