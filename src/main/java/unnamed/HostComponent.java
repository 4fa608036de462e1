package unnamed;

/**
 * The component of a fragment as seen by the open-account screen, which injects its members from it.
 */
public interface HostComponent {
}
