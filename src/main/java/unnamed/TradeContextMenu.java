/*
 * Keeps the state of one open context menu on a quote row: the row, menu, payload, ticket and the
 * added items. addMenuItem records each item it adds, and reset clears all of it for the next
 * menu. updateMenuItems matches the action and sync items to the connection state, and does
 * nothing until both actionItem and quoteRow are set.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.MenuItem;

import java.util.ArrayList;

import net.syronix.metatrader5.terminal.Terminal;

public final class TradeContextMenu {
    public final ArrayList items;
    public QuoteRow quoteRow;
    public ContextMenu contextMenu;
    public byte[] payload;
    public final AccountUpdateTask firstListener;
    public final AccountUpdateTask secondListener;
    public final ChartHolder host;
    public Long ticket;
    public MenuItem actionItem;
    public MenuItem syncItem;

    public TradeContextMenu(ChartHolder kWindowManager) {
        this.host = kWindowManager;
        this.items = new ArrayList();
        // Both listeners are built once, tagged 0 and 1, and survive every reset.
        this.firstListener = new AccountUpdateTask(this, (byte) 0);
        this.secondListener = new AccountUpdateTask(this, (byte) 1);
    }

    public final MenuItem addMenuItem(ContextMenu contextMenu, int groupId, int itemId, int titleRes, int iconRes) {
        // Every item gets order 1, so these items appear in the order they are added.
        MenuItem item = contextMenu.add(groupId, itemId, 1, titleRes).setIcon(iconRes);
        this.items.add(item);
        return item;
    }

    public final void reset() {
        this.quoteRow = null;
        this.contextMenu = null;
        this.syncItem = null;
        this.actionItem = null;
        this.ticket = null;
        this.payload = null;
        this.items.clear();
    }

    public final void updateMenuItems(Terminal terminal) {
        MenuItem action = this.actionItem;
        if (action == null) {
            return;
        }
        QuoteRow row = this.quoteRow;
        if (row == null) {
            return;
        }
        boolean isConnected = terminal.network.networkConnectionStatus() == 4;
        MenuItem sync = this.syncItem;
        if (sync != null) {
            sync.setEnabled(isConnected);
        }
        // Example: bookDepth 0 hides the action item even when connected; depth 5 with the book
        // enabled shows it, enabled only when the status is 4.
        action.setVisible(row.bookDepth > 0 && row.isBookEnabled);
        action.setEnabled(isConnected);
    }
}
