/*
 * Receives channel events as a Listener and routes positions, snapshots, records and read ranges
 * into one shared series buffer plus per-series maps of buffers keyed by output id. The
 * constructor builds the per-series map from the source's series map and collects the Series
 * behind its keys, which are handed to each Chunk built on a range read. Updates and range reads
 * look buffers up by SeriesId and OutputId and report through Logger2 when an expected entry is
 * missing. close shuts the recorder, the shared buffer and every per-output buffer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ChartDataSink implements AutoCloseable, Listener {
    public final ChartSource source;
    public final Recorder recorder;
    public final SeriesBuffer seriesBuffer;
    /**
     * Maps a SeriesId to a map from OutputId to SeriesBuffer; lookups build fresh key objects, so
     * hits depend on both key types comparing by value.
     */
    public final LinkedHashMap buffersByKey;
    /**
     * Series for the keys of buffersByKey, passed to every Chunk created in onRangeRead.
     */
    public final Set keys;

    public ChartDataSink(ChartSource source, Recorder recorder) {
        this.source = source;
        this.recorder = recorder;
        this.seriesBuffer = new SeriesBuffer(BufferConfig.DEFAULT);
        ColumnMap seriesMap = source.seriesMap;
        // Sized from the series map's size so filling it needs no rehash.
        LinkedHashMap map = new LinkedHashMap<>(MapUtils.mapCapacity(seriesMap.size));
        Iterator it = ((EntrySetView) seriesMap.entrySet()).iterator();
        // A non-empty series map is not supported and ends in an exception.
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            entry.getKey();
            int seriesId = ((SeriesId) entry.getKey()).value;
            SeriesValue value = (SeriesValue) entry.getValue();
            if (source.getSeries(seriesId) == null) {
                Logger2.fail("Required value was null.");
                throw null;
            }
            source.getValue(seriesId).getClass();
            throw null;
        }
        this.buffersByKey = map;
        Iterable keySet = this.buffersByKey.keySet();
        // Presized to the key count, or to 10 when the iterable's size is not known.
        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(keySet, 10));
        Iterator keyIterator = keySet.iterator();
        while (keyIterator.hasNext()) {
            // Each key must resolve to a Series in the source; a missing one is reported and
            // construction fails by throwing.
            Series series = this.source.getSeries(((SeriesId) keyIterator.next()).value);
            if (series == null) {
                Logger2.fail("Required value was null.");
                throw null;
            }
            list.add(series);
        }
        this.keys = CollectionUtils.toSet(list);
    }

    @Override
    public final void close() {
        // Closes the recorder first, then the shared buffer, then each buffer in every per-series
        // map; an exception from one close skips the rest.
        this.recorder.close();
        this.seriesBuffer.close();
        Iterator it = this.buffersByKey.values().iterator();
        while (it.hasNext()) {
            for (SeriesBuffer buffer : (Collection<SeriesBuffer>) ((Map) it.next()).values()) {
                buffer.close();
            }
        }
    }

    @Override
    public final void onOutputUpdated(ChannelState channelState, long position, int seriesId, int outputId) {
        // Writes the position to every output buffer of the series, not only the one named by
        // outputId, which only has to exist in the series' map. A series with no entry is ignored
        // silently, while a missing source value or an unknown output is reported and nothing is
        // written.
        SeriesId key = new SeriesId(seriesId);
        Map map = (Map) this.buffersByKey.get(key);
        if (map != null) {
            if (this.source.getValue(seriesId) == null) {
                Logger2.fail("Required value was null.");
                return;
            }
            if (!map.containsKey(new OutputId(outputId))) {
                Logger2.fail("Check failed.");
                return;
            }
            for (SeriesBuffer buffer : (Collection<SeriesBuffer>) map.values()) {
                buffer.write(position);
            }
        }
    }

    @Override
    public final void onSnapshot(ChannelState channelState, long position, ConnectionState3 connectionState3) {
        SeriesBuffer buffer = this.seriesBuffer;
        // Every snapshot goes to the shared buffer; per-output buffers also advance, but only when
        // the connection state is not enabled and only for series listed in the channel's
        // attributes.
        buffer.snapshot(position, new Snapshot(10));
        if (!connectionState3.isEnabled()) {
            for (SeriesId key : (Set<SeriesId>) channelState.getAttributes().keySet()) {
                int id = key.value;
                Map map = (Map) this.buffersByKey.get(key);
                if (map != null) {
                    for (SeriesBuffer outputBuffer : (Collection<SeriesBuffer>) map.values()) {
                        outputBuffer.write(position);
                    }
                }
            }
        }
    }

    @Override
    public final void onRangeRead(ChannelState channelState, long start, long end) {
        Chunk chunk = new Chunk(channelState, start, end, this.keys);
        this.seriesBuffer.readRange(start, end, start, chunk.lastRange);
        ActionSource ranges = chunk.ranges;
        int count = ranges.count();
        int i = 0;
        // Each entry must map to an existing series and output buffer; at the first missing one
        // the failure is reported and the method returns without notifying the recorder or running
        // the task, while buffers read for earlier entries keep their reads.
        while (i < count) {
            RangeEntry entry = (RangeEntry) ranges.get(i);
            Object outputs = this.buffersByKey.get(new SeriesId(entry.seriesId));
            if (outputs != null) {
                Object found = ((Map) outputs).get(new OutputId(entry.outputId));
                if (found != null) {
                    SeriesBuffer outputBuffer = (SeriesBuffer) found;
                    outputBuffer.readRange(start, end, end, entry);
                    Set attributeKeys = channelState.getAttributes().keySet();
                    // Series not listed in the channel's attributes also get the chunk's start
                    // offset written to their output buffer.
                    if (!attributeKeys.contains(new SeriesId(entry.seriesId))) {
                        outputBuffer.write(chunk.startOffset);
                    }
                    i++;
                    continue;
                }
                Logger2.fail("Required value was null.");
                return;
            }
            Logger2.fail("Required value was null.");
            return;
        }
        Task2 task = new Task2(chunk);
        // The recorder is given the channel's last offset before the chunk task runs, and only
        // while the channel is not closed.
        if (!channelState.isClosed()) {
            this.recorder.accept(channelState.getLastOffset());
        }
        task.run();
    }

    @Override
    public final void onRecord(ChannelState channelState, long position, Record record) {
        // Records go only to the shared buffer, never to the per-output buffers.
        this.seriesBuffer.store(position, record);
    }

    @Override
    public final void onStop(StreamRequest streamRequest) {
        // Stop requests pass straight to the recorder.
        this.recorder.accept(streamRequest);
    }
}
