/*
 * Maps each screen request to a navigation destination id. A destination of 0 tells the activity
 * to show a dialog fragment instead of navigating.
 */
package net.syronix.metatrader5.tools;

import net.syronix.metatrader5.R;

/**
 * A screen that a fragment asks the activity to open, with the navigation destination that shows
 * it. Requests without a destination (0) are screens the activity shows as dialog fragments.
 */
public enum ActionRequest {
    ACCOUNTS_LIST(R.id.nav_accounts),
    CHART(R.id.nav_chart),
    CHAT(R.id.nav_chat_messages),
    CHAT_CREATE(0),
    CHAT_CROP(0),
    CHAT_DIALOGS(R.id.nav_chat_dialogs_mt5),
    CHAT_LOGIN(0),
    CHAT_NEW_GROUP(0),
    CHAT_PROPERTIES(R.id.chat_properties),
    CHAT_SEARCH(R.id.nav_chat_search),
    INDICATORS_LIST(R.id.nav_indicator_add),
    INDICATOR_PARAMS(R.id.nav_indicator_params),
    ORDER_SEND(R.id.nav_order_send),
    PUSH_MESSAGES(R.id.nav_push_messages);

    /**
     * Holds an R.id destination, or 0 for the dialog-fragment requests such as CHAT_CREATE and
     * CHAT_LOGIN.
     */
    public final int destination;

    ActionRequest(int destination) {
        this.destination = destination;
    }
}
