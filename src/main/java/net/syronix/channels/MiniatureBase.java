package net.syronix.channels;

import unnamed.ArrayUtils;

public class MiniatureBase {

    /**
     * Hands the miniature to native storage under ArrayUtils.ordinal(3). The result is whatever
     * the native add reports.
     */
    public final boolean addMiniature(final byte[] miniatureData,
                                      final byte[] md5Signature,
                                      final int width,
                                      final int height) {
        return add(ArrayUtils.ordinal(3), miniatureData, md5Signature, width, height);
    }

    /**
     * Throws UnsatisfiedLinkError if the native library is not loaded.
     */
    private native boolean add(final int typeCode,
                               final byte[] data,
                               final byte[] md5Signature,
                               final int width,
                               final int height);
}
