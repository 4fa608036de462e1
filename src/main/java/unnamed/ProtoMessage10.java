/*
 * Message type with four repeated fields: intValues and longValues are ProtoList2 lists, while
 * items and entries are FieldList lists read back as ProtoItem and ProtoMessage2. Each field
 * starts as a shared empty list. Each static add or remove step first swaps in a mutable copy when
 * the current list is not mutable, and clear puts the shared empty list back. One default
 * instance, registered at class load, backs newBuilder, getDefaultInstance and the numbered
 * requests answered by dynamicMethod.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProtoMessage10 extends GeneratedMessage {
    /**
     * Created and registered in the static block. newBuilder, getDefaultInstance and dynamicMethod
     * all hand out this one object or build on it.
     */
    private static final ProtoMessage10 DEFAULT_INSTANCE;
    private ProtoList2 intValues;
    private ProtoList2 longValues;
    private FieldList items;
    private FieldList entries;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoMessage10.class, DEFAULT_INSTANCE = new ProtoMessage10());
    }

    /**
     * All four fields begin as the shared EMPTY lists. The mutators never write into a list whose
     * mutable flag is false; they copy it first.
     */
    public ProtoMessage10() {
        super();
        this.longValues = ProtoListImpl.EMPTY;
        this.items = EmptyFieldList.EMPTY;
        this.entries = EmptyFieldList.EMPTY;
        this.intValues = ProtoListImpl.EMPTY;
    }

    public static void clearIntValues(final ProtoMessage10 protoMessage10) {
        protoMessage10.intValues = ProtoListImpl.EMPTY;
    }

    /**
     * Copy before write: when intValues is not mutable, it is replaced by the list
     * mutableCopyProtoList returns, and the elements of list are appended to that. A shared EMPTY
     * is therefore never written to. The other add and remove methods follow the same pattern.
     */
    public static void addAllIntValues(final ProtoMessage10 protoMessage10, final List list) {
        ProtoList2 intValues = protoMessage10.intValues;
        if (!((AbstractProtoList) intValues).mutable) {
            intValues = GeneratedMessage.mutableCopyProtoList(intValues);
            protoMessage10.intValues = intValues;
        }
        Lists.addAll(list, intValues);
    }

    public static void clearLongValues(final ProtoMessage10 protoMessage10) {
        protoMessage10.longValues = ProtoListImpl.EMPTY;
    }

    public static void addAllLongValues(final ProtoMessage10 protoMessage10, final List list) {
        ProtoList2 longValues = protoMessage10.longValues;
        if (!((AbstractProtoList) longValues).mutable) {
            longValues = GeneratedMessage.mutableCopyProtoList(longValues);
            protoMessage10.longValues = longValues;
        }
        Lists.addAll(list, longValues);
    }

    public static void clearItems(final ProtoMessage10 protoMessage10) {
        protoMessage10.items = EmptyFieldList.EMPTY;
    }

    /**
     * After the same copy step, the element at index n is removed, so n must be between 0 and
     * getItemsCount() - 1. removeEntry works the same way on entries.
     */
    public static void removeItem(final ProtoMessage10 protoMessage10, final int n) {
        FieldList list = protoMessage10.items;
        if (!((AbstractProtoList) list).mutable) {
            list = GeneratedMessage.mutableCopyFieldList(list);
            protoMessage10.items = list;
        }
        list.remove(n);
    }

    public static void addAllItems(final ProtoMessage10 protoMessage10, final ArrayList list) {
        FieldList list2 = protoMessage10.items;
        if (!((AbstractProtoList) list2).mutable) {
            list2 = GeneratedMessage.mutableCopyFieldList(list2);
            protoMessage10.items = list2;
        }
        Lists.addAll(list, list2);
    }

    public static void clearEntries(final ProtoMessage10 protoMessage10) {
        protoMessage10.entries = EmptyFieldList.EMPTY;
    }

    public static void removeEntry(final ProtoMessage10 protoMessage10, final int n) {
        FieldList list = protoMessage10.entries;
        if (!((AbstractProtoList) list).mutable) {
            list = GeneratedMessage.mutableCopyFieldList(list);
            protoMessage10.entries = list;
        }
        list.remove(n);
    }

    public static void addAllEntries(final ProtoMessage10 protoMessage10, final List list) {
        FieldList list2 = protoMessage10.entries;
        if (!((AbstractProtoList) list2).mutable) {
            list2 = GeneratedMessage.mutableCopyFieldList(list2);
            protoMessage10.entries = list2;
        }
        Lists.addAll(list, list2);
    }

    public static ProtoMessage10Builder newBuilder() {
        return (ProtoMessage10Builder)ProtoMessage10.DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage10 getDefaultInstance() {
        return ProtoMessage10.DEFAULT_INSTANCE;
    }

    public final List getLongValuesList() {
        return this.longValues;
    }

    public final int getLongValuesCount() {
        return this.longValues.size();
    }

    public final FieldList getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final FieldList getEntriesList() {
        return this.entries;
    }

    public final int getEntriesCount() {
        return this.entries.size();
    }

    public final List getIntValuesList() {
        return this.intValues;
    }

    public final int getIntValuesCount() {
        return this.intValues.size();
    }

    /**
     * Maps n - 1 to a request: 0 gives the byte 1, 2 a RawMessageInfo built against the default
     * instance, 3 a new empty message, 4 a builder seeded with the default instance, and 5 the
     * default instance. A value of 1, or any other value, gives null. Example: n = 6 gives n2 = 5,
     * so DEFAULT_INSTANCE is returned.
     */
    @Override
    public final Object dynamicMethod(final int n) {
        final int n2 = n - 1;
        Object o = null;
        switch (n2) {
            default: {
                break;
            }
            case 5: {
                o = ProtoMessage10.DEFAULT_INSTANCE;
                break;
            }
            case 4: {
                o = new ProtoMessage10Builder(ProtoMessage10.DEFAULT_INSTANCE);
                break;
            }
            case 3: {
                o = new ProtoMessage10();
                break;
            }
            case 2: {
                o = new RawMessageInfo(ProtoMessage10.DEFAULT_INSTANCE, "", new Object[] { "", "", "", ProtoItem.class, "", ProtoMessage2.class });
                break;
            }
            case 0: {
                o = (byte)1;
                break;
            }
        }
        return o;
    }

    /**
     * Casts the stored element, so n must be between 0 and getItemsCount() - 1; getEntry has the
     * same rule for entries.
     */
    public final ProtoItem getItem(final int n) {
        return (ProtoItem)this.items.get(n);
    }

    public final ProtoMessage2 getEntry(final int n) {
        return (ProtoMessage2)this.entries.get(n);
    }
}
