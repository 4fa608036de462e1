/*
 * Singleton comparator that orders byte arrays lexicographically, reading each byte as 0 to 255.
 * An array that is a prefix of a longer one orders before it.
 */
package unnamed;

import java.util.Comparator;

public enum UnsignedBytesComparator implements Comparator<byte[]> {
    INSTANCE;

    public final int compare(byte[] bArr, byte[] bArr2) {
        int length = bArr.length;
        int length2 = bArr2.length;
        int min = Math.min(length, length2);
        for (int i = 0; i < min; i++) {
            // Masking with 255 makes 0x80 compare as 128, above 127 for 0x7F, instead of as -128.
            int i2 = (bArr[i] & 255) - (bArr2[i] & 255);
            if (i2 != 0) {
                return i2;
            }
        }
        // If all compared bytes are equal, the length difference decides, and it is 0 only when
        // the arrays are the same length.
        return length - length2;
    }

    public final String toString() {
        return "UnsignedBytes.lexicographicalComparator() (pure Java version)";
    }
}
