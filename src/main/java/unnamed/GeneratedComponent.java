package unnamed;

/**
 * The component of a fragment as seen by the toolbar fragments, which injects its members from it.
 */
public interface GeneratedComponent {
}
