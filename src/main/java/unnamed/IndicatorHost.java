package unnamed;

/**
 * The component of a fragment as seen by the indicator parameters screen, which injects its members from it.
 */
public interface IndicatorHost {
}
