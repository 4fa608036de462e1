/*
 * It holds only its kind byte, fixed at construction, and AppComponent builds every one with 23.
 */
package unnamed;

/**
 * The analytics tracker handed to the chat screens; its events go to Finteza. The kind tells the
 * screen family it was made for.
 */
public final class AnalyticsHelper {
    public final byte kind;

    public AnalyticsHelper(byte kind) {
        this.kind = kind;
    }
}
