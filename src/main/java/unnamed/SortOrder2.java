/*
 * Comparator whose ordering is chosen by the kind byte given at construction. compare switches on
 * that byte and casts both arguments to the type that kind expects, so any other type throws
 * ClassCastException. SCOPE_ORDER uses kind 21 and FEATURE_ORDER uses kind 22. A kind without its
 * own case falls to the default, which compares Map.Entry keys as Comparable.
 */
package unnamed;

import android.util.Size;
import android.view.View;


import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortOrder2 implements Comparator {
    public static final SortOrder2 SCOPE_ORDER;
    public static final SortOrder2 FEATURE_ORDER;
    public final byte kind;

    static {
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
            // Kinds 23 and 21 give the same order, by the scope URI.
            case 23: {
                final Scope scope = (Scope)o;
                final Scope scope2 = (Scope)o2;
                return scope.getScopeUri().compareTo(scope2.getScopeUri());
            }
            case 22: {
                // The local names are swapped: feature2 is the first argument. The result is
                // ascending by name, then ascending by version when the names are equal.
                final Feature feature = (Feature)o2;
                final Feature feature2 = (Feature)o;
                if (!feature2.getName().equals(feature.getName())) {
                    return feature2.getName().compareTo(feature.getName());
                }
                return Long.compare(feature2.getVersion(), feature.getVersion());
            }
            case 21: {
                return ((Scope)o).getScopeUri().compareTo(((Scope)o2).getScopeUri());
            }
            case 19: {
                // The arguments are swapped, so elements whose isModifyOrClose is true sort before
                // elements where it is false.
                return Boolean.valueOf(((OrderType)o2).isModifyOrClose()).compareTo(((OrderType)o).isModifyOrClose());
            }
            case 18: {
                final View view = (View)o;
                final View view2 = (View)o2;
                // Ascending by top edge, so the view higher on screen comes first.
                return view.getTop() - view2.getTop();
            }
            case 15: {
                // compareValues orders a null sort key before any non-null one.
                return ComparisonsKt.compareValues(((SymbolItem)o).sortKey, ((SymbolItem)o2).sortKey);
            }
            case 12: {
                // Kinds 12 and 11 do the same thing: ascending by Integer key, with a null key
                // first.
                return ComparisonsKt.compareValues((Integer)((Map.Entry)o).getKey(), (Integer)((Map.Entry)o2).getKey());
            }
            case 11: {
                return ComparisonsKt.compareValues((Integer)((Map.Entry)o).getKey(), (Integer)((Map.Entry)o2).getKey());
            }
            case 9: {
                final Size size = (Size)o;
                final Size size2 = (Size)o2;
                // The areas are multiplied as long so that sizes whose pixel count passes
                // Integer.MAX_VALUE, such as 50000 x 50000, still compare correctly; the smaller
                // area comes first.
                return Long.compare((long) size.getWidth() * size.getHeight(), (long) size2.getWidth() * size2.getHeight());
            }
            case 5: {
                // Ascending by the String second element of each Pair, with null first.
                return ComparisonsKt.compareValues((String)((Pair)o).getSecond(), (String)((Pair)o2).getSecond());
            }
            case 4: {
                final View view3 = (View)o;
                final View view4 = (View)o2;
                final float z = view3.getZ();
                final float z2 = view4.getZ();
                // Descending by Z, so the view with the greater elevation comes first; equal Z, or
                // NaN on either side, gives 0.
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
                        if (Intrinsics.compare(char1, char2) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                final int length = s.length();
                final int length2 = s2.length();
                // When every compared character matches, the shorter string comes first, so
                // strings of four or fewer characters are ordered by length alone.
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return -1;
                }
                return 1;
            }
            case 1: {
                // Ascending by each array's first element, so every array needs at least one
                // element.
                return ((int[])o)[0] - ((int[])o2)[0];
            }
            case 0: {
                final AccountEntity accountEntity = (AccountEntity)o2;
                // A current account counts as having last access Long.MAX_VALUE. The second
                // argument's key is compared against the first's, so the order is descending:
                // current accounts first, then the most recently accessed.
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
                // A null entry throws NullPointerException, and so does a null key, through
                // getClass.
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
