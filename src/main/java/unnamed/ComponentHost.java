package unnamed;

/**
 * The component of a fragment as seen by the broker search, chat list and passkeys screens, which injects its members from it.
 */
public interface ComponentHost {
}
