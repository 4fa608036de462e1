package unnamed;

/**
 * The component of a fragment as seen by the preliminary data screen, which injects its members from it.
 */
public interface PreliminaryHost {
}
