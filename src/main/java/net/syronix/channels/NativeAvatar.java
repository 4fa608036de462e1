/*
 * Two native entry points and no state. getAvatar answers a size query when data is null, so a
 * caller can ask for the size first and then call again with an array to fill.
 */
package net.syronix.channels;

/**
 * Avatar upload through the chat engine: sets the avatar of the user or dialog with the given id
 * to the PNG data, or removes it when data is null.
 */
public final class NativeAvatar {
    private NativeAvatar() {
    }

    public static native boolean setAvatar(long id, byte[] data);

    /**
     * Copies the avatar of the user or dialog with the given id (payload as the chat engine keeps
     * it; fromCache reads the local copy) into data and returns its size; with data null only the
     * size is returned. A negative value means there is none.
     */
    public static native int getAvatar(long id, byte[] payload, boolean fromCache, byte[] data);
}
