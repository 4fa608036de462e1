/*
 * Represents a CBOR map item whose nesting depth is computed once, at construction, from its keys
 * and values and is capped at 8. Ordering compares major type first, then entry count, then key
 * and value pairs in the iteration order of the underlying map value. equals and hashCode rest on
 * the entries. toString renders each key and value through their own toString, indents nested
 * lines, and joins them with FlowBuilders.appendEntries.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class CborMap extends CborItem {

    public final CborMapValue entries;
    public final int depth;

    public CborMap(CborMapValue map) throws CborException {
        // requireNonNull rejects a null map with a NullPointerException before any depth is
        // computed.
        entries = Objects.requireNonNull(map);
        int maxDepth = 0;
        Iterator iterator = map.entrySet().unmodifiableIterator();
        while (iterator.hasNext()) {
            Map.Entry s = (Map.Entry) iterator.next();
            var k = (CborItem) s.getKey();
            var v = (CborItem) s.getValue();
            var kDepth = k.getDepth();
            if (maxDepth < kDepth) {
                maxDepth = kDepth;
            }
            var vDepth = v.getDepth();
            if (maxDepth < vDepth) {
                maxDepth = vDepth;
            }
        }

        // The map sits one level above its deepest key or value; an empty map has depth 1, and a
        // map whose deepest entry has depth 3 gets depth 4.
        maxDepth++;
        depth = maxDepth;

        // A depth of 9 or more throws CborException, so deeply nested input fails at construction
        // instead of producing an object.
        if (depth > 8) {
            throw new CborException("Exceeded cutoff limit for max depth of cbor value");
        }
    }

    @Override
    public int getMajorType() {
        // The major type is derived from a fixed byte constant on every call rather than stored.
        return majorTypeOf((byte) -96);
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public int compareTo(Object o) {
        final CborItem other = (CborItem) o;
        final int mt = getMajorType();
        final int mtOther = other.getMajorType();

        // Items of different major types order by the difference of their major type numbers, so a
        // map is never compared entry by entry with another kind of item.
        if (mt != mtOther) {
            return mt - other.getMajorType();
        }

        // Reaching this line means the major types match, which this cast relies on.
        final CborMap castedO = (CborMap) other;

        final CborMapValue otherValue = castedO.entries;

        final CborMapValue myValue = entries;

        // compare sizes
        var mySize = myValue.contents.size();
        var otherSize = otherValue.contents.size();
        // A map with fewer entries sorts first; the pairwise loop runs only for equal sizes, which
        // is why both iterators run out together.
        if (mySize != otherSize) {
            return mySize - otherSize;
        }

        var mySet = myValue.entrySet();
        var otherSet = otherValue.entrySet();

        var myIterator = mySet.unmodifiableIterator();
        var otherIterator = otherSet.unmodifiableIterator();

        while (true) {
            //compare pairs
            if (!myIterator.hasNext() && !otherIterator.hasNext()) {
                return  0;
            }

            Map.Entry myPair = (Map.Entry) myIterator.next();
            Map.Entry otherPair = (Map.Entry) otherIterator.next();

            //compare key
            var keyCompare = ((CborItem) myPair.getKey()).compareTo((CborItem) otherPair.getKey());

            if (keyCompare != 0) {
                return keyCompare;
            }

            var valueCompare = ((CborItem) myPair.getValue()).compareTo((CborItem) otherPair.getValue());

            //compare value

            if (valueCompare != 0) {
                return valueCompare;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CborMap.class != o.getClass()) {
            return false;
        }

        CborMap cborMap = (CborMap) o;

        return entries.equals(cborMap.entries);
    }

    @Override
    public int hashCode() {
        // Equal maps share the class and the entries, so they also share the major type and the
        // hash.
        return Objects.hash(getMajorType(), entries);
    }

    @Override
    public String toString() {
        var map = entries;
        // An empty map prints as {} without the multi-line layout.
        if (map.isEmpty()) {
            return "{}";
        }

        var stringMap = new LinkedHashMap<String, String>();

        Iterator iterator = map.entrySet().unmodifiableIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            var k = (CborItem) entry.getKey();
            var v = (CborItem) entry.getValue();
            // Newlines inside nested items gain two spaces, so their lines stay indented under
            // this map's own two-space indent.
            stringMap.put(k.toString().replace("\n", "\n  "), v.toString().replace("\n", "\n  "));
        }

        var entryAppender = new EntryAppender();

        var sb = new StringBuilder();

        sb.append("{\n  ");

        var entrySet = stringMap.entrySet();

        try {
            FlowBuilders.appendEntries(sb, entrySet.iterator(), entryAppender);
        } catch (IOException e) {
            // Appending to a StringBuilder does not throw IOException, so this path is treated as
            // impossible.
            throw new AssertionError(e);
        }

        sb.append("\n}");

        return sb.toString();
    }
}
