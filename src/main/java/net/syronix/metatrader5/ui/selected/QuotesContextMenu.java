/*
 * Builds the context menu for one watched symbol: a header made from its symbol and description,
 * then six items that each carry the SelectedRecord as the Intent extra "item". Only the
 * order-book item changes state; it is enabled from the terminal's connection status and the
 * record's book settings. While the owner is resumed, the class is subscribed to Publisher under
 * id 1. Each message is forwarded into an ObservableValue, and its observers from populateMenu
 * recompute the book item and refresh the menu when it is an UpdatableContextMenu.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.UpdatableContextMenu;
import unnamed.PublishListener;
import unnamed.LifecycleCallbacksDefaults;
import unnamed.LifecycleCallbacks;
import unnamed.ObservableValue;
import androidx.lifecycle.LifecycleOwner;

public class QuotesContextMenu implements LifecycleCallbacks {
    /**
     * Created once so that subscribe and unsubscribe get the same object; writing this::onPublish
     * in each call would create a different instance each time.
     */
    private final PublishListener listener;
    private final ObservableValue publisher = new ObservableValue();

    public QuotesContextMenu() {
        listener = this::onPublish;
    }

    /**
     * For example, "EURUSD" with "Euro vs Dollar" gives "EURUSD: Euro vs Dollar", while a null or
     * empty description gives just "EURUSD".
     */
    private String buildTitle(String symbol, String description) {
        StringBuilder builder = new StringBuilder(symbol);
        if (description != null && !description.isEmpty()) {
            builder.append(": ");
            builder.append(description);
        }
        return builder.toString();
    }

    /**
     * The published value in what is not used; any message only triggers a recheck of the book
     * item and a redraw of the menu.
     */
    private void onMenuAction(MenuItem item, Terminal terminal, SelectedRecord selected, ContextMenu menu, Integer what) {
        updateBooksEnabled(item, terminal, selected);
        if (menu instanceof UpdatableContextMenu) {
            ((UpdatableContextMenu) menu).refresh();
        }
    }

    /**
     * Only the message code reaches observers; param and object are dropped.
     */
    private void onPublish(int message, int param, Object object) {
        publisher.post(message);
    }

    private void updateBooksEnabled(MenuItem item, Terminal terminal, SelectedRecord selected) {
        if (item != null && terminal != null && selected != null) {
            // The item is enabled only when all three checks pass: the status equals 4, the depth
            // is positive and the record allows books. A null argument leaves the item unchanged.
            item.setEnabled(terminal.network.networkConnectionStatus() == 4 && selected.bookDepth > 0 && selected.isBookEnabled());
        }
    }

    public void populateMenu(LifecycleOwner owner, ContextMenu menu, SelectedRecord selected) {
        Terminal terminal = Terminal.getInstance();

        // With no terminal or record, the menu gets neither a header nor any items.
        if (terminal == null || selected == null) {
            return;
        }

        menu.setHeaderTitle(buildTitle(selected.symbol, selected.description));

        menu.add(0, R.id.menu_selected_new_order, 1, R.string.new_order)
                .setIntent(new Intent().putExtra("item", selected));
        menu.add(0, R.id.menu_chart, 1, R.string.chart)
                .setIntent(new Intent().putExtra("item", selected));
        menu.add(0, R.id.menu_properties, 1, R.string.info)
                .setIntent(new Intent().putExtra("item", selected));

        MenuItem bookItem = menu.add(0, R.id.menu_books, 1, R.string.menu_books)
                .setIntent(new Intent().putExtra("item", selected));
        updateBooksEnabled(bookItem, terminal, selected);
        // Each call adds one more observer to the shared publisher, and it captures this menu and
        // this book item.
        publisher.observe(owner, what -> onMenuAction(bookItem, terminal, selected, menu, (Integer) what));

        menu.add(0, R.id.menu_stats, 1, R.string.stats)
                .setIntent(new Intent().putExtra("item", selected));

        // The label names the other mode: a stored 0 offers the extended view, and any other
        // value, including the default 1, offers the simple view.
        menu.add(0, R.id.menu_mode, 1,
                        Settings.getInt("MarketWatch.ViewMode", 1) == 0 ? R.string.view_mode_extended : R.string.view_mode_simple)
                .setIntent(new Intent().putExtra("item", selected));
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        LifecycleCallbacksDefaults.onCreate(this, owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LifecycleCallbacksDefaults.onDestroy(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // Updates are received only between onResume and onPause.
        Publisher.unsubscribe(1, listener);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Publisher.subscribe(1, listener);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleCallbacksDefaults.onStart(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LifecycleCallbacksDefaults.onStop(this, owner);
    }
}
