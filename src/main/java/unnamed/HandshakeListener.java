/*
 * Writes one journal line under the "Chat" tag for every completed handshake, so a renegotiated
 * session is logged again.
 */
package unnamed;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

import net.syronix.tools.Journal;

/**
 * Told when a chat socket's TLS handshake is done (Mql5Socket); the journal gets the cipher suite
 * agreed with the host.
 */
public final class HandshakeListener implements HandshakeCompletedListener {
    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        Journal.add("Chat", "secure connection: " + event.getCipherSuite());
    }
}
