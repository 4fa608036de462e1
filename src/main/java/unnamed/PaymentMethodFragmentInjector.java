package unnamed;

/**
 * The component of a fragment as seen by the payment method screen, which injects its members from it.
 */
public interface PaymentMethodFragmentInjector {
}
