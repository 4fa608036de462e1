/*
 * Pairs a server name with its owner as two fields fixed at construction.
 */
package unnamed;

/**
 * One trade server named on a referral landing page, with its owner; the owner may be null.
 */
public final class ReferralServer {
    public final String name;
    public final String owner;

    public ReferralServer(String name, String owner) {
        this.name = name;
        this.owner = owner;
    }
}
