/*
 * A single-method contract, so callers depend only on copyToClipboard.
 */
package unnamed;

/**
 * What message views may ask of the system: putting text on the clipboard.
 */
public interface SystemServicesApi {
    void copyToClipboard(String text);
}
