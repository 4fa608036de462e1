/*
 * Maps navigation names to resource ids and back, and decides which navigation ids may be placed
 * in which layout container. A static initializer fills one map for phone destinations and one for
 * tablet destinations, then merges both into allNavIds, which getNavNameById scans.
 * isNavItemInContainer does not use the maps: it checks hard-coded id lists and also accepts
 * nav_payment_list and nav_payment_method, which no map contains.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.syronix.metatrader5.R;

public abstract class NavigationIds {
    /**
     * Union of the phone and tablet maps, 16 plus 9 = 25 entries. No phone key begins with
     * nav_tablet_, so the merge overwrites nothing.
     */
    public static final HashMap allNavIds;
    public static final HashMap phoneNavIds;
    public static final HashMap tabletNavIds;
    public static HashSet idSet;

    static {
        HashMap hashMap = new HashMap();
        phoneNavIds = hashMap;
        hashMap.put("nav_accounts", R.id.nav_accounts);
        hashMap.put("nav_quotes", R.id.nav_quotes);
        hashMap.put("nav_chart", R.id.nav_chart);
        hashMap.put("nav_trade", R.id.nav_trade);
        hashMap.put("nav_history", R.id.nav_history);
        hashMap.put("nav_chat_dialogs_mt5", R.id.nav_chat_dialogs_mt5);
        hashMap.put("nav_news", R.id.nav_news);
        hashMap.put("nav_mailbox", R.id.nav_mailbox);
        hashMap.put("nav_journal", R.id.nav_journal);
        hashMap.put("nav_settings", R.id.nav_settings);
        hashMap.put("nav_about", R.id.nav_about);
        hashMap.put("nav_view_mail", R.id.nav_view_mail);
        hashMap.put("nav_news_view", R.id.nav_news_view);
        hashMap.put("nav_chat_messages", R.id.nav_chat_messages);
        hashMap.put("nav_push_messages", R.id.nav_push_messages);
        hashMap.put("nav_contact_dev", R.id.nav_contact_dev);

        HashMap hashMap2 = new HashMap();
        tabletNavIds = hashMap2;
        hashMap2.put("nav_tablet_quotes", R.id.nav_tablet_quotes);
        hashMap2.put("nav_tablet_charts", R.id.nav_tablet_charts);
        hashMap2.put("nav_tablet_trade", R.id.nav_tablet_trade);
        hashMap2.put("nav_tablet_history", R.id.nav_tablet_history);
        hashMap2.put("nav_tablet_news", R.id.nav_tablet_news);
        hashMap2.put("nav_tablet_mailbox", R.id.nav_tablet_mailbox);
        hashMap2.put("nav_tablet_channels", R.id.nav_tablet_channels);
        hashMap2.put("nav_tablet_accounts", R.id.nav_tablet_accounts);
        hashMap2.put("nav_tablet_settings", R.id.nav_tablet_settings);

        // Built only after both source maps are filled. putAll copies the entries as they stand at
        // that moment, so a later change to either source map would not show up here.
        HashMap hashMap3 = new HashMap();
        allNavIds = hashMap3;
        hashMap3.putAll(hashMap);
        hashMap3.putAll(hashMap2);
    }

    /**
     * Linear scan over all 25 entries, comparing unboxed values; returns null when no entry has
     * the id. If two names ever shared an id, the one returned would depend on HashMap iteration
     * order.
     */
    public static String getNavNameById(int id) {
        for (Map.Entry entry : (Set<Map.Entry>) allNavIds.entrySet()) {
            if (((Integer) entry.getValue()).intValue() == id) {
                return (String) entry.getKey();
            }
        }
        return null;
    }

    /**
     * R.id.content accepts the eleven phone ids from nav_accounts to nav_about, all nine tablet
     * ids and nav_payment_list. R.id.content_right accepts eight ids, from nav_view_mail to
     * nav_payment_method. nav_journal gives true for either container, nav_chart gives true for
     * content and false for content_right, and any other container id gives false.
     */
    public static boolean isNavItemInContainer(int containerId, int navItemId) {
        if (containerId == R.id.content) {
            return navItemId == R.id.nav_accounts
                    || navItemId == R.id.nav_quotes
                    || navItemId == R.id.nav_chart
                    || navItemId == R.id.nav_trade
                    || navItemId == R.id.nav_history
                    || navItemId == R.id.nav_chat_dialogs_mt5
                    || navItemId == R.id.nav_news
                    || navItemId == R.id.nav_mailbox
                    || navItemId == R.id.nav_journal
                    || navItemId == R.id.nav_settings
                    || navItemId == R.id.nav_about
                    || navItemId == R.id.nav_tablet_quotes
                    || navItemId == R.id.nav_tablet_charts
                    || navItemId == R.id.nav_tablet_trade
                    || navItemId == R.id.nav_tablet_history
                    || navItemId == R.id.nav_tablet_news
                    || navItemId == R.id.nav_tablet_mailbox
                    || navItemId == R.id.nav_tablet_channels
                    || navItemId == R.id.nav_tablet_accounts
                    || navItemId == R.id.nav_tablet_settings
                    || navItemId == R.id.nav_payment_list;
        } else if (containerId == R.id.content_right) {
            return navItemId == R.id.nav_view_mail
                    || navItemId == R.id.nav_news_view
                    || navItemId == R.id.nav_chat_messages
                    || navItemId == R.id.nav_push_messages
                    || navItemId == R.id.nav_settings
                    || navItemId == R.id.nav_journal
                    || navItemId == R.id.nav_contact_dev
                    || navItemId == R.id.nav_payment_method;
        }
        return false;
    }
}
