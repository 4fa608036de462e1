/*
 * Holds one shared zero Dimension, built once by PaymentIcons.wrapInt(0).
 */
package unnamed;

public abstract class SharedDefaults {
   public static final Dimension ZERO = PaymentIcons.wrapInt(0);
}
