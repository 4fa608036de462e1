/*
 * Encoder that writes one field, originAssociatedProductId, taken from an ExternalRequestContext's
 * originProductId. The shared instance holds no state.
 */
package unnamed;

import java.io.IOException;

public final class OriginAssociatedProductIdEncoder implements ComponentSpec {
    public static final OriginAssociatedProductIdEncoder instance = new OriginAssociatedProductIdEncoder();
    public static final FieldDescriptor originKey = FieldDescriptor.of("originAssociatedProductId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts are unchecked, so any other context or encoder type fails with
        // ClassCastException; a null product id is passed on as is.
        RequestContextBase requestContext = (RequestContextBase) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        Integer num = ((ExternalRequestContext) requestContext).originProductId;
        encoderContext.add(originKey, num);
    }
}
