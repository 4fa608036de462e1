package unnamed;

/**
 * Runs the setup once when this class is first loaded.
 */
public final class LibraryInitializer implements LibraryComponent {
    static {
        LibraryLoader.load();
    }
}
