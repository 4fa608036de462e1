/*
 * Holds a domain name with its resolver; PATTERN matches names that start or end with a dot or end
 * in a decimal or 0x hex number.
 */
package unnamed;

public final class DomainEntry {
    public static final RegexPattern PATTERN = new RegexPattern("(\\..*)|(.*\\.)|((.*\\.)?[0-9]+)|((.*\\.)?0[xX][0-9a-fA-F]*)");
    public final String domain;
    public final ParentOwner resolver;

    public DomainEntry(ParentOwner resolver, String domain) {
        this.domain = domain;
        this.resolver = resolver;
    }
}
