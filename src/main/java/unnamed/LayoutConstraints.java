/*
 * matches tests four comparisons against masks in flags: bits 0-2 compare currentX to startX, bits
 * 4-6 currentX to startY, bits 8-10 currentY to startX, and bits 12-14 currentY to startY.
 */
package unnamed;

public final class LayoutConstraints {

    public int flags;
    public int startX;
    public int startY;
    public int currentX;
    public int currentY;

    public final boolean matches() {
        int flags = this.flags;
        // Within each group, 1 means greater, 2 equal and 4 less, and a group with no bits set
        // passes. For example, with flags 3 and both X values at 5, the result is 2, and 2&3
        // passes.
        int comparison = currentX > startX ? 1 : currentX == startX ? 2 : 4;

        if ((flags & 7) != 0 && (flags & comparison) == 0) {
            return false;
        }
        comparison = currentX > startY ? 1 : currentX == startY ? 2 : 4;
        if ((flags & 112) != 0 && (flags & (comparison << 4)) == 0) {
            return false;
        }
        comparison = currentY > startX ? 1 : currentY == startX ? 2 : 4;
        if ((flags & 1792) != 0 && (flags & (comparison << 8)) == 0) {
            return false;
        }
        comparison = currentY > startY ? 1 : currentY == startY ? 2 : 4;
        return (flags & 28672) == 0 || (flags & (comparison << 12)) != 0;
    }
}
