/*
 * Holds only the native signing entry point; the private constructor keeps the class from being
 * instantiated.
 */
package net.syronix.channels;

/**
 * Signature of a complaint request about a chat user. The chat engine's native core signs with
 * the keys of the signed-in account, as it does the chat token.
 */
public final class ComplaintSignature {

    private ComplaintSignature() {
    }

    /** Signs a complaint about the user with this id; the bytes go out encoded by ByteEncoder. */
    public static native byte[] generate(long userId);
}
