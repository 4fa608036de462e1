package unnamed;

/**
 * The component of a fragment as seen by the payment list screen, which injects its members from it.
 */
public interface PaymentHost {
}
