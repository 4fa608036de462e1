package unnamed;

/**
 * The component of a fragment as seen by the personal data screen, which injects its members from it.
 */
public interface PersonalDataHost {
}
