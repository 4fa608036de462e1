/*
 * OutputStream that passes every write and flush to a FileOutputStream but ignores close. Callers
 * can close it without closing the file.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputStreamWrapper extends OutputStream {
    public final FileOutputStream out;

    public FileOutputStreamWrapper(FileOutputStream out) {
        this.out = out;
    }

    // Leaves the wrapped stream open.
    public final void close() {
    }

    public final void flush() throws IOException {
        out.flush();
    }

    public final void write(byte[] b) throws IOException {
        // getClass throws NullPointerException for a null array before any write is attempted.
        b.getClass();
        out.write(b);
    }

    public final void write(int b) throws IOException {
        out.write(b);
    }

    public final void write(byte[] byteArray, int off, int len) throws IOException {
        byteArray.getClass();
        out.write(byteArray, off, len);
    }
}
