/*
 * Turns a long into eight big-endian bytes: 1 gives seven zero bytes followed by 1.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Value helpers for stored and sent values. */
public final class Prefs {

    private Prefs() {
    }

    /** The eight bytes of a long id, high byte first. */
    public static byte[] toBytes(long value) {
        return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
    }
}
