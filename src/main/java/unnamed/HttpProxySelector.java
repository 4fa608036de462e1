/*
 * Wraps another ProxySelector, passes connection failures on to it, and drops HTTP proxies whose
 * address cannot be used. select never returns an empty list.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class HttpProxySelector extends ProxySelector {
    public final ProxySelector delegate;

    public HttpProxySelector(ProxySelector delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException ioe) {
        ProxySelector localDelegate = delegate;
        if (localDelegate != null) {
           localDelegate.connectFailed(uri, address, ioe);
        }
    }

    @Override
    public final List select(URI uri) {
        // A missing delegate, a null answer or an IllegalArgumentException from the delegate all
        // leave this empty list.
        List result = EmptyList.INSTANCE;
        try {
            ProxySelector localDelegate = delegate;
            List<Proxy> select = localDelegate != null ? localDelegate.select(uri) : null;
            if (select != null) {
                result = select;
            }
        } catch (IllegalArgumentException ignored) {
            // pass
        }

        // keep non-HTTP proxies and HTTP proxies with a usable host and port
        ArrayList result2 = new ArrayList<>();
        for (Object item : (Iterable) result) {
            Proxy proxy = (Proxy) item;
            // Non-HTTP entries such as SOCKS or DIRECT pass through unchanged.
            if (proxy.type() == Proxy.Type.HTTP) {
                SocketAddress address = proxy.address();
                InetSocketAddress castedValue2;
                if (address instanceof InetSocketAddress) {
                    castedValue2 = (InetSocketAddress) address;
                } else {
                    castedValue2 = null;
                }
                if (castedValue2 == null) {
                    continue;
                }
                int port = castedValue2.getPort();
                // Ports outside 1..65535 are dropped, for example 0.
                if (1 > port || port >= 65536) {
                    continue;
                }
                String hostString = castedValue2.getHostString();
                // A '%' marks a scoped IPv6 host such as fe80::1%wlan0, and that proxy is dropped.
                if (StringChecks.containsChar(hostString, '%')) {
                    continue;
                }
                // The host must also be accepted by UrlBuilder as the host of an https URL; a
                // rejection drops the proxy.
                try {
                    UrlBuilder builder = new UrlBuilder((byte) 0);
                    builder.scheme("https");
                    builder.host(hostString);
                    builder.build();
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
            result2.add(item);
        }

        // If every entry was dropped, or there were none, a single NO_PROXY entry is returned,
        // which means a direct connection.
        return (List) (result2.isEmpty() ? ListUtils.listOf(Proxy.NO_PROXY) : result2);
    }
}
