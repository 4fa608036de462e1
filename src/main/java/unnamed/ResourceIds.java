/*
 * Holds a single int resource id in a static array. The array reference is final, but its element
 * can still be overwritten.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int[] themeAttrs = {2130969060};
}
