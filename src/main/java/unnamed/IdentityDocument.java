/*
 * An immutable record of one page image. The byte array is stored as given, not copied, so later
 * changes by the caller show through.
 */
package unnamed;

/**
 * An image of one side of an identity document, picked for a real account request. The mime type
 * may be null.
 */
public final class IdentityDocument {
    public final IdentityDocumentType type;
    public final DocumentSide side;
    public final byte[] data;
    public final String mimeType;

    public IdentityDocument(IdentityDocumentType type, DocumentSide side, byte[] data, String mimeType) {
        this.type = type;
        this.side = side;
        this.data = data;
        this.mimeType = mimeType;
    }
}
