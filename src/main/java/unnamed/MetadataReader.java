package unnamed;

import com.google.android.gms.common.Feature;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

/** Utility class to read metadata from a MappedByteBuffer. */
public abstract class MetadataReader {
    public static final Feature telemetryFeature =
            new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature notificationTelemetryFeature =
            new Feature("CLIENT_NOTIFICATION_TELEMETRY", 1L);
    public static final Feature[] features = {
            telemetryFeature,
            notificationTelemetryFeature
    };

    /**
     * Parses the metadata in the MappedByteBuffer and returns a MetadataHolder instance
     * which can be used to read the metadata.
     *
     * @param bb The MappedByteBuffer containing the metadata.
     * @return A MetadataHolder, or null if the metadata could not be read.
     */
    public static MetadataHolder parseMetadata(MappedByteBuffer bb) {
        // Reads the OpenType table directory to find the meta table, then a FlatBuffers root
        // inside it. The method returns null if any step fails.
        long stablePSetAddress = -1;

        ByteBuffer metadataBuffer = bb.duplicate();
        metadataBuffer.order(ByteOrder.BIG_ENDIAN); // the table directory is big-endian
        ((Buffer) metadataBuffer).position(metadataBuffer.position() + 4);
        int itemCount = metadataBuffer.getShort() & 0xFFFF;
        // Directories with more than 100 tables are rejected.
        if (itemCount > 100) {
            Logger3.warn("Cannot read metadata.");
            return null;
        }

        ((Buffer) metadataBuffer).position(metadataBuffer.position() + 6);
        for (int i = 0; i < itemCount; i++) {
            // Each directory record is 16 bytes: tag, checksum, offset and length. Only the tag
            // and the offset are read.
            int tag = metadataBuffer.getInt();
            ((Buffer) metadataBuffer).position(metadataBuffer.position() + 4);
            long start = metadataBuffer.getInt() & 0xFFFFFFFFL;
            ((Buffer) metadataBuffer).position(metadataBuffer.position() + 4);
            // 1835365473 is the "meta" table tag
            if (1835365473 == tag) {
                stablePSetAddress = start;
                break;
            }
        }

        if (stablePSetAddress == -1) {
            Logger3.warn("Cannot read metadata.");
            return null;
        }

        long pos = metadataBuffer.position();
        // The table offset is absolute, so the seek is taken relative to the current position.
        int offset = (int) (stablePSetAddress - pos);
        ((Buffer) metadataBuffer).position(metadataBuffer.position() + offset);
        ((Buffer) metadataBuffer).position(metadataBuffer.position() + 12);
        long stablePSCount = metadataBuffer.getInt() & 0xFFFFFFFFL;
        long stableFBAddress = -1;
        for (int i = 0; i < stablePSCount; i++) {
            int entryNameId = metadataBuffer.getInt();
            long entryAddress = metadataBuffer.getInt() & 0xFFFFFFFFL;
            metadataBuffer.getInt(); // entry length, not needed
            // 1164798569 is the "Emji" tag, 1701669481 the "emji" tag
            if (1164798569 == entryNameId || 1701669481 == entryNameId) {
                stableFBAddress = entryAddress;
                break;
            }
        }

        if (stableFBAddress == -1) {
            Logger3.warn("Cannot read metadata.");
            return null;
        }

        ((Buffer) metadataBuffer).position((int) (stablePSetAddress + stableFBAddress));
        MetadataHolder ms = new MetadataHolder();
        metadataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // FlatBuffers data is little-endian. The first int is the offset from here to the root
        // table.
        int tablePosition = metadataBuffer.position() + metadataBuffer.getInt(metadataBuffer.position());
        ms.buffer = metadataBuffer;
        ms.tablePosition = tablePosition;
        // The vtable lies before the table, at the signed offset stored in the table's first int.
        ms.vtableStart = tablePosition - metadataBuffer.getInt(tablePosition);
        ms.vtableSize = ((ByteBuffer) ms.buffer).getShort(ms.vtableStart);
        return ms;
    }
}
