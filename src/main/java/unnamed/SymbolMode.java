/*
 * Each constant holds the bits written in front of a QR segment, plus the count-field widths
 * indexed 0, 1 and 2 by version range.
 */
package unnamed;

/**
 * QR code segment modes: the 4-bit mode indicator and the width of the character count field for
 * versions 1-9, 10-26 and 27-40.
 */
public enum SymbolMode {
    NUMERIC(0x1, 10, 12, 14),
    ALPHANUMERIC(0x2, 9, 11, 13),
    /**
     * For example, a byte segment in version 12 uses charCountBits[1], which is a 16-bit count.
     */
    BYTE(0x4, 8, 16, 16),
    KANJI(0x8, 8, 10, 12),
    ECI(0x7, 0, 0, 0);

    public final int modeBits;
    public final int[] charCountBits;

    SymbolMode(int modeBits, int... charCountBits) {
        this.modeBits = modeBits;
        this.charCountBits = charCountBits;
    }
}
