package unnamed;

/**
 * The component of a fragment as seen by the language list screen, which injects its members from it.
 */
public interface LanguageListInjector {
}
