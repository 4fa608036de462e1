package unnamed;

import android.util.Size;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * One comparator whose ordering is picked by kind. Each case casts both arguments to the type it
 * expects, so using a kind with other element types throws ClassCastException. Kinds with no case
 * fall through to the map-entry ordering at the end.
 */
public final class SortOrder2 implements Comparator {
    public static final SortOrder2 SCOPE_ORDER;
    public static final SortOrder2 FEATURE_ORDER;
    public final byte kind;

    static {
        // SCOPE_ORDER (kind 21) and FEATURE_ORDER (kind 22) are the only shared instances; any
        // other kind needs its own SortOrder2.
        SCOPE_ORDER = new SortOrder2((byte) 21);
        FEATURE_ORDER = new SortOrder2((byte) 22);
    }

    public SortOrder2(final byte b) {
        this.kind = b;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final byte kind = this.kind;
        switch (kind) {
            // Kinds 23 and 21 give the same order, by the scope's b field.
            case 23: {
                final Scope scope = (Scope)o;
                final Scope scope2 = (Scope)o2;
                return scope.b.compareTo(scope2.b);
            }
            case 22: {
                // The local names are swapped: feature2 is the first argument. The result is
                // ascending by a, then ascending by O() when a is equal.
                final Feature feature = (Feature)o2;
                final Feature feature2 = (Feature)o;
                if (!feature2.a.equals(feature.a)) {
                    return feature2.a.compareTo(feature.a);
                }
                return Long.compare(feature2.O(), feature.O());
            }
            case 21: {
                return ((Scope)o).b.compareTo(((Scope)o2).b);
            }
            case 20: {
                final WeightedItem weightedItem = (WeightedItem)o;
                final WeightedItem weightedItem2 = (WeightedItem)o2;
                return weightedItem.weight - weightedItem2.weight;
            }
            case 19: {
                // The arguments are reversed, so items whose isModifyOrClose() is true sort before
                // those where it is false.
                return Boolean.valueOf(((OrderType)o2).isModifyOrClose()).compareTo(((OrderType)o).isModifyOrClose());
            }
            case 18: {
                final View view = (View)o;
                final View view2 = (View)o2;
                return view.getTop() - view2.getTop();
            }
            case 17: {
                return ValueComparisons.compareValues(((IndexInfo)o).name, ((IndexInfo)o2).name);
            }
            case 16: {
                return ValueComparisons.compareValues(((ColumnInfo)o).name, ((ColumnInfo)o2).name);
            }
            case 15: {
                return ValueComparisons.compareValues(((SymbolItem)o).sortKey, ((SymbolItem)o2).sortKey);
            }
            case 14: {
                // Each series is ranked by the highest rotationOrder position among its outputs,
                // and two series compare by those highest positions.
                Iterator iterator = ((Series)o).outputs.iterator();
                if (iterator.hasNext()) {
                    Comparable max = ChartSource.rotationOrder.indexOf(new RotationValue(((OutputConfig)iterator.next()).rotation));
                    while (iterator.hasNext()) {
                        final Comparable index = ChartSource.rotationOrder.indexOf(new RotationValue(((OutputConfig)iterator.next()).rotation));
                        if (max.compareTo(index) < 0) {
                            max = index;
                        }
                    }
                    Iterator iterator2 = ((Series)o2).outputs.iterator();
                    if (iterator2.hasNext()) {
                        Comparable max2 = ChartSource.rotationOrder.indexOf(new RotationValue(((OutputConfig)iterator2.next()).rotation));
                        while (iterator2.hasNext()) {
                            final Comparable index2 = ChartSource.rotationOrder.indexOf(new RotationValue(((OutputConfig)iterator2.next()).rotation));
                            if (max2.compareTo(index2) < 0) {
                                max2 = index2;
                            }
                        }
                        return max.compareTo(max2);
                    }
                }
                // If either series has no outputs, the empty case is reported and the pair counts
                // as equal.
                Logger3.reportEmpty();
                return 0;
            }
            case 13: {
                // Same scheme as kind 14, but it ranks each output's codec by its codecOrder
                // position.
                Iterator iterator3 = ((Series)o).outputs.iterator();
                if (iterator3.hasNext()) {
                    Comparable max3 = ChartSource.codecOrder.indexOf(((OutputConfig)iterator3.next()).codec);
                    while (iterator3.hasNext()) {
                        final Comparable index3 = ChartSource.codecOrder.indexOf(((OutputConfig)iterator3.next()).codec);
                        if (max3.compareTo(index3) < 0) {
                            max3 = index3;
                        }
                    }
                    Iterator iterator4 = ((Series)o2).outputs.iterator();
                    if (iterator4.hasNext()) {
                        Comparable max4 = ChartSource.codecOrder.indexOf(((OutputConfig)iterator4.next()).codec);
                        while (iterator4.hasNext()) {
                            final Comparable index4 = ChartSource.codecOrder.indexOf(((OutputConfig)iterator4.next()).codec);
                            if (max4.compareTo(index4) < 0) {
                                max4 = index4;
                            }
                        }
                        return max3.compareTo(max4);
                    }
                }
                Logger3.reportEmpty();
                return 0;
            }
            case 12: {
                // Kinds 12 and 11 both order entries by their Integer key.
                return ValueComparisons.compareValues((Integer)((Map.Entry)o).getKey(), (Integer)((Map.Entry)o2).getKey());
            }
            case 11: {
                return ValueComparisons.compareValues((Integer)((Map.Entry)o).getKey(), (Integer)((Map.Entry)o2).getKey());
            }
            case 10: {
                final PositionedItem positionedItem = (PositionedItem)o;
                final PositionedItem positionedItem2 = (PositionedItem)o2;
                return positionedItem.position - positionedItem2.position;
            }
            case 9: {
                final Size size = (Size)o;
                final Size size2 = (Size)o2;
                // Areas are multiplied as long because 50000 x 50000 is 2,500,000,000. That is
                // past Integer.MAX_VALUE (2,147,483,647) and would wrap negative as int.
                return Long.compare((long) size.getWidth() * size.getHeight(), (long) size2.getWidth() * size2.getHeight());
            }
            case 8: {
                final OrderedItem orderedItem = (OrderedItem)o;
                final OrderedItem orderedItem2 = (OrderedItem)o2;
                return Integer.compare(orderedItem.order, orderedItem2.order);
            }
            case 7: {
                final PrefetchTask prefetchTask = (PrefetchTask)o;
                final PrefetchTask prefetchTask2 = (PrefetchTask)o2;
                final RecyclerView view5 = prefetchTask.view;
                // Tasks without a view go last
                if ((view5 == null) != (prefetchTask2.view == null)) {
                    if (view5 == null) {
                        return 1;
                    }
                    return -1;
                }
                // When both tasks have a view or both lack one, immediate tasks come first. Among
                // tasks with the same immediate flag, higher velocity comes first, then smaller
                // distance.
                if (prefetchTask.immediate == prefetchTask2.immediate) {
                    int result = prefetchTask2.velocity - prefetchTask.velocity;
                    if (result == 0) {
                        result = prefetchTask.distance - prefetchTask2.distance;
                    }
                    return result;
                }
                if (!prefetchTask.immediate) {
                    return 1;
                }
                return -1;
            }
            case 6: {
                final IndexedItem indexedItem = (IndexedItem)o;
                final IndexedItem indexedItem2 = (IndexedItem)o2;
                return indexedItem.index - indexedItem2.index;
            }
            case 5: {
                return ValueComparisons.compareValues((String)((AccountKey)o).value, (String)((AccountKey)o2).value);
            }
            case 4: {
                final View view3 = (View)o;
                final View view4 = (View)o2;
                final WeakHashMap viewMap = o45.a;
                // Higher Z sorts first, so the view drawn on top leads. Equal Z values, or a NaN
                // on either side, compare as equal.
                final float z = view3.getZ();
                final float z2 = view4.getZ();
                if (z > z2) {
                    return -1;
                }
                if (z < z2) {
                    return 1;
                }
                return 0;
            }
            case 3: {
                final String s = (String)o;
                final String s2 = (String)o2;
                // A null string throws NullPointerException here.
                s.getClass();
                s2.getClass();
                int min;
                int d;
                char char1;
                char char2;
                // The first four characters are not compared
                for (min = Math.min(s.length(), s2.length()), d = 4; d < min; ++d) {
                    char1 = s.charAt(d);
                    char2 = s2.charAt(d);
                    if (char1 != char2) {
                        if (Preconditions4.compare(char1, char2) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                // When every compared position matches, the shorter string sorts first. Strings of
                // four characters or fewer compare only by length, e.g. "ab" before "xyzw".
                // "aaaaZ" after "bbbbA", because only 'Z' and 'A' are compared.
                final int length = s.length();
                final int length2 = s2.length();
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return -1;
                }
                return 1;
            }
            case 2: {
                final RankedEntry rankedEntry = (RankedEntry)o;
                final RankedEntry rankedEntry2 = (RankedEntry)o2;
                final int b = rankedEntry.rank;
                final int b2 = rankedEntry2.rank;
                if (b < b2) {
                    return -1;
                }
                if (b > b2) {
                    return 1;
                }
                // Equal ranks fall back to order, descending: the larger order sorts first.
                final int c = rankedEntry.order;
                final int c2 = rankedEntry2.order;
                if (c < c2) {
                    return 1;
                }
                if (c > c2) {
                    return -1;
                }
                return 0;
            }
            case 1: {
                // Ascending by first element. An empty array throws
                // ArrayIndexOutOfBoundsException.
                return ((int[])o)[0] - ((int[])o2)[0];
            }
            case 0: {
                // The current account counts as last accessed at Long.MAX_VALUE. Comparing o2
                // against o sorts the most recently accessed first, so the current account leads.
                final AccountEntity accountEntity = (AccountEntity)o2;
                if (accountEntity.isCurrent) {
                    final Long value = Long.MAX_VALUE;
                    Comparable value2;
                    if (((AccountEntity)o).isCurrent) {
                        value2 = Long.MAX_VALUE;
                    }
                    else {
                        value2 = ((AccountEntity)o).account.lastAccess;
                    }
                    return value.compareTo((Long)value2);
                }
                final Long value3 = accountEntity.account.lastAccess;
                Comparable value4;
                if (((AccountEntity)o).isCurrent) {
                    value4 = Long.MAX_VALUE;
                }
                else {
                    value4 = ((AccountEntity)o).account.lastAccess;
                }
                return value3.compareTo((Long)value4);
            }
            default: {
                final Map.Entry entry = (Map.Entry)o;
                final Map.Entry entry2 = (Map.Entry)o2;
                // A null entry or null key throws NullPointerException. Keys must be Comparable
                // with each other.
                Objects.requireNonNull(entry);
                Objects.requireNonNull(entry2);
                final Object key = entry.getKey();
                final Object key2 = entry2.getKey();
                final Comparable comparable = (Comparable)key;
                final Comparable comparable2 = (Comparable)key2;
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            }
        }
    }
}
