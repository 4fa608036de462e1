/*
 * Base for messages that compute a schema-based hash and write themselves to CodedOutput.
 */
package unnamed;

import java.io.IOException;

public abstract class SerializableMessage {

    protected int memoizedHashCode;

    public abstract int computeHash(SerializationSchema message);

    public abstract void writeTo(CodedOutput output) throws IOException;
}
