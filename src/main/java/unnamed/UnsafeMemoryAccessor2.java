/*
 * Reads and writes primitives at raw field offsets through sun.misc.Unsafe. Doubles and floats are
 * stored as long and int bit patterns. Booleans and bytes go through PlatformFlags helpers chosen
 * by the platform byte order. Getters take (offset, object) while Unsafe takes (object, offset),
 * so the arguments are swapped when they are passed on.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends UnsafeAccessorBase {
    public final byte kind;

    public UnsafeMemoryAccessor2(final Unsafe unsafe, byte kind) {
        super(unsafe);
        this.kind = kind;
    }
    
    @Override
    public final double getDouble(final long offset, final Object o) {
        final Unsafe unsafe = this.unsafe;
        switch (this.kind) {
            case 0:
                // Reads eight bytes and reinterprets them, so bits 0x3FF0000000000000 read back as
                // 1.0.
                return Double.longBitsToDouble(unsafe.getLong(o, offset));
            default:
                return Double.longBitsToDouble(unsafe.getLong(o, offset));
        }
    }
    
    @Override
    public final float getFloat(final long offset, final Object o) {
        final Unsafe unsafe = this.unsafe;
        switch (this.kind) {
            case 0:
                // Reads four bytes as an int pattern; 0x3F800000 reads back as 1.0f.
                return Float.intBitsToFloat(unsafe.getInt(o, offset));
            default:
                return Float.intBitsToFloat(unsafe.getInt(o, offset));
        }
    }
    
    @Override
    public final boolean getBoolean(final long offset, final Object o) {
        switch (this.kind) {
            case 0:
                // BIG_ENDIAN picks which helper reads the byte at the offset.
                return PlatformFlags.BIG_ENDIAN ? PlatformFlags.getBooleanBigEndian(offset, o) : PlatformFlags.getBooleanLittleEndian(offset, o);
            default:
                return PlatformFlags.BIG_ENDIAN ? PlatformFlags.getBooleanBigEndian(offset, o) : PlatformFlags.getBooleanLittleEndian(offset, o);
        }
    }
    
    @Override
    public final void putBoolean(final Object o, final long offset, final boolean b) {
        switch (this.kind) {
            case 0:
                if (PlatformFlags.BIG_ENDIAN) {
                    // true is written as byte 1 and false as byte 0.
                    PlatformFlags.putByteBigEndian(o, offset, b ? ((byte)1) : ((byte)0));
                } else {
                    PlatformFlags.putByteLittleEndian(o, offset, b ? ((byte)1) : ((byte)0));
                }
                return;
            default:
                if (PlatformFlags.BIG_ENDIAN) {
                    PlatformFlags.putByteBigEndian(o, offset, b ? ((byte)1) : ((byte)0));
                } else {
                    PlatformFlags.putByteLittleEndian(o, offset, b ? ((byte)1) : ((byte)0));
                }
                return;
        }
    }
    
    @Override
    public final void putByte(final Object o, final long offset, final byte b) {
        switch (this.kind) {
            case 0:
                // The byte goes through the same endian-specific helpers as booleans.
                if (PlatformFlags.BIG_ENDIAN) {
                    PlatformFlags.putByteBigEndian(o, offset, b);
                } else {
                    PlatformFlags.putByteLittleEndian(o, offset, b);
                }
                return;
            default:
                if (PlatformFlags.BIG_ENDIAN) {
                    PlatformFlags.putByteBigEndian(o, offset, b);
                } else {
                    PlatformFlags.putByteLittleEndian(o, offset, b);
                }
                return;
        }
    }
    
    @Override
    public final void putDouble(final Object o, final long offset, final double n2) {
        switch (this.kind) {
            case 0: {
                // doubleToLongBits collapses every NaN to one canonical pattern, so a NaN payload
                // is not kept.
                long bits = Double.doubleToLongBits(n2);
                this.unsafe.putLong(o, offset, bits);
                return;
            }
            default: {
                long bits = Double.doubleToLongBits(n2);
                this.unsafe.putLong(o, offset, bits);
                return;
            }
        }
    }
    
    @Override
    public final void putFloat(final Object o, final long offset, final float n2) {
        final Unsafe unsafe = this.unsafe;
        switch (this.kind) {
            case 0:
                // floatToIntBits likewise canonicalizes NaN before the int is written.
                unsafe.putInt(o, offset, Float.floatToIntBits(n2));
                return;
            default:
                unsafe.putInt(o, offset, Float.floatToIntBits(n2));
                return;
        }
    }
}
