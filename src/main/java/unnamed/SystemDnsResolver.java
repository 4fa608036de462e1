/*
 * DNS resolver backed by the platform's InetAddress lookup. lookup returns every address for a
 * host name as a list. lookupAsync only wraps the request in a HostLookup tagged with the system
 * source and no options. toString returns a fixed label.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class SystemDnsResolver implements DnsResolver {

    @Override
    public final List lookup(String str) {
        try {
            try {
                InetAddress[] allByName = InetAddress.getAllByName(str);
                return ArrayUtils2.toList(allByName);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(str));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the checked exception unchanged even though lookup declares
            // none. It always throws, so the return is never reached.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final HostLookup lookupAsync(HostRequest request) {
        NoOptions options = NoOptions.INSTANCE;
        return new HostLookup(LookupSources.SYSTEM, options, request);
    }

    @Override
    public final String toString() {
        return "Dns.SYSTEM";
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through without being
        // wrapped.
        throw (T) thrown;
    }
}
