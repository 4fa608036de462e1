package unnamed;

/**
 * The component of a fragment as seen by the account parameters screen, which injects its members from it.
 */
public interface AccountParamsHost {
}
