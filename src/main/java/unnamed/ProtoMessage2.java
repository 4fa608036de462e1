/*
 * A generated lite message with one optional int field and a repeated list of longs. Bit 0 of
 * bitField records whether the int was set, since 0 cannot tell unset from set to 0. The list
 * starts as a shared empty list and is copied to a mutable one the first time items are added.
 * dynamicMethod answers the runtime's numbered requests with a new instance, a builder, the schema
 * info or the default instance, and the static block registers that default instance.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage2 extends GeneratedMessage2 {
   private static final ProtoMessage2 DEFAULT_INSTANCE;
   /**
    * Bit 0 is set only by setValue and read by hasValue.
    */
   private int bitField;
   private int value;
   private ProtoList2 items;

    public ProtoMessage2() {
        this.items = ProtoListImpl.EMPTY;
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

   public final int getItemsCount() {
      return this.items.size();
   }

   public final int getValue() {
      return this.value;
   }

    /**
     * The list is cast to ProtoListImpl so a long can be read from its array without boxing, after
     * checkIndex rejects an index outside the list.
     */
    public final long getItemAt(final int index) {
        final ProtoListImpl items = (ProtoListImpl) this.items;
        items.checkIndex(index);
        return items.values[index];
    }

    public final List getItemsList() {
        return this.items;
    }

   public final boolean hasValue() {
      return (this.bitField & 1) != 0;
   }

    @Override
    public final Object dynamicMethod(final int n) {
        // The request number is shifted down by one before the checks: 1 gives the byte 1, 3 the
        // schema info, 4 a new message, 5 a builder, 6 the default instance, and anything else
        // null. For example, n = 5 gives n2 = 4 and a new ProtoBuilder.
        final int n2 = n - 1;
        if (n2 != 0) {
            if (n2 != 2) {
                if (n2 != 3) {
                    if (n2 != 4) {
                        if (n2 != 5) {
                            return null;
                        }
                        return ProtoMessage2.DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder(ProtoMessage2.DEFAULT_INSTANCE);
                }
                return new ProtoMessage2();
            }
            return new RawMessageInfo2(ProtoMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
        }
        return (byte) 1;
    }
    public static void setValue(final ProtoMessage2 protoMessage2, final int value) {
        protoMessage2.bitField |= 0x1;
        protoMessage2.value = value;
    }

    public static void addAllItems(final ProtoMessage2 protoMessage2, final List list) {
        ProtoList2 items = protoMessage2.items;
        // A list that is not mutable, such as the shared EMPTY one, is first copied and the copy
        // stored, so the shared list is never changed.
        if (!((ListProperties) items).mutable) {
            items = GeneratedMessage2.mutableCopy(items);
            protoMessage2.items = items;
        }
        Lists2.addAll(list, items);
    }

    static {
        // The default instance is created before it is registered, because newBuilder and
        // dynamicMethod both read it.
        DEFAULT_INSTANCE = new ProtoMessage2();
        GeneratedMessage2.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }
}
