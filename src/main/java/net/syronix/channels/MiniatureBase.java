package net.syronix.channels;

import unnamed.TypeCodes;

public class MiniatureBase {

    /**
     * Hands the miniature to native storage under TypeCodes.typeCode(3). The result is whatever
     * the native add reports.
     */
    public final boolean addMiniature(final byte[] miniatureData,
                                      final byte[] md5Signature,
                                      final int width,
                                      final int height) {
        return add(TypeCodes.typeCode(3), miniatureData, md5Signature, width, height);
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
