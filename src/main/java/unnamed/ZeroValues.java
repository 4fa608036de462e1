/*
 * Two Dimension constants, each created from 0 by DimensionFactory when the class loads.
 */
package unnamed;

public abstract class ZeroValues {

    public static final Dimension EMPTY_FIRST = DimensionFactory.create(0);

    public static final Dimension EMPTY_SECOND = DimensionFactory.create(0);
}
