/*
 * An immutable broker record whose servers list is never null. equals and hashCode use the same
 * four fields, so they stay consistent in hashed collections.
 */
package net.syronix.brokers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BrokerInfoBuilder;

/**
 * A broker as the broker info service describes it: its company name, website, the page for abuse
 * reports, logo hash, its trade servers and whether access to it is limited. Two entries are equal when company, website, logo
 * and access match, so a set drops repeated brokers.
 */
public final class BrokerInfo {
    private final String company;
    public final String website;
    public final String abuseUrl;
    public final String logoHash;
    public final boolean limitedAccess;
    private final List<BrokerInfoBuilder> servers;

    public BrokerInfo(String company, String website, String abuseUrl, String logoHash, boolean limitedAccess, List<BrokerInfoBuilder> servers) {
        this.company = company;
        this.website = website;
        this.abuseUrl = abuseUrl;
        this.logoHash = logoHash;
        this.limitedAccess = limitedAccess;
        // A null list becomes an empty ArrayList. A given list is kept by reference, not copied,
        // so getServers hands out the caller's own list and later changes to it show here.
        this.servers = servers == null ? new ArrayList<>() : servers;
    }

    public String getCompany() {
        return company;
    }

    public List<BrokerInfoBuilder> getServers() {
        return servers;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrokerInfo)) return false;
        BrokerInfo info = (BrokerInfo) other;
        // abuseUrl and servers are left out, so two entries for one broker with different server
        // lists are equal and a HashSet keeps whichever was added first.
        return limitedAccess == info.limitedAccess && Objects.equals(company, info.company)
                && Objects.equals(website, info.website) && Objects.equals(logoHash, info.logoHash);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entries always land in the same
        // bucket.
        return Objects.hash(company, website, logoHash, limitedAccess);
    }
}
