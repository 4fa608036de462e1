/*
 * Protobuf-style message holding a repeated list of MeasurementData items. A single default
 * instance is registered statically and serves builders and the runtime's metadata requests.
 * addItem grows the item list copy-on-write, and dynamicMethod answers the runtime's numbered
 * requests.
 */
package unnamed;

public final class ItemList
    extends BaseProtoMessage
        implements ProtoMessageLike {

    private static final ItemList DEFAULT_INSTANCE = new ItemList();
    /**
     * Starts as ProtoDefaults.EMPTY_LIST. addItem copies the list before the first add whenever it
     * is not mutable.
     */
    private ProtoList items = ProtoDefaults.EMPTY_LIST;

    static {
        BaseProtoMessage.registerDefaultInstance(ItemList.class, DEFAULT_INSTANCE);
    }


    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    public static void addItem(ItemList message, MeasurementData item) {
        ProtoList items = message.items;
        // Replace an immutable list with a larger mutable copy before adding
        if (!((MutableProtoList) items).isMutable) {
            int size = items.size();
            // Capacity doubles on each copy: an empty list gets 10 slots, and a list of 6 gets 12.
            // The cast above throws if the list is not a MutableProtoList.
            items = items.copyWithCapacity(size == 0 ? 10 : size << 1);
            message.items = items;
        }
        items.add(item);
    }


    @Override
    public final Object dynamicMethod(int mode, BaseProtoMessage message) {
        // Modes are shifted down by one: mode 1 returns byte 1, mode 3 the message info, mode 4 a
        // new instance, mode 5 a builder and mode 6 the default. Mode 2 and all other values
        // return null.
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", MeasurementData.class};
                ItemList item = DEFAULT_INSTANCE;
                return new RawMessageInfo2(item, "", objects);
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
