package unnamed;

/**
 * The component of a fragment as seen by the real-account experience screen, which injects its members from it.
 */
public interface RealExperienceHost {
}
