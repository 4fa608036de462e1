/*
 * An immutable holder filled from a referral landing page. Each field is set once in the
 * constructor, and the server list is kept as given rather than copied.
 */
package unnamed;

import java.util.List;

/**
 * What a referral landing page tells about the install: the server and affiliate sites, the
 * campaign source and name, and the trade servers it offers.
 */
public final class ReferralInfo {
    public final String serverSite;
    public final String affiliateSite;
    public final String source;
    public final String campaign;
    public final List<ReferralServer> servers;

    public ReferralInfo(String serverSite, String affiliateSite, String source, String campaign, List<ReferralServer> servers) {
        this.serverSite = serverSite;
        this.affiliateSite = affiliateSite;
        this.source = source;
        this.campaign = campaign;
        this.servers = servers;
    }
}
