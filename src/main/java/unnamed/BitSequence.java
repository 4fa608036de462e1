/*
 * Builds a bit string by appending fixed-width values, and keeps length separately because a
 * BitSet does not count trailing zero bits.
 */
package unnamed;

import java.util.BitSet;

/**
 * A sequence of bits that grows at its end; bit i of the sequence is bits.get(i).
 */
public final class BitSequence implements Cloneable {
    public BitSet bits = new BitSet();
    public int length;

    /**
     * Appends the low count bits of value, most significant first. count is 0 to 31 and value
     * must fit in it.
     */
    public final void append(int value, int count) {
        // The shift test rejects bits above the width: value 5 with count 2 fails because 5 >>> 2
        // is 1. A negative value always fails, and count 0 accepts only 0.
        if (count < 0 || count > 31 || value >>> count != 0) {
            Logger2.reportInvalid("Value out of range");
            throw new IllegalArgumentException("Value out of range");
        }
        // Subtracting from MAX_VALUE keeps the check itself from overflowing int.
        if (Integer.MAX_VALUE - length < count) {
            Logger2.illegalState("Maximum length reached");
            throw new IllegalStateException("Maximum length reached");
        }
        for (int i = count - 1; i >= 0; i--, length++) {
            // Example: append(5, 3) sets true, false, true at the next three positions.
            bits.set(length, ((value >>> i) & 1) != 0);
        }
    }

    @Override
    public BitSequence clone() {
        try {
            BitSequence copy = (BitSequence) super.clone();
            // A BitSet is mutable, so the copy needs its own; otherwise both sequences would
            // append into one set.
            copy.bits = (BitSet) bits.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
