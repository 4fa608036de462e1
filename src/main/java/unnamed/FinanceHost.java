package unnamed;

/**
 * The component of a fragment as seen by the finance data screen, which injects its members from it.
 */
public interface FinanceHost {
}
