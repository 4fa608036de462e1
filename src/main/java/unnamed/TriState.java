/*
 * Defines three constants, UNKNOWN, POSITIVE and NEGATIVE, carrying no data.
 */
package unnamed;

public enum TriState {
    UNKNOWN(),
    POSITIVE(),
    NEGATIVE();

    private TriState() {
    }
}
