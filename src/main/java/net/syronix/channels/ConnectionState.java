/*
 * Names the values that the native getState returns. The class cannot be instantiated and keeps no
 * state of its own.
 */
package net.syronix.channels;

/**
 * The chat engine's connection state: 0 disconnected, 1 connecting, 2 connected and not yet
 * authorized, 3 authorized.
 */
public final class ConnectionState {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int AUTHORIZED = 3;

    private ConnectionState() {
    }

    public static native int getState();
}
