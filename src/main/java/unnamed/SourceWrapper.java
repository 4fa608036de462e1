package unnamed;

/**
 * Holds one co3 reference that is fixed at construction.
 */
public final class SourceWrapper {
    public final co3 source;

    public SourceWrapper(
            co3 source
    ) {
        this.source = source;
    }
}
