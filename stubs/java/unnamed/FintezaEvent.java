package unnamed;

/**
 * Stand-in for the Finteza analytics SDK's company record (no registry serves the SDK): the
 * company name, its web site and its tracking flags.
 */
public final class FintezaEvent {
    public final String company;
    public final String website;
    public final int flags;

    public FintezaEvent(String company, String website, int flags) {
        this.company = company;
        this.website = website;
        this.flags = flags;
    }
}
