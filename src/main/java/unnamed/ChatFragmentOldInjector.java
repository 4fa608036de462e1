package unnamed;

/**
 * The component of a fragment as seen by the old chat screen, which injects its members from it.
 */
public interface ChatFragmentOldInjector {
}
