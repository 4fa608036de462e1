/*
 * Wraps a single insertion-ordered map that callers use for different jobs, chosen by the
 * constructor mode and the methods they call. Mode 3 builds a tree of symbol group paths from the
 * terminal, which countSymbols walks recursively to total symbol counts. The other modes start
 * empty: addInitializer and toInitializerArray keep view model initializers by class, putValues
 * stores typed key values, and remove, removeAllForPackage and getOrCreate track one
 * StartStopToken per work generational id. An instance should serve one of these jobs only, since
 * each method casts the map's keys and values to its own types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolsCounter;

public final class InitializerRegistry {
    /**
     * Keys and values depend on the use: class to initializer, group path to child paths, string
     * to value, or work id to token.
     */
    public final LinkedHashMap entries;

    public InitializerRegistry(byte mode) {
        // Modes 1, 2 and every value other than 3 all produce an empty map; only mode 3 fills it.
        switch (mode) {
            case 1:
                this.entries = new LinkedHashMap();
                return;
            case 2:
                this.entries = new LinkedHashMap();
                return;
            case 3: {
                // Tree of symbol group paths: the null key holds the top-level groups,
                // every other key maps a group path to the paths one level deeper.
                Pair[] pairs = new Pair[1];
                // Insertion-ordered sets keep groups in the order the terminal reported them and
                // drop duplicate paths.
                LinkedHashSet roots = new LinkedHashSet();
                pairs[0] = new Pair(null, roots);
                LinkedHashMap tree = MapsKt.linkedMapOf(pairs);
                this.entries = tree;
                ArrayList<String> groups = new ArrayList<>();
                // Without a terminal instance the group list stays empty, so the tree holds only
                // the null key with an empty set.
                TerminalSymbols symbols = Terminal.getInstance();
                if (symbols != null) {
                    symbols.symbolsGetGroups(groups);
                }
                int size = groups.size();
                int index = 0;
                while (index < size) {
                    Object group = groups.get(index);
                    index++;
                    // Splits on backslash: "A\B\C" gives parts A, B, C, so the roots get A,
                    // tree[A] gets "A\B" and tree["A\B"] gets "A\B\C"; the full path becomes a
                    // leaf with no key of its own.
                    List parts = StringsKt.split((String)group, new char[]{'\\'}, false, 0);
                    if (!((Collection)parts).isEmpty()) {
                        Set topLevel = (Set)tree.get(null);
                        if (topLevel != null) {
                            topLevel.add(parts.get(0));
                        }
                        int last = parts.size() - 1;
                        int depth = 0;
                        // Each step links the prefix of depth+1 parts to the prefix one part
                        // longer, creating the parent's set on first use.
                        while (depth < last) {
                            String parent = String.join("\\", parts.subList(0, depth + 1));
                            ++depth;
                            String child = String.join("\\", parts.subList(0, depth + 1));
                            Object children = tree.get(parent);
                            if (children == null) {
                                children = new LinkedHashSet();
                                tree.put(parent, children);
                            }
                            ((Set)children).add(child);
                        }
                    }
                }
                return;
            }
            default:
                this.entries = new LinkedHashMap();
                return;
        }
    }

    /**
     * Each class may be registered once; a second add for the same class throws instead of
     * replacing the first initializer.
     */
    public final void addInitializer(KClass clazz, Function1 initializer) {
        if (!this.entries.containsKey(clazz)) {
            ViewModelInitializer entry = new ViewModelInitializer(clazz, initializer);
            this.entries.put(clazz, entry);
        } else {
            throw new IllegalArgumentException("A `initializer` with the same `clazz` has already been added: " + clazz.getQualifiedName() + ".");
        }
    }

    public final InitializerViewModelFactory toInitializerArray() {
        // Values come out in insertion order, so initializers appear in the array in the order
        // they were added.
        Collection entries = this.entries.values();
        entries.getClass();
        ViewModelInitializer[] list = (ViewModelInitializer[])entries.toArray(new ViewModelInitializer[0]);
        return new InitializerViewModelFactory((ViewModelInitializer[])Arrays.copyOf(list, list.length));
    }

    /**
     * Sums the counts of every child of path, adding each child's own subtree totals when that
     * child has children, and returns (total, added); an unknown path gives (0, 0). Example: roots
     * {A}, A counted (5, 2) with one child "A\B" counted (3, 1), gives (8, 3) for the null path.
     */
    public final Pair countSymbols(String path, Terminal terminal) {
        int total = 0;
        int added = 0;
        LinkedHashMap objectsTree = this.entries;
        Set<String> items = (Set<String>)objectsTree.get(path);
        if (items != null) {
            for (String item : items) {
                SymbolsCounter objectsNumber = terminal.symbolsGetCount(item);
                int itemTotal = objectsNumber.total;
                int itemAdded = objectsNumber.added;
                // Recursion goes only into paths that are keys, that is groups with subgroups, so
                // leaf paths end the descent.
                if (objectsTree.containsKey(item)) {
                    Pair childTotal = this.countSymbols(item, terminal);
                    int childTotalCount = ((Number)childTotal.getFirst()).intValue();
                    int childTotalAdded = ((Number)childTotal.getSecond()).intValue();
                    itemTotal += childTotalCount;
                    itemAdded += childTotalAdded;
                }

                total += itemTotal;
                added += itemAdded;
            }
        }

        return new Pair(total, added);
    }

    /**
     * Copies every entry into the map, replacing any value already stored under the same key; a
     * null value is stored as null.
     */
    public final void putValues(HashMap values) {
        for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            key.getClass();
            if (value != null) {
                KClass clazz = JvmClassMappingKt.getKotlinClass(value.getClass());
                Object newValue = null;
                // Values of the listed scalar, String and boxed array types are stored unchanged;
                // only the else branch converts or rejects.
                if (!clazz.equals(JvmClassMappingKt.getKotlinClass(Boolean.TYPE))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Byte.TYPE))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Integer.TYPE))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Long.TYPE))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Float.TYPE))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Double.TYPE))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(String.class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Boolean[].class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Byte[].class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Integer[].class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Long[].class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Float[].class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(Double[].class))
                    && !clazz.equals(JvmClassMappingKt.getKotlinClass(String[].class))) {
                    // Primitive arrays are stored as boxed arrays
                    if (clazz.equals(JvmClassMappingKt.getKotlinClass(boolean[].class))) {
                        boolean[] tmp = (boolean[])value;
                        int length = tmp.length;
                        Boolean[] boxed = new Boolean[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(JvmClassMappingKt.getKotlinClass(byte[].class))) {
                        byte[] tmp = (byte[])value;
                        int length = tmp.length;
                        Byte[] boxed = new Byte[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(JvmClassMappingKt.getKotlinClass(int[].class))) {
                        int[] tmp = (int[])value;
                        int length = tmp.length;
                        Integer[] boxed = new Integer[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(JvmClassMappingKt.getKotlinClass(long[].class))) {
                        long[] tmp = (long[])value;
                        int length = tmp.length;
                        Long[] boxed = new Long[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(JvmClassMappingKt.getKotlinClass(float[].class))) {
                        float[] tmp = (float[])value;
                        int length = tmp.length;
                        Float[] boxed = new Float[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else {
                        // Any class not matched so far, such as a char or short array or any other
                        // object, fails here with the key and class in the message, and entries
                        // already processed stay in the map.
                        if (!clazz.equals(JvmClassMappingKt.getKotlinClass(double[].class))) {
                            throw new IllegalArgumentException("Key " + key + " has invalid type " + clazz);
                        }

                        double[] tmp = (double[])value;
                        int length = tmp.length;
                        Double[] boxed = new Double[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    }
                } else {
                    newValue = value;
                }

                this.entries.put(key, newValue);
            } else {
                this.entries.put(key, null);
            }
        }
    }

    /**
     * Returns the token removed for this id, or null if none was tracked.
     */
    public final StartStopToken remove(WorkGenerationalId workGenerationalId) {
        workGenerationalId.getClass();
        return (StartStopToken)this.entries.remove(workGenerationalId);
    }

    /**
     * Matches ids whose workSpecId equals the given string and returns their tokens in map order.
     * Matching entries are collected first and removed in a second pass, so the map is not changed
     * while its entry set is being iterated.
     */
    public final List removeAllForPackage(String packageName) {
        packageName.getClass();
        LinkedHashMap result = new LinkedHashMap();
        LinkedHashMap entries = this.entries;
        for (Map.Entry entry : (Set<Map.Entry>)entries.entrySet()) {
            WorkGenerationalId id = (WorkGenerationalId)entry.getKey();
            if (Preconditions4.areEqual(id.getWorkSpecId(), packageName)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        Iterator iterator = result.keySet().iterator();
        while (iterator.hasNext()) {
            WorkGenerationalId key = (WorkGenerationalId)iterator.next();
            entries.remove(key);
        }

        return new ArrayList(result.values());
    }

    /**
     * Returns the stored token for the id, creating and storing one on first request, so repeated
     * calls give the same instance.
     */
    public final StartStopToken getOrCreate(WorkGenerationalId workGenerationalId) {
        LinkedHashMap entries = this.entries;
        Object entry = entries.get(workGenerationalId);
        if (entry == null) {
            entry = new StartStopToken(workGenerationalId);
            entries.put(workGenerationalId, entry);
        }

        return (StartStopToken)entry;
    }
}
