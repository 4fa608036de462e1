/*
 * Builds the long-press context menu for a trade list row and keeps its items' enabled states
 * current. createContextMenu picks the record at the adapter position, installs a position or
 * order header view and adds actions enabled from terminal.tradeAllowed and the record's
 * canTrade/canModify flags. While resumed, every event on publisher channel 1 is written to a
 * LiveData, whose observer re-evaluates those flags for the open menu's items. The observers are
 * bound to owner, which onCreate, onStart or onResume must set before a menu is created. Each new
 * menu removes the previous observers, so only the latest menu is updated.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.ColorScheme;
import unnamed.ListHeaders;
import unnamed.RefreshableMenu;
import unnamed.ViewUtils2;

public class TradeContextMenu implements DefaultLifecycleObserver {
    /**
     * Lifecycle owner that the menu observers are bound to; it is replaced on each create, start
     * or resume.
     */
    private LifecycleOwner owner;
    private final EventListener listener;
    /**
     * Stored before any validation in createContextMenu and read later by refreshHeader.
     */
    private int menuPosition;
    private TradeRecordView headerView = null;
    /**
     * Carries the last channel-1 event code to the open menu's observer; setValue must run on the
     * main thread, so events are expected to arrive there.
     */
    private final MutableLiveData<Integer> contextHelper = new MutableLiveData<>();

    /**
     * Creates TradeContextMenu object
     */
    public TradeContextMenu() {
        // Broadcast subscriber
        listener = (event, data, obj) -> onPublished(event, data, obj);
    }

    /**
     * Returns trading object at provided position
     */
    public Object getRecordItem(TradeListAdapter adapter, int position) {
        // View types 0, 2, 4 and 5 yield null, and every other type returns the adapter item.
        int recordType = adapter.getItemViewType(position);
        switch (recordType) {
        case 0:
        case 4:
        case 5:
        case 2:
            return null;
        default:
            return adapter.getItem(position);
        }
    }

    /**
     * Returns the adapter position of the item the context menu was opened for
     */
    public int getAdapterPosition(ContextMenu.ContextMenuInfo menuInfo) {
        // The cast requires menuInfo to come from an AdapterView.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        // one leading list row is not part of the adapter
        if (!ListHeaders.isDisabled())
            position -= 1;
        // With headers enabled, list row 3 maps to adapter position 2; with headers disabled it
        // stays 3.
        return position;
    }

    /**
     * Updates context menu header
     */
    public void refreshHeader(TradeListAdapter adapter) {
        if (adapter == null)
            return;
        // Uses the position from the last createContextMenu and redraws the header only when both
        // the view and the record exist.
        Object record = adapter.getItem(menuPosition);
        if (headerView != null && record != null) {
            headerView.setTag(record);
            headerView.invalidate();
        }
    }

    /**
     * Creates context menu with trading items
     */
    public void createContextMenu(Context context, TradeListAdapter adapter, ContextMenu menu, int position) {
        menuPosition = position;
        Terminal terminal = Terminal.getInstance();
        if (terminal == null || context == null || position < 0)
            return;

        // Observers from a previously opened menu are dropped, so events no longer touch its stale
        // MenuItems.
        contextHelper.removeObservers(owner);

        // Anything that is not a TradePosition goes to the order branch; a null record there gets
        // a header but no items, because addOrderMenuItems returns early.
        Object record = getRecordItem(adapter, position);
        ColorScheme signal = ViewUtils2.createChartColors(context, terminal);
        if (record instanceof TradePosition) {
            headerView = new TradePositionView(context, signal);
            headerView.setTag(record);
            headerView.updateLayoutHeight();
            menu.setHeaderView(headerView);
            addPositionMenuItems(terminal, menu, (TradePosition)record);
        } else {
            headerView = new unnamed.TradeOrderView(context, signal);
            headerView.setTag(record);
            headerView.updateLayoutHeight();
            menu.setHeaderView(headerView);
            addOrderMenuItems(terminal, menu, (TradeOrder)record);
        }
        // The header is for display only.
        headerView.interactive = false;
    }

    /**
     * Adds position menu items
     */
    private void addPositionMenuItems(
        Terminal terminal, Menu menu, TradePosition position)
    {
        // owner is also required here, because the update observer cannot be registered without
        // it.
        if (terminal == null || menu == null || position == null || owner == null)
            return;

        // Initial state
        boolean tradeAllowed = terminal.tradeAllowed();

        // Add position menu items
        MenuItem delete = menu.add(0, R.id.menu_close, 1, R.string.position_close)
                .setEnabled(tradeAllowed && position.canTrade);
        // Stays null when close-by is not offered, and the update callback skips it then.
        MenuItem closeBy = null;

        int action = position.action;
        // Close-by is offered only for actions 0 and 1, and only when the terminal enables it for
        // this symbol and position id.
        if (action <= 1) {
            if (terminal.tradeIsCloseByEnabled(position.symbol, position.id)) {
                closeBy = menu.add(0, R.id.menu_close_by, 1, R.string.position_close_by)
                        .setEnabled(tradeAllowed);
            }
        }
        MenuItem modify = menu.add(0, R.id.menu_sltp, 1, R.string.position_modify)
            .setEnabled(tradeAllowed && position.canModify);

        // The order menu uses the same item id for its trade action.
        MenuItem trade = menu.add(0, R.id.menu_new_bases_order, 1, R.string.position_trade)
            .setEnabled(tradeAllowed && position.canTrade);

        menu.add(0, R.id.menu_chart, 1, R.string.chart);
        MenuItem bulk = menu.add(0, R.id.menu_bulk, 1, net.syronix.metatrader5.R.string.bulk_operations_menu).setEnabled(tradeAllowed);

        // Menu update callback
        MenuItem closeByFinal = closeBy;
        // closeBy is reassigned above, so the lambda captures this effectively final copy.
        Observer<Integer> updateMenu = event -> updatePositionMenuItems(
                terminal, delete, position , closeByFinal, modify, trade, bulk, menu, event);
        // The observer gets events only while owner is at least started, and LiveData removes it
        // when owner is destroyed.
        contextHelper.observe(owner, updateMenu);
    }

    /**
     * Adds order menu items
     */
    private void addOrderMenuItems(
        Terminal terminal, Menu menu, TradeOrder order)
    {
        if (terminal == null || menu == null || order == null)
            return;

        // Initial state
        boolean tradeAllowed = terminal.tradeAllowed();

        // Add menu items
        MenuItem delete = menu.add(0, R.id.menu_delete, 1, R.string.order_delete)
            .setEnabled(tradeAllowed);
        MenuItem modify = menu.add(0, R.id.menu_modify, 1, R.string.order_modify)
            .setEnabled(tradeAllowed && order.canModify);
        MenuItem trade = menu.add(0, R.id.menu_new_bases_order, 1, R.string.position_trade)
            .setEnabled(tradeAllowed);
        menu.add(0, R.id.menu_chart, 1, R.string.chart);
        MenuItem bulk = menu.add(0, R.id.menu_bulk, 1, net.syronix.metatrader5.R.string.bulk_operations_menu).setEnabled(tradeAllowed);

        // Menu update callback
        Observer<Integer> updateMenu = event -> updateOrderMenuItems(
                terminal, delete, modify, order, trade, bulk, event);
        // Registered under the same owner and LiveData as the position observer, so the next
        // menu's removeObservers clears it too.
        contextHelper.observe(owner, updateMenu);
    }

    /** Handles published events
     * @param event Published event code
     */
    private void onPublished(int event, int data, Object obj) {
        // Only the event code is kept; data and obj are ignored, and the update callbacks do not
        // use the code either.
        contextHelper.setValue(event);
    }

    /**
     * Recomputes every flag from the current trade permission and the same position object
     * captured when the menu was built.
     */
    private static void updatePositionMenuItems(
        Terminal terminal, MenuItem delete, TradePosition position,
        MenuItem closeBy, MenuItem modify, MenuItem trade, MenuItem bulk, Menu menu, Integer event)
    {
        boolean tradeAllowed = terminal.tradeAllowed();
        delete.setEnabled(tradeAllowed && position.canTrade);
        if (closeBy != null)
            closeBy.setEnabled(tradeAllowed);
        modify.setEnabled(tradeAllowed && position.canModify);
        trade.setEnabled(tradeAllowed && position.canTrade);
        bulk.setEnabled(tradeAllowed);
        // Only a RefreshableMenu is told to redraw after the change.
        if (menu instanceof RefreshableMenu) {
            ((RefreshableMenu) menu).refresh();
        }
    }

    /**
     * Applies the same recomputation to the four order items, using the order captured at menu
     * creation.
     */
    private static void updateOrderMenuItems(
        Terminal terminal, MenuItem delete, MenuItem modify,
        TradeOrder order, MenuItem trade, MenuItem bulk, Integer event)
    {
        boolean tradeAllowed = terminal.tradeAllowed();
        delete.setEnabled(tradeAllowed);
        modify.setEnabled(tradeAllowed && order.canModify);
        trade.setEnabled(tradeAllowed);
        bulk.setEnabled(tradeAllowed);
    }

    @Override
    public void onPause(LifecycleOwner context) {
        // owner is kept after a pause, so the registered observers stay bound to it.
        Publisher.unsubscribe(1, listener);
    }

    @Override
    public void onResume(LifecycleOwner context) {
        // Subscribing here means menu states follow channel-1 events only between onResume and
        // onPause.
        owner = context;
        Publisher.subscribe(1, listener);
    }

    @Override
    public void onDestroy(LifecycleOwner context) {
        DefaultLifecycleObserver.super.onDestroy(context);
    }

    @Override
    public void onStart(LifecycleOwner context) {
        owner = context;
    }

    @Override
    public void onStop(LifecycleOwner context) {
        DefaultLifecycleObserver.super.onStop(context);
    }

    @Override
    public void onCreate(LifecycleOwner context) {
        owner = context;
    }
}
