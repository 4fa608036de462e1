/*
 * An empty serializable collection. Its constructor builds a fresh ItemCollection and keeps it
 * only after checking that it is empty.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableEmptyCollection extends CollectionBase implements Serializable {
    /**
     * transient keeps items out of the default serialized form.
     */
    public final transient ItemCollection items;

    public SerializableEmptyCollection() {
        super(0);
        ItemCollection collection = new ItemCollection();
        // A non-empty new collection ends in BodyReaderHelper.throwIllegalArgument.
        if (collection.isEmpty()) {
            this.items = collection;
        } else {
            BodyReaderHelper.throwIllegalArgument();
            throw null;
        }
    }
}
