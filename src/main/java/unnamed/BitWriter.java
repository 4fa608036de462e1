/*
 * Wraps an okio Buffer so that output can be built from strings, code points, single bytes and
 * Constants4 data, and read back in the order it was written. Every write returns this for
 * chaining, and every read consumes what it returns.
 */
package unnamed;

import java.io.EOFException;

import okio.Buffer;

/**
 * A growable byte buffer: strings and code points go in as UTF-8, bytes come out in the order
 * they were written.
 */
public final class BitWriter {
    public final Buffer buffer = new Buffer();

    /**
     * Writes input's characters from start (inclusive) to end (exclusive).
     */
    public final BitWriter writeSubstring(int start, int end, String input) {
        buffer.writeUtf8(input, start, end);
        return this;
    }

    public final BitWriter writeString(String s) {
        buffer.writeUtf8(s);
        return this;
    }

    public final BitWriter writeCodePoint(int codePoint) {
        // A code point above U+FFFF is written as one four-byte UTF-8 sequence, not as two
        // surrogate halves.
        buffer.writeUtf8CodePoint(codePoint);
        return this;
    }

    public final BitWriter writeByte(int b) {
        // Only the low eight bits of b are written.
        buffer.writeByte(b);
        return this;
    }

    public final boolean isExhausted() {
        return buffer.exhausted();
    }

    /**
     * Callers check isExhausted first; reading an empty buffer is their error.
     */
    public final byte readByte() {
        try {
            return buffer.readByte();
        } catch (EOFException e) {
            // The checked EOFException from reading an empty buffer becomes an unchecked
            // IllegalStateException, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads everything left as UTF-8 and empties the buffer.
     */
    public final String readString() {
        return buffer.readUtf8();
    }

    public final BitWriter write(Constants4 bytes) {
        buffer.write(bytes.data);
        return this;
    }

    /**
     * Reads everything left as bytes and empties the buffer.
     */
    public final byte[] readBytes() {
        return buffer.readByteArray();
    }
}
