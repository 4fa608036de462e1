/*
 * Pairs a normalized hostname with an InetAddress. The constructor rejects a null address through
 * getClass and rejects a hostname that HostNames.normalize turns into null, so both fields are
 * non-null once built. equals, hashCode and toString all use the normalized hostname, so spellings
 * that normalize alike compare equal.
 */
package unnamed;

import java.net.InetAddress;

public final class HostAddress {
    public final InetAddress address;
    public final String hostname;

    public HostAddress(String hostname, InetAddress address) {
        address.getClass();
        this.address = address;
        String normalizeHostname = HostNames.normalize(hostname);
        if (normalizeHostname == null) {
            Checks.fail("unexpected hostname: ".concat(hostname));
            throw null;
        }
        this.hostname = normalizeHostname;
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof HostAddress) && ((HostAddress) obj).hostname.equals(this.hostname) && Preconditions4.equal(((HostAddress) obj).address, this.address)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Hostname hash times 31 plus address hash, built from the same two fields equals
        // compares.
        return this.address.hashCode() + (this.hostname.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder(this.hostname);
        builder.append('/');
        builder.append(this.address.getHostAddress());
        return builder.toString();
    }
}
