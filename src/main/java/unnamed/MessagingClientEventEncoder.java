/*
 * Singleton encoder that writes a ClientEventHolder's event as the single field
 * messagingClientEvent, tagged with ProtoTagValue(1) in its descriptor.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingClientEventEncoder implements ComponentSpec {
    public static final EncodedField DESCRIPTOR;
    public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();

    static {
        HashMap hashMap = ArrayUtils.hashMapOf(ProtoTag.class, new ProtoTagValue(1));
        DESCRIPTOR = new EncodedField("messagingClientEvent", ArrayUtils.unmodifiableCopy(hashMap));
    }

    /**
     * The arguments must be a ClientEventHolder and an EncoderContext; other types fail the casts
     * with ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).add(DESCRIPTOR, ((ClientEventHolder) obj).event);
    }
}
