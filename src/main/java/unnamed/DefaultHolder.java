/*
 * Holds one shared Dimension made by wrapping the integer 0.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final Dimension DEFAULT_VALUE = PaymentIcons.wrapInt(0);
}
