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

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolsCounter;

/**
 * A single map used in different roles by constructor mode: initializers keyed by class, named
 * values, a symbol group tree (mode 3), or entries keyed by work id. Each method assumes the keys
 * and values of one role.
 */
public final class InitializerRegistry {
    public final LinkedHashMap entries;

    /**
     * Every mode except 3 starts with an empty map.
     */
    public InitializerRegistry(byte mode) {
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
                AccountKey[] pairs = new AccountKey[1];
                LinkedHashSet roots = new LinkedHashSet();
                pairs[0] = new AccountKey(null, roots);
                LinkedHashMap tree = Maps.linkedMapOf(pairs);
                this.entries = tree;
                ArrayList<String> groups = new ArrayList<>();
                TerminalSymbols symbols = Terminal.getSymbols();
                if (symbols != null) {
                    symbols.symbolsGetGroups(groups);
                }
                int size = groups.size();
                int index = 0;
                while (index < size) {
                    Object group = groups.get(index);
                    index++;
                    // Groups are split on backslash; e.g. "A\B\C" gives parts A, B, C. A is added
                    // to the top level, then A maps to A\B and A\B maps to A\B\C.
                    List parts = StringUtils3.split((String)group, new char[]{'\\'});
                    // An empty split adds nothing to the tree.
                    if (!((Collection)parts).isEmpty()) {
                        Set topLevel = (Set)tree.get(null);
                        // The null key is put in during construction, so the top-level set exists
                        // unless it was later removed.
                        if (topLevel != null) {
                            topLevel.add(parts.get(0));
                        }
                        int last = parts.size() - 1;
                        int depth = 0;
                        while (depth < last) {
                            String parent = CollectionUtils.joinToString((Iterable)CollectionUtils.slice(parts, new IndexRange(0, depth, 1)), "\\", null, null, null, 62);
                            String child = CollectionUtils.joinToString((Iterable)CollectionUtils.slice(parts, new IndexRange(0, ++depth, 1)), "\\", null, null, null, 62);
                            Object children = tree.get(parent);
                            // Child sets are created on first use. LinkedHashSet keeps children in
                            // first-seen order and collapses repeated groups.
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
     * Adding a second initializer for the same class reports an illegal-argument error and keeps
     * the first entry.
     */
    public final void addInitializer(ModelSpec clazz, Function1 initializer) {
        if (!this.entries.containsKey(clazz)) {
            InitializerEntry entry = new InitializerEntry(clazz, initializer);
            this.entries.put(clazz, entry);
        } else {
            Checks.illegalArgument(Strings.concat("A `initializer` with the same `clazz` has already been added: ", clazz.getQualifiedName(), "."));
        }
    }

    public final HiltViewModelFactory toInitializerArray() {
        Collection entries = this.entries.values();
        entries.getClass();
        // The array follows insertion order, so initializers come out in the order they were
        // added.
        InitializerEntry[] list = (InitializerEntry[])entries.toArray(new InitializerEntry[0]);
        return new HiltViewModelFactory((InitializerEntry[])Arrays.copyOf(list, list.length), (byte)2);
    }

    /**
     * Returns the pair (total, added) summed over the children of path, each including its own
     * subtree. For example, a child with 3 of its own plus 5 below counts 8. An unknown path gives
     * (0, 0). The tree is built from prefixes, so the recursion always ends.
     */
    public final AccountKey countSymbols(String path, Terminal terminal) {
        int total = 0;
        int added = 0;
        LinkedHashMap objectsTree = this.entries;
        Set<String> items = (Set<String>)objectsTree.get(path);
        if (items != null) {
            for (String item : items) {
                SymbolsCounter objectsNumber = terminal.symbolsGetCount(item);
                int itemTotal = objectsNumber.total;
                int itemAdded = objectsNumber.added;
                if (objectsTree.containsKey(item)) {
                    AccountKey childTotal = this.countSymbols(item, terminal);
                    int childTotalCount = ((Number)childTotal.first).intValue();
                    int childTotalAdded = ((Number)childTotal.second).intValue();
                    itemTotal += childTotalCount;
                    itemAdded += childTotalAdded;
                }

                total += itemTotal;
                added += itemAdded;
            }
        }

        return new AccountKey(total, added);
    }

    public final void putValues(HashMap values) {
        // Accepted types are stored unchanged, primitive arrays as boxed arrays of the same
        // length, and null as null. Any other type reports an invalid-type error and stops. Keys
        // handled before that stay in the map, and HashMap iteration order decides which ones
        // those are.
        for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            key.getClass();
            if (value != null) {
                ModelSpec clazz = ClassReference2.of(value.getClass());
                Object newValue = null;
                if (!clazz.equals(ClassReference2.of(Boolean.TYPE))
                    && !clazz.equals(ClassReference2.of(Byte.TYPE))
                    && !clazz.equals(ClassReference2.of(Integer.TYPE))
                    && !clazz.equals(ClassReference2.of(Long.TYPE))
                    && !clazz.equals(ClassReference2.of(Float.TYPE))
                    && !clazz.equals(ClassReference2.of(Double.TYPE))
                    && !clazz.equals(ClassReference2.of(String.class))
                    && !clazz.equals(ClassReference2.of(Boolean[].class))
                    && !clazz.equals(ClassReference2.of(Byte[].class))
                    && !clazz.equals(ClassReference2.of(Integer[].class))
                    && !clazz.equals(ClassReference2.of(Long[].class))
                    && !clazz.equals(ClassReference2.of(Float[].class))
                    && !clazz.equals(ClassReference2.of(Double[].class))
                    && !clazz.equals(ClassReference2.of(String[].class))) {
                    // Primitive arrays are stored as boxed arrays
                    if (clazz.equals(ClassReference2.of(boolean[].class))) {
                        boolean[] tmp = (boolean[])value;
                        String tag = ArrayHelpers.TAG;
                        int length = tmp.length;
                        Boolean[] boxed = new Boolean[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(ClassReference2.of(byte[].class))) {
                        byte[] tmp = (byte[])value;
                        String tag = ArrayHelpers.TAG;
                        int length = tmp.length;
                        Byte[] boxed = new Byte[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(ClassReference2.of(int[].class))) {
                        int[] tmp = (int[])value;
                        String tag = ArrayHelpers.TAG;
                        int length = tmp.length;
                        Integer[] boxed = new Integer[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(ClassReference2.of(long[].class))) {
                        long[] tmp = (long[])value;
                        String tag = ArrayHelpers.TAG;
                        int length = tmp.length;
                        Long[] boxed = new Long[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else if (clazz.equals(ClassReference2.of(float[].class))) {
                        float[] tmp = (float[])value;
                        String tag = ArrayHelpers.TAG;
                        int length = tmp.length;
                        Float[] boxed = new Float[length];
                        for (int i = 0; i < length; i++) {
                            boxed[i] = tmp[i];
                        }
                        newValue = boxed;
                    } else {
                        if (!clazz.equals(ClassReference2.of(double[].class))) {
                            Checks.illegalArgumentOf("Key ", key, " has invalid type ", clazz);
                            return;
                        }

                        double[] tmp = (double[])value;
                        String tag = ArrayHelpers.TAG;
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
     * Returns null when no entry exists for the id.
     */
    public final ObservableEntry remove(ListenerEvent workGenerationalId) {
        workGenerationalId.getClass();
        return (ObservableEntry)this.entries.remove(workGenerationalId);
    }

    /**
     * Matches are collected first and removed afterwards, because removing during entrySet
     * iteration would throw ConcurrentModificationException. The list keeps map order and is empty
     * when nothing matches.
     */
    public final List removeAllForPackage(String packageName) {
        packageName.getClass();
        LinkedHashMap result = new LinkedHashMap();
        LinkedHashMap entries = this.entries;
        for (Map.Entry entry : (Set<Map.Entry>)entries.entrySet()) {
            ListenerEvent id = (ListenerEvent)entry.getKey();
            if (Preconditions4.areEqual(id.workSpecId, packageName)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        Iterator iterator = result.keySet().iterator();
        while (iterator.hasNext()) {
            ListenerEvent key = (ListenerEvent)iterator.next();
            entries.remove(key);
        }

        return CollectionUtils.toList((Iterable)result.values());
    }

    /**
     * Creates and stores an entry on first request, so later calls with the same id return the
     * same instance.
     */
    public final ObservableEntry getOrCreate(ListenerEvent workGenerationalId) {
        LinkedHashMap entries = this.entries;
        Object entry = entries.get(workGenerationalId);
        if (entry == null) {
            entry = new ObservableEntry(workGenerationalId);
            entries.put(workGenerationalId, entry);
        }

        return (ObservableEntry)entry;
    }
}
