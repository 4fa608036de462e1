/*
 * The bytes are built once, when the class loads, as the UTF-8 encoding of a fixed string. The
 * private constructor keeps the class from being instantiated.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The salt that ends the SHA-256 signature of the requests to the accounts web service; the same
 * bytes TerminalChat signs its register request with.
 */
public final class SignSalt {
    public static final byte[] value = "HASH_SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    private SignSalt() {
    }
}
