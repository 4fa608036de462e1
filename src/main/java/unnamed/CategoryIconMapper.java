/*
 * Maps a push-notification category name to its drawable by testing fixed names case-insensitively
 * and two StringMatchers predicates in a fixed order. A name that matches none gets the "other"
 * icon.
 */
package unnamed;

import net.syronix.metatrader5.R;

public abstract class CategoryIconMapper {
    /**
     * The first match wins, so the Terminal and MQL5 predicates are reached only for names that
     * are neither Chat nor Broker. A null name fails every equalsIgnoreCase test.
     */
    public static int getCategoryIcon(String str) {
        if ("Chat".equalsIgnoreCase(str)) {
            return R.drawable.ic_push_category_chat;
        }
        if ("Broker".equalsIgnoreCase(str)) {
            return R.drawable.ic_push_category_broker;
        }
        if (StringMatchers.isTerminalCategory(str)) {
            return R.drawable.ic_push_category_terminal;
        }
        if (StringMatchers.isMql5Category(str)) {
            return R.drawable.ic_push_category_community;
        }
        if ("Hosting Server".equalsIgnoreCase(str)) {
            return R.drawable.ic_push_category_hosting;
        }
        if ("MQL5 Storage".equalsIgnoreCase(str)) {
            return R.drawable.ic_push_category_storage;
        }
        return R.drawable.ic_push_category_other;
    }
}
