/*
 * Implementations give the whole body at once rather than a stream; closing releases whatever
 * backs it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * The source of a response body, read whole: as bytes or as text in a charset.
 */
public interface BufferedInput extends Closeable {
    byte[] readBytes() throws IOException;

    String readString(Charset charset) throws IOException;
}
