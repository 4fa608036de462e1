package unnamed;

/**
 * The component of a fragment as seen by the reports screen, which injects its members from it.
 */
public interface ReportsFragmentInjector {
}
