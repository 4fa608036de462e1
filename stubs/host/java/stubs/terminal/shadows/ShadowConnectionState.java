/*
 * Stand-in for the native method of net.syronix.channels.ConnectionState, for the Robolectric host:
 * the chat session's state kept by Chats (0 disconnected, 1 connecting, 2 connected, 3 authorized).
 */
package stubs.terminal.shadows;

import net.syronix.channels.ConnectionState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConnectionState.class)
public class ShadowConnectionState {

    @Implementation
    protected static int getState() {
        return Chats.state;
    }
}
