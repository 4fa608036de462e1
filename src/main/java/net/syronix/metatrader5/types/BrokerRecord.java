/*
 * Holds a broker's company name, server name, website, logo hash and limited-access flag, all
 * fixed at construction and read through getters; it is Serializable, and every field is a String
 * or a boolean.
 */
package net.syronix.metatrader5.types;

import java.io.Serializable;

public class BrokerRecord implements Serializable {

    private final String company;

    private final String serverName;

    private final String website;

    private final String logoHash;

    private final boolean limitedAccess;

    /**
     * The iconHash argument is the value later returned by getLogoHash.
     */
    public BrokerRecord(String companyName, String serverName, String website, String iconHash, boolean limitedAccess) {
        company = companyName;
        this.serverName = serverName;
        this.website = website;
        logoHash = iconHash;
        this.limitedAccess = limitedAccess;
    }

    public String getCompany() {
        return company;
    }

    public String getLogoHash() {
        return logoHash;
    }

    public String getServerName() {
        return serverName;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isLimitedAccess() {
        return limitedAccess;
    }
}
