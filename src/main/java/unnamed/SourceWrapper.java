package unnamed;

import com.google.firebase.inject.Provider;

/**
 * Holds one Provider reference that is fixed at construction.
 */
public final class SourceWrapper {
    public final Provider source;

    public SourceWrapper(
            Provider source
    ) {
        this.source = source;
    }
}
