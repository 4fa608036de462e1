/*
 * Holds the fixed table of seven push categories with their title and icon resources, indexed by
 * category id, and maps category names from messages to those ids. get and count let callers walk
 * the table by number, as CategoryAdapter does. of turns a name into a number that get accepts.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * A push message category as the message screens list it. The id is the category's number in
 * the MESSAGES_CATEGORY argument and in the NotificationsBase category calls; 0 holds the chats.
 */
public final class CategoryItem {
    public static final int CHAT = 0;
    public static final int BROKER = 1;
    public static final int TERMINAL = 2;
    public static final int COMMUNITY = 3;
    public static final int HOSTING = 4;
    public static final int STORAGE = 5;
    public static final int OTHER = 6;

    /**
     * The array order must match the ids, because get returns ITEMS[index] for id index; for
     * example, ITEMS[3].id is COMMUNITY, which is 3.
     */
    private static final CategoryItem[] ITEMS = {
            new CategoryItem(CHAT, R.string.push_category_chat, R.drawable.ic_push_category_chat),
            new CategoryItem(BROKER, R.string.push_category_broker, R.drawable.ic_push_category_broker),
            new CategoryItem(TERMINAL, R.string.push_category_terminal, R.drawable.ic_push_category_terminal),
            new CategoryItem(COMMUNITY, R.string.push_category_community, R.drawable.ic_push_category_community),
            new CategoryItem(HOSTING, R.string.push_category_hosting, R.drawable.ic_push_category_hosting),
            new CategoryItem(STORAGE, R.string.push_category_storage, R.drawable.ic_push_category_storage),
            new CategoryItem(OTHER, R.string.push_category_other, R.drawable.ic_push_category_other)
    };

    public final int id;
    public final int titleRes;
    public final int iconRes;

    private CategoryItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /** The category of the number; null for a number that names none. */
    public static CategoryItem get(int index) {
        // Example: get(6) is OTHER, while get(7) and get(-1) return null.
        return index < 0 || index >= ITEMS.length ? null : ITEMS[index];
    }

    public static int count() {
        return ITEMS.length;
    }

    /**
     * The number of the category a message's category name falls in, matched as the icons and
     * notification tags match it (ignoring case); anything unmatched is OTHER.
     */
    public static int of(String category) {
        // The tests run in this order and the first match wins, so a name that isMql5Category
        // accepts never reaches the Hosting Server or MQL5 Storage tests. A null name fails every
        // equalsIgnoreCase test.
        if ("Chat".equalsIgnoreCase(category))
            return CHAT;
        if ("Broker".equalsIgnoreCase(category))
            return BROKER;
        if (StringMatchers.isTerminalCategory(category))
            return TERMINAL;
        if (StringMatchers.isMql5Category(category))
            return COMMUNITY;
        if ("Hosting Server".equalsIgnoreCase(category))
            return HOSTING;
        if ("MQL5 Storage".equalsIgnoreCase(category))
            return STORAGE;
        return OTHER;
    }
}
