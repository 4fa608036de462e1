/*
 * Stand-in for the native method of net.syronix.channels.ComplaintSignature, for the Robolectric
 * host: the complaint is signed with the chat session of this device, as an HMAC-SHA256 of the
 * user id keyed by the session token (no session: no key, an empty signature).
 */
package stubs.terminal.shadows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.syronix.channels.ComplaintSignature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ComplaintSignature.class)
public class ShadowComplaintSignature {

    @Implementation
    protected static byte[] generate(long userId) {
        String token = Chats.token;
        if (token == null)
            return new byte[0];
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(ByteBuffer.allocate(8).putLong(userId).array());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
