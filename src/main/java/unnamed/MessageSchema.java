/*
 * Per-message operations for protobuf-style messages: merge, make immutable, check initialisation,
 * compare, hash, size, write, parse with extensions and create new instances.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    boolean isEqual(ProtoMessage5 message, ProtoMessage5 other);

    void mergeFrom(Object message, NestedScrollState reader, ExtensionLookup extensions) throws IOException;

    int computeHash(ProtoMessage5 message);

    int getSerializedSize(ProtoMessage5 message);

    void writeTo(Object message, TaggedHelper writer) throws IOException;

    ProtoMessage5 newInstance();
}
