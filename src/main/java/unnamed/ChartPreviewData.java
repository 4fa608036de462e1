/*
 * A stateless singleton. The private constructor makes instance the only value, so list code can
 * match it by identity.
 */
package unnamed;

/**
 * The entry that always ends the broker search's default list, after the brokers; it holds
 * nothing, the list shows it as its last row.
 */
public final class ChartPreviewData {
    public static final ChartPreviewData instance = new ChartPreviewData();

    private ChartPreviewData() {
    }
}
