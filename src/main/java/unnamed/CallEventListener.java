/*
 * Base class for callbacks on an HttpCall's lifecycle: call, DNS, connect, secure connect,
 * connection use and request headers. Each method has an empty default, so subclasses override
 * only what they need. NONE is a shared no-op instance.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;

public abstract class CallEventListener {

    public static final NoOpEventListener NONE = new NoOpEventListener();

    public void callStart(HttpCall call) {
    }

    public void callEnd(HttpCall call) {
    }

    /**
     * Does nothing else, but a null address or proxy throws NullPointerException through getClass.
     * Subclasses that call super get the same check; connectEnd does likewise.
     */
    public void connectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        inetSocketAddress.getClass();
        proxy.getClass();
    }

    public void connectEnd(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        inetSocketAddress.getClass();
        proxy.getClass();
    }

    public void dnsEnd(HttpCall call, String str, ArrayList arrayList) {
    }

    public void dnsStart(HttpCall call, String domainName) {
    }

    public void secureConnectStart(HttpCall call) {
    }

    public void secureConnectEnd(HttpCall call, CameraHost cameraHost) {
    }

    public void connectionAcquired(HttpCall call) {
    }

    public void connectionReleased(HttpCall call) {
    }

    public void requestHeadersStart(HttpCall call) {
    }
}
