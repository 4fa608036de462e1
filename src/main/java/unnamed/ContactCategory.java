/*
 * Each constant keeps one code string, fixed where it is declared and returned unchanged by
 * code(); ordinal order follows declaration order.
 */
package unnamed;

/**
 * The subject of a message to the developers, in the order the contact form's spinner lists
 * them (ContactDevFragment.CATEGORIES). The first entry means no subject was picked yet.
 */
public enum ContactCategory {
    SELECT_CATEGORY(""),
    BUG("bug"),
    SUGGESTION("suggestion"),
    TRADING_ACCOUNT("trading_account"),
    OTHER("other");

    private final String code;

    ContactCategory(String code) {
        this.code = code;
    }

    /** The subject as the support desk's report carries it in its Category field. */
    public String code() {
        return code;
    }
}
