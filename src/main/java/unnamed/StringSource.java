/*
 * Digests the UTF-8 bytes of the token with SHA-256 and writes each of the 32 bytes as two
 * lowercase hex digits, which gives 64 characters. Equal tokens always give equal text.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a token into the hex text that is stored to tell whether the token changed.
 */
public final class StringSource {
    public String hash(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null token is hashed like the empty string, so the two give the same text.
            byte[] bytes = digest.digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255, so it prints as two
                // digits instead of a sign-extended int.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
