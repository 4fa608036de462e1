/*
 * Hands the default instance straight to GeneratedMessageLite.Builder and only stores kind. The
 * class adds no building behaviour of its own.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builder of a protobuf-lite message, made from the message's default instance. kind tells
 * the messages apart, as each generated message hands its own kind.
 */
public final class DefaultInstanceFactory extends GeneratedMessageLite.Builder {
    public final byte kind;

    public DefaultInstanceFactory(GeneratedMessageLite defaultInstance, byte kind) {
        super(defaultInstance);
        this.kind = kind;
    }
}
