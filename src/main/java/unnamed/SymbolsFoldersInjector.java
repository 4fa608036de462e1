package unnamed;

/**
 * The component of a fragment as seen by the symbol folders screen, which injects its members from it.
 */
public interface SymbolsFoldersInjector {
}
