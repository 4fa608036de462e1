package unnamed;

/**
 * The component of a fragment as seen by the payment web view, which injects its members from it.
 */
public interface PaymentWebViewFragmentInjector {
}
