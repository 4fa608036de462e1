/*
 * Base of immutable sets built from an element array. construct removes duplicates through an
 * open-addressed table sized by chooseTableSize. It returns the shared empty set, a SingletonSet,
 * or an ImmutableHashSet holding the unique elements, table, mask and summed element hashes.
 * Equality is set equality, with a quick hash check when both sides are ImmutableHashSet.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends FixedSizeCollection implements Set {
    public static final int serialFlags = 0;
    public transient ImmutableList asList;

    /**
     * Example: expectedSize 10 gives highestOneBit(9) << 1 = 16, and 16 * 0.7 = 11.2 is at least
     * 10, so 16. expectedSize 12 fails that check and doubles to 32.
     */
    public static int chooseTableSize(int expectedSize) {
        int tableSize = Math.max(expectedSize, 2);
        boolean tableSize2 = true;
        if (tableSize < 751619276) {
            // smallest power of two that keeps the load factor below 0.7
            int tableSize3 = Integer.highestOneBit(tableSize - 1) << 1;
            while (tableSize3 * 0.7d < tableSize) {
                tableSize3 <<= 1;
            }
            return tableSize3;
        }
        // Sizes from 751619276 up to below 2^30 get the largest table, 1073741824. Anything larger
        // logs "collection too large" and returns 0.
        if (!(tableSize < 1073741824)) {
            tableSize2 = false;
        }
        if (tableSize2) {
            return 1073741824;
        }
        Logger2.error("collection too large");
        return 0;
    }

    /**
     * Uses the first n slots of elements and rewrites the array in place: unique elements are
     * moved to the front and the rest, up to n, are nulled.
     */
    public static ImmutableSet construct(Object[] elements, int n) {
        int uniqueLength;
        Object[] uniqueElements;
        switch (n) {
            case 0:
                return ImmutableHashSet.EMPTY;
            case 1:
                Object first = elements[0];
                // A single null element throws NullPointerException here. In the multi-element
                // path, a null element makes construct report it and return null instead.
                Objects.requireNonNull(first);
                return new SingletonSet(first);
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                uniqueLength = 0;
                for (int i = 0; i < n; i++) {
                    Object element = elements[i];
                    if (element == null) {
                        NullReporter.report(TextUtil.concat(i, "at index "));
                        return null;
                    }
                    int hash = element.hashCode();
                    int probe = HashUtil.smear(hash);
                    // linear probing; duplicates are skipped, unique elements are compacted to the front
                    while (true) {
                        int index = probe & mask;
                        Object obj = table[index];
                        if (obj == null) {
                            elements[uniqueLength] = element;
                            table[index] = element;
                            // Only unique elements add to hashCode, so duplicates do not change
                            // the set's hash. For {a, b, a}: the table size is 8, uniqueLength
                            // ends at 2, and the array becomes [a, b, null].
                            hashCode += hash;
                            uniqueLength++;
                            break;
                        }
                        if (obj.equals(element)) {
                            break;
                        }
                        probe++;
                    }
                }
                Arrays.fill(elements, uniqueLength, n, (Object) null);
                // When all elements are equal, they collapse to a SingletonSet.
                if (uniqueLength == 1) {
                    Object obj2 = elements[0];
                    Objects.requireNonNull(obj2);
                    return new SingletonSet(obj2);
                }
                // When duplicates leave the table more than twice too big, the set is rebuilt at
                // the smaller size. Example: n = 12 gives a 32-slot table; 3 unique elements need
                // 8, which is below 16, so construct runs again.
                if (chooseTableSize(uniqueLength) < tableSize / 2) {
                    return construct(elements, uniqueLength);
                }
                int length = elements.length;
                // The array is kept as-is when the unique count is at least three quarters of its
                // length (6 of 8, for example); otherwise a trimmed copy is used.
                uniqueElements = (uniqueLength >= (length >> 1) + (length >> 2)) ? elements : Arrays.copyOf(elements, uniqueLength);
                return new ImmutableHashSet(hashCode, mask, uniqueLength, uniqueElements, table);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The hash check applies only when both sets are ImmutableHashSet; different hashes then
        // prove the sets are unequal.
        if ((obj instanceof ImmutableSet) && (this instanceof ImmutableHashSet) && (obj instanceof ImmutableHashSet)) {
            if (hashCode() != obj.hashCode()) {
                return false;
            }
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Iterator is = iterator();
        int hash = 0;
        while (is.hasNext()) {
            Object next = is.next();
            // Sum of element hash codes, wrapping on int overflow; null elements add 0.
            hash += next != null ? next.hashCode() : 0;
            hash = ~~hash;
        }
        return hash;
    }

    public ImmutableSet(byte collectionType) {
        super(collectionType);
    }
}
