/*
 * Tests a child range against a parent range. The caller fills the five fields, then matches()
 * checks each enabled group of flags against a three-way comparison.
 */
package unnamed;

/**
 * Compares a child's bounds with its parent's. flags holds the accepted relations, four bits per
 * pair: child start against parent start (bits 0-3), child start against parent end (4-7), child
 * end against parent start (8-11) and child end against parent end (12-15). In each group bit 0
 * means greater, bit 1 equal and bit 2 less.
 */
public final class BoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int a, int b) {
        if (a > b) {
            return 1;
        }
        // Returns a single bit (1, 2 or 4), so AND with a group's bits tests whether the relation
        // is accepted.
        return a == b ? 2 : 4;
    }

    /**
     * True when every pair whose group is set in flags relates as one of that group's bits.
     */
    public final boolean matches() {
        // E.g. flags 0x3 (greater or equal), childStart 5, parentStart 5: compare gives 2, and 3 &
        // 2 is nonzero, so this group passes.
        if ((this.flags & 7) != 0 && (this.flags & compare(this.childStart, this.parentStart)) == 0) {
            return false;
        }
        if ((this.flags & 0x70) != 0 && (this.flags & compare(this.childStart, this.parentEnd) << 4) == 0) {
            return false;
        }
        if ((this.flags & 0x700) != 0 && (this.flags & compare(this.childEnd, this.parentStart) << 8) == 0) {
            return false;
        }
        // Flags 0 enables no group and so always matches.
        return (this.flags & 0x7000) == 0 || (this.flags & compare(this.childEnd, this.parentEnd) << 12) != 0;
    }
}
