/*
 * Wraps a channel as a flow and manages integer tables stored in the narrowest array type that
 * fits their size, read and written by checking the array's runtime type.
 */
package unnamed;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowKt;

public abstract class FlowUtilsKt {
    /**
     * The channel's elements as a flow; each element goes to one collector.
     */
    public static final FlowDelegate toFlow(ReceiveChannel channel) {
        return new FlowDelegate(FlowKt.receiveAsFlow(channel), null);
    }

    public static int readEntry(int i, Object table) {
        if (table instanceof byte[]) {
            // The masks make byte and short entries unsigned, so a stored byte of -1 reads back as
            // 255.
            return ((byte[]) table)[i] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[i] & 65535;
        }
        return ((int[]) table)[i];
    }

    public static Object createTable(int i) {
        // Sizes up to 256 use byte[], up to 65536 short[], larger ones int[]; for example 512
        // gives a short[] and 300 is rejected as not a power of two.
        if (i >= 2 && i <= 1073741824 && Integer.highestOneBit(i) == i) {
            return i <= 256 ? new byte[i] : i <= 65536 ? new short[i] : new int[i];
        }
        Logger2.failArgument(StringFormatter.format(i, "must be power of 2 between 2^1 and 2^30: "));
        return null;
    }

    public static void writeEntry(Object table, int i, int value) {
        // The casts keep only the low 8 or 16 bits, so a value must fit the table's width to read
        // back unchanged.
        if (table instanceof byte[]) {
            ((byte[]) table)[i] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[i] = (short) value;
        } else {
            ((int[]) table)[i] = value;
        }
    }
}
