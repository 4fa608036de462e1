package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class FlowUtilsKt {
    public static final FlowDelegate toFlow(FlowSource flowSource) {
        return new FlowDelegate(flowSource, null);
    }

    public static final FlowDelegate buildChannelFlow(SuspendFunction flow, CoroutineScope coroutineScope, SharingPolicy sharingPolicy) {
        CancellableJob.Companion.getClass();
        int i = ChannelDefaults.DEFAULT_BUFFER_SIZE;
        if (i < 1) {
            i = 1;
        }
        int i2 = i - 1;
        boolean z = flow instanceof BufferedFlow;
        OverflowPolicy overflowPolicy = OverflowPolicy.SUSPEND;
        RegistrationService registrationService = null;
        if (z) {
            BufferedFlow bufferedFlow = (BufferedFlow) flow;
            OverflowPolicy overflowPolicy2 = bufferedFlow.strategy;
            SuspendFunction upstream = bufferedFlow.getUpstream();
            if (upstream != null) {
                int i3 = bufferedFlow.bufferSize;
                if (i3 != -3 && i3 != -2 && i3 != 0) {
                    i2 = i3;
                } else if (overflowPolicy2 != overflowPolicy || i3 == 0) {
                    i2 = 0;
                }
                registrationService = new RegistrationService(i2, overflowPolicy2, bufferedFlow.context, upstream);
            }
        }
        if (registrationService == null) {
            registrationService = new RegistrationService(i2, overflowPolicy, EmptyCoroutineContext.INSTANCE, flow);
        }
        EventChannel2 channel = ChannelFactory.create(1, registrationService.capacity, (OverflowPolicy) registrationService.strategy);
        CoroutineContext coroutineContext2 = (CoroutineContext) registrationService.context;
        StartMode start = StartMode.DEFAULT;
        if (!sharingPolicy.equals(ConstantHolder.defaultStartPolicy)) {
            start = StartMode.UNDISPATCHED;
        }
        ChartCollector chartCollector = new ChartCollector(sharingPolicy, (SuspendFunction) registrationService.flow, channel, null, (byte) 5);
        Job job = CoroutineBuilders.launch(coroutineScope, coroutineContext2, start, chartCollector);
        return new FlowDelegate(channel, job);
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 if absent.
    public static int findKeyIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = HashUtils.hash(key);
        int bucket = hash & mask;
        int next = readEntry(bucket, table);
        if (next != 0) {
            int hashMask = ~mask;
            int hashPrefix = hash & hashMask;
            int previous = -1;
            while (true) {
                int index = next - 1;
                int entry = entries[index];
                next = entry & mask;
                if ((entry & hashMask) == hashPrefix && EqualityUtils.equal(key, keys[index]) && (values == null || EqualityUtils.equal(value, values[index]))) {
                    if (previous == -1) {
                        writeEntry(table, bucket, next);
                        return index;
                    }
                    entries[previous] = (entries[previous] & hashMask) | (next & mask);
                    return index;
                }
                if (next == 0) {
                    return -1;
                }
                previous = index;
            }
        }
        return -1;
    }

    public static int readEntry(int i, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[i] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[i] & 65535;
        }
        return ((int[]) table)[i];
    }

    public static Object createTable(int i) {
        if (i >= 2 && i <= 1073741824 && Integer.highestOneBit(i) == i) {
            return i <= 256 ? new byte[i] : i <= 65536 ? new short[i] : new int[i];
        }
        Checks.illegalArgument(StringFormatter.appendInt(i, "must be power of 2 between 2^1 and 2^30: "));
        return null;
    }

    public static void writeEntry(Object table, int i, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[i] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[i] = (short) value;
        } else {
            ((int[]) table)[i] = value;
        }
    }
}
