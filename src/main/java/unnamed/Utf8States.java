/*
 * Packs a UTF-8 sequence cut off at the input's end into one int, after checking its bytes.
 */
package unnamed;

/**
 * The state of a UTF-8 sequence cut off at the end of the input: the lead byte in the low byte
 * and the continuation bytes read so far above it, or -1 when those bytes are already malformed.
 */
public abstract class Utf8States {
    public static int incompleteStateFor(int lead, int second) {
        // Bytes are signed, so a continuation byte in 0x80..0xBF reads as -128..-65; a greater
        // second byte, or a lead above -12, yields -1.
        return lead > -12 || second > -65 ? -1 : lead ^ (second << 8);
    }

    /**
     * The state for the bytes from the lead at index - 1 up to limit.
     */
    public static int incompleteStateFor(byte[] bytes, int index, int limit) {
        int lead = bytes[index - 1];
        // limit - index counts the bytes after the lead, 0 to 2, and any other count throws
        // AssertionError; e.g. lead -32 with nothing after it returns -32 itself.
        switch (limit - index) {
            case 0:
                return lead > -12 ? -1 : lead;
            case 1:
                return incompleteStateFor(lead, bytes[index]);
            case 2: {
                int second = bytes[index];
                int third = bytes[index + 1];
                return lead > -12 || second > -65 || third > -65 ? -1 : lead ^ (second << 8) ^ (third << 16);
            }
            default:
                throw new AssertionError();
        }
    }
}
