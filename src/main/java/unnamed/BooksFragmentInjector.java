package unnamed;

/**
 * The component of a fragment as seen by the depth of market screen, which injects its members from it.
 */
public interface BooksFragmentInjector {
}
