package net.syronix.channels;

/**
 * Avatar upload through the chat engine: sets the avatar of the user or dialog with the given id
 * to the PNG data, or removes it when data is null.
 */
public final class NativeAvatar {
    private NativeAvatar() {
    }

    public static native boolean setAvatar(long id, byte[] data);
}
