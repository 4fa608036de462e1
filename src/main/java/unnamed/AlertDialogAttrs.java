/*
 * Exposes one public static array of three fixed int values.
 */
package unnamed;

public abstract class AlertDialogAttrs {
    public static final int[] attrs = {2130968738, 2130968893, 2130969738};
}
