/*
 * An IllegalArgumentException subtype carrying only a message, so handlers that already catch
 * IllegalArgumentException also catch it.
 */
package unnamed;

/**
 * The data does not fit in any QR code version at the required error correction level.
 */
public final class QrCapacityException extends IllegalArgumentException {
    public QrCapacityException(String message) {
        super(message);
    }
}
