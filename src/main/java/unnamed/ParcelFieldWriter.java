/*
 * Writes typed fields into a Parcel, each preceded by a header int whose low 16 bits hold the
 * field id. Fixed-size values use writeSmallHeader with their byte length in the high 16 bits.
 * Variable-size values call beginObjectHeader, write their data, then call finishObjectHeader,
 * which goes back and fills in the length once it is known. Null values are skipped, or, where
 * writeIfNull is given as true, written as a header of length 0 with no data.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelFieldWriter {

    /**
     * Used as the zero length for null fields and as the zero marker for null items inside arrays
     * and lists.
     */
    public static final int EMPTY = 0;

    public static void writeBundle(Parcel parcel, int fieldId, Bundle value) {
        if (value == null) {
            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        parcel.writeBundle(value);

        finishObjectHeader(parcel, position);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] value, boolean writeIfNull) {
        if (value == null) {
            if (writeIfNull) {
                writeSmallHeader(parcel, fieldId, EMPTY);
            }

            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        parcel.writeByteArray(value);

        finishObjectHeader(parcel, position);
    }

    public static void writeDouble(Parcel parcel, int fieldId, Double value) {
        if (value == null) {
            return;
        }

        // 8 is the byte length of a double, placed in the header's upper 16 bits.
        writeSmallHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeStrongBinder(Parcel parcel, int fieldId, IBinder value) {
        if (value == null) {
            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        parcel.writeStrongBinder(value);

        finishObjectHeader(parcel, position);
    }

    public static void writeInteger(Parcel parcel, int fieldId, Integer value) {
        if (value == null) {
            return;
        }

        writeSmallHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int fieldId, Long value) {
        if (value == null) {
            return;
        }

        writeSmallHeader(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags, boolean writeIfNull) {
        if (value == null) {
            if (writeIfNull) {
                writeSmallHeader(parcel, fieldId, EMPTY);
            }

            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        value.writeToParcel(parcel, flags);

        finishObjectHeader(parcel, position);
    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean writeIfNull) {
        if (value == null) {
            if (writeIfNull) {
                writeSmallHeader(parcel, fieldId, EMPTY);
            }

            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        parcel.writeString(value);

        finishObjectHeader(parcel, position);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] value) {
        if (value == null) {
            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        parcel.writeStringArray(value);

        finishObjectHeader(parcel, position);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List list) {
        if (list == null) {
            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        parcel.writeStringList(list);

        finishObjectHeader(parcel, position);
    }

    public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] value, int flags) {
        if (value == null) {
            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        // Layout inside the field: the item count, then for each item either a single 0 for null
        // or its byte length followed by its data.
        int size = value.length;

        parcel.writeInt(size);

        for (int i = 0; i < size; i++) {
            Parcelable item = value[i];

            if (item == null) {
                parcel.writeInt(EMPTY);
                continue;
            }

            int startPosition = parcel.dataPosition();

            // Placeholder that is overwritten below with the item's byte length.
            parcel.writeInt(1);

            int itemPosition = parcel.dataPosition();
            item.writeToParcel(parcel, flags);

            int newPosition = parcel.dataPosition();

            // Seeks back to the placeholder, stores the length, then returns to the end so the
            // next item is appended after this one; an item writing 12 bytes gets 12 in its slot.
            parcel.setDataPosition(startPosition);
            parcel.writeInt(newPosition - itemPosition);
            parcel.setDataPosition(newPosition);
        }

        finishObjectHeader(parcel, position);
    }

    public static void writeParcelableList(Parcel parcel, int fieldId, List list, boolean writeIfNull) {
        if (list == null) {
            if (writeIfNull) {
                writeSmallHeader(parcel, fieldId, EMPTY);
            }

            return;
        }

        int position = beginObjectHeader(parcel, fieldId);
        int size = list.size();

        parcel.writeInt(size);

        for (int i = 0; i < size; i++) {
            Parcelable item = (Parcelable) list.get(i);

            if (item == null) {
                parcel.writeInt(EMPTY);
                continue;
            }

            int startPosition = parcel.dataPosition();
            parcel.writeInt(1);

            int itemPosition = parcel.dataPosition();
            // Items here are written with flags 0, not with a caller-supplied value as in
            // writeParcelableArray.
            item.writeToParcel(parcel, EMPTY);

            int newPosition = parcel.dataPosition();

            parcel.setDataPosition(startPosition);
            parcel.writeInt(newPosition - itemPosition);
            parcel.setDataPosition(newPosition);
        }

        finishObjectHeader(parcel, position);
    }

    public static void writeSmallHeader(Parcel parcel, int fieldId, int length) {
        // Field 3 with length 8 gives 0x00080003.
        parcel.writeInt((length << 16) | fieldId);
    }

    // Writes the field header with a length placeholder and returns the start of the field data.
    public static int beginObjectHeader(Parcel parcel, int fieldId) {
        // The upper 16 bits are all ones, where writeSmallHeader would put a length, and the real
        // length goes in the int that follows.
        parcel.writeInt(fieldId | 0xffff0000); // 4294901760
        parcel.writeInt(EMPTY);

        return parcel.dataPosition();
    }

    /**
     * position is the value beginObjectHeader returned, so position - 4 is the placeholder int; it
     * receives the byte count written since then, e.g. 20 after a 20-byte bundle, and the data
     * position is then restored to the end.
     */
    public static void finishObjectHeader(Parcel parcel, int position) {
        int newPosition = parcel.dataPosition();

        parcel.setDataPosition(position - 4);
        parcel.writeInt(newPosition - position);
        parcel.setDataPosition(newPosition);
    }
}
