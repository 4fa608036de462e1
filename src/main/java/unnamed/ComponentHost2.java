package unnamed;

/**
 * The component of a fragment as seen by the payment invoice screen, which injects its members from it.
 */
public interface ComponentHost2 {
}
