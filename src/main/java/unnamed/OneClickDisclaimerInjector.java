package unnamed;

/**
 * The component of a fragment as seen by the one-click trading disclaimer, which injects its members from it.
 */
public interface OneClickDisclaimerInjector {
}
