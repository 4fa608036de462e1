/*
 * Event that carries only the company name the account type screen is opened for.
 */
package unnamed;

/**
 * Navigation event of the broker search: the broker's servers are stored, so the account type
 * screen opens for this company.
 */
public final class NavigateToAccountType {
    public final String company;

    public NavigateToAccountType(String company) {
        this.company = company;
    }
}
