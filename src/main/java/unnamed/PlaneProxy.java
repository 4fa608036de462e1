/*
 * Read access to one image plane's bytes plus its row and pixel strides.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface PlaneProxy {

    int getRowStride2();

    ByteBuffer getBuffer2();

    int getPixelStride2();
}
