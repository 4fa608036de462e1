/*
 * Immutable holder of one picked document: its type, image bytes and mime type.
 */
package unnamed;

/**
 * An image of the document proving the address, picked for a real account request. The mime type
 * may be null.
 */
public final class AddressDocument {
    public final AddressDocumentType type;
    public final byte[] data;
    public final String mimeType;

    public AddressDocument(AddressDocumentType type, byte[] data, String mimeType) {
        this.type = type;
        // Stores the array as given, so later writes to it by the caller show here.
        this.data = data;
        this.mimeType = mimeType;
    }
}
