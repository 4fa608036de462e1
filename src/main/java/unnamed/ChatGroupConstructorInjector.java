package unnamed;

/**
 * The component of a fragment as seen by the group constructor screen, which injects its members from it.
 */
public interface ChatGroupConstructorInjector {
}
