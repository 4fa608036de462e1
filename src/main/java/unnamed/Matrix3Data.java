/*
 * Allocates the nine values once, all zero at first.
 */
package unnamed;

/**
 * A 3 by 3 matrix, its nine values stored row by row.
 */
public final class Matrix3Data {
    public final float[] values = new float[9];
}
