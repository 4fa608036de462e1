/*
 * Presents an in-memory BitWriter as a response body. contentLength reports the length it was
 * given, whatever the buffer holds, and every source() call returns a new reader over the same
 * buffer.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * A response body already held in memory: length bytes written into a buffer, read once.
 */
public final class BufferedBody extends ResponseBody2 {
    public final long length;
    public final BitWriter buffer;

    public BufferedBody(long length, BitWriter buffer) {
        this.length = length;
        this.buffer = buffer;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final BufferedInput source() {
        return new BufferedInput() {
            @Override
            public byte[] readBytes() {
                return buffer.readBytes();
            }

            @Override
            public String readString(Charset charset) {
                // Decodes with the caller's charset, from the same readBytes as above.
                return new String(buffer.readBytes(), charset);
            }

            // Nothing to release: no stream or file backs this source.
            @Override
            public void close() {
            }
        };
    }
}
