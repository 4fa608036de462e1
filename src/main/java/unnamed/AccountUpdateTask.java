/*
 * Watches for events on behalf of one TradeContextMenu, and the mode byte chosen at construction
 * picks what an event does. Mode 0 rebuilds the menu's items against the current Terminal and then
 * refreshes the ActionSheetDialog2 behind a FragmentContextMenu's header holder. Any other mode
 * compares the current account with the login and server hash the menu was opened for, and closes
 * the menu's host when they differ. Both paths do nothing once the menu's quoteRow is null.
 */
package unnamed;

import android.view.ContextMenu;

import java.util.Arrays;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;

public final class AccountUpdateTask implements EventListener {

    public final byte mode;
    public final TradeContextMenu owner;

    public AccountUpdateTask(TradeContextMenu owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object source, int event, int value) {
        AccountRecord accountRecord;
        TradeContextMenu menu = this.owner;
        // The mode is final, so a given instance takes the same branch on every event.
        switch (this.mode) {
            case 0:
                Terminal terminal = Terminal.getInstance();
                // Without a terminal or a quote row there is nothing to rebuild the items from.
                if (terminal == null || menu.quoteRow == null) {
                    return;
                }
                menu.updateMenuItems(terminal);
                ContextMenu contextMenu = menu.contextMenu;
                FragmentContextMenu fragmentMenu = null;
                if (contextMenu instanceof FragmentContextMenu) {
                    fragmentMenu = (FragmentContextMenu) contextMenu;
                }
                if (fragmentMenu != null) {
                    TaggedCallback callback = fragmentMenu.headerHolder;
                    if (callback != null) {
                        ((ActionSheetDialog2) callback.target).refreshItems();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (menu.quoteRow != null) {
                    AccountsBase accountsBase = AccountsBase.getInstance();
                    if (accountsBase != null) {
                        accountRecord = accountsBase.accountCurrent();
                    } else {
                        // With no accounts base, the login and server hash are compared as null.
                        accountRecord = null;
                    }
                    // the menu belongs to another account now
                    if (!Preconditions4.areEqual(menu.ticket, accountRecord != null ? Long.valueOf(accountRecord.login) : null) || !Arrays.equals(menu.payload, accountRecord != null ? accountRecord.serverHash : null)) {
                        // A differing login or a differing serverHash byte array is enough to
                        // close the menu.
                        menu.host.close();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
