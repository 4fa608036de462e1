/*
 * Holds one API point's name and address, takes its address family from the address text, and
 * carries the per-network failure and latency counters that DNSManager updates.
 */
package net.syronix.dns;

import unnamed.AddressType;

/**
 * One API point: the host name it serves, its address and the address family, with how it has
 * answered so far, kept apart for slow and fast networks.
 */
public final class DNSEntry {
    public final String name;
    public final String address;
    public final AddressType family;
    // consecutive failures and the last latency in ms (0 while none is measured); [0] fast, [1] slow
    final int[] failures = new int[2];
    final long[] latency = new long[2];
    /**
     * Code of the last failure; a success resets it to 0.
     */
    int lastError;

    public DNSEntry(String name, String address) {
        this.name = name;
        this.address = address;
        // Any colon marks the address as IPv6, since IPv4 text has none.
        this.family = address.indexOf(':') >= 0 ? AddressType.IPV6 : AddressType.IPV4;
    }

    @Override
    public String toString() {
        return name + " " + address;
    }
}
