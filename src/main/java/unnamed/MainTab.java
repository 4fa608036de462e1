/*
 * Tabs of the main screen, each tied to a drawable icon resource; NEWS and FAVOURITE_NEWS share
 * the same icon.
 */
package unnamed;

import net.syronix.metatrader5.R;

public enum MainTab {
    QUOTES(R.drawable.ic_quotes),
    CHART(R.drawable.ic_chart),
    TRADE(R.drawable.ic_background_trade),
    HISTORY(R.drawable.ic_background_history),
    NEWS(R.drawable.ic_news),
    FAVOURITE_NEWS(R.drawable.ic_news),
    MAIL(R.drawable.ic_background_mail),
    ACCOUNTS(R.drawable.ic_account);

    public final int iconRes;

    MainTab(int i) {
        this.iconRes = i;
    }
}
