package unnamed;

import android.os.Bundle;

/**
 * Specialization of {@link OverlayView2} that requires a non-empty type.
 */
public abstract class TypedBundleHolder extends OverlayView2 {

    /**
     * Constructs a new instance.
     *
     * @param base  bundle passed to the parent
     * @param type  non-empty type
     */
    public TypedBundleHolder(Bundle base, String type) {
        super(base, type);

        // This check runs after the parent constructor, so the parent already holds the type. A
        // null type throws NullPointerException here.
        if (type.length() <= 0 ) {
            throw new IllegalArgumentException("type should not be empty");
        }
    }
}
