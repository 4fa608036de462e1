/*
 * Each constant carries a fixed twoSided flag, read through isTwoSided; PASSPORT is single-sided.
 */
package unnamed;

/**
 * The kind of identity document sent with a real account request. The ordinal goes into the
 * request, and a two-sided document declares two sides.
 */
public enum IdentityDocumentType {
    /**
     * Reordering constants changes the ordinals sent in requests.
     */
    PASSPORT(false);

    private final boolean twoSided;

    IdentityDocumentType(boolean twoSided) {
        this.twoSided = twoSided;
    }

    public final boolean isTwoSided() {
        return twoSided;
    }
}
