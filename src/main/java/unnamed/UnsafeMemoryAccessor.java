/*
 * Reads and writes booleans, bytes, floats and doubles at an object and offset through Unsafe.
 * Every shown method switches on kind, yet both branches run the same code, so kind does not
 * change the result. Booleans and bytes go through MemoryUtil helpers chosen by
 * MemoryUtil.IS_BIG_ENDIAN; floats and doubles are stored as raw bit patterns through putInt and
 * putLong.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {
    public final byte kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, byte kind) {
        super(unsafe);
        this.kind = kind;
    }

    @Override
    public final void putBoolean(Object buffer, long offset, boolean data) {
        switch (this.kind) {
            case 0:
                if (!MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteLittleEndian(buffer, offset, (byte) (data ? 1 : 0));
                } else {
                    MemoryUtil.putByteBigEndian(buffer, offset, (byte) (data ? 1 : 0));
                }

                break;
            default:
                if (!MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteLittleEndian(buffer, offset, (byte) (data ? 1 : 0));
                } else {
                    MemoryUtil.putByteBigEndian(buffer, offset, (byte) (data ? 1 : 0));
                }
        }
    }

    @Override
    public final void putByte(Object buffer, long offset, byte data) {
        switch (this.kind) {
            case 0:
                if (!MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteLittleEndian(buffer, offset, data);
                } else {
                    MemoryUtil.putByteBigEndian(buffer, offset, data);
                }

                break;
            default:
                if (!MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteLittleEndian(buffer, offset, data);
                } else {
                    MemoryUtil.putByteBigEndian(buffer, offset, data);
                }
        }
    }

    @Override
    public final void putDouble(Object buffer, long offset, double data) {
        switch (this.kind) {
            case 0:
                // doubleToLongBits maps every NaN to one canonical pattern, so NaN payloads do not
                // survive a put and get.
                unsafe.putLong(buffer, offset, Double.doubleToLongBits(data));

                break;
            default:
                unsafe.putLong(buffer, offset, Double.doubleToLongBits(data));
        }
    }

    @Override
    public final float getFloat(long offset, Object buffer) {
        switch (this.kind) {
            case 0:
                // Reads four bytes as an int and reinterprets the bits, the inverse of putFloat.
                return Float.intBitsToFloat(unsafe.getInt(buffer, offset));
            default:
                return Float.intBitsToFloat(unsafe.getInt(buffer, offset));
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object buffer) {
        switch (this.kind) {
            case 0:
                // Reads back the one-byte encoding that putBoolean writes, using the same
                // byte-order check.
                return !MemoryUtil.IS_BIG_ENDIAN ? MemoryUtil.getBooleanLittleEndian(offset, buffer) : MemoryUtil.getBooleanBigEndian(offset, buffer);
            default:
                return !MemoryUtil.IS_BIG_ENDIAN ? MemoryUtil.getBooleanLittleEndian(offset, buffer) : MemoryUtil.getBooleanBigEndian(offset, buffer);
        }
    }

    @Override
    public final double getDouble(long offset, Object buffer) {
        switch (this.kind) {
            case 0:
                // Reads eight bytes as a long and reinterprets the bits, the inverse of putDouble.
                return Double.longBitsToDouble(unsafe.getLong(buffer, offset));
            default:
                return Double.longBitsToDouble(unsafe.getLong(buffer, offset));
        }
    }

    @Override
    public final void putFloat(Object buffer, long offset, float data) {
        switch (this.kind) {
            case 0:
                // floatToIntBits, like its double form, collapses every NaN to one canonical
                // pattern before the four-byte write.
                unsafe.putInt(buffer, offset, Float.floatToIntBits(data));

                break;
            default:
                unsafe.putInt(buffer, offset, Float.floatToIntBits(data));
        }
    }
}
