/*
 * Fills the trade tab from the terminal singleton. refresh reads a TradeInfoRecord into the header
 * and reloads the list adapter; it runs when the view is created, on each resume, and on every
 * publisher event 29 or 19 received between onResume and onPause. A long press builds the menu
 * through TradeContextMenu. onContextItemSelected maps the row back to a TradePosition or
 * TradeOrder and turns the chosen item into navigation with a TradeAction, a remove dialog or the
 * bulk action sheet. Views and adapter exist only between onViewCreated and onDestroyView, and the
 * paths that use them check the adapter, the view or the terminal for null.
 */
package net.syronix.metatrader5.ui.trade;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import kotlin.Unit;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.trade.BulkViewModel;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.NewOrderUseCase;
import net.syronix.metatrader5.ui.trade.dialogs.OrderRemoveDialog;
import net.syronix.ui.Publisher;

import unnamed.ActionSheetDialog2;
import unnamed.ActionSheetItem;
import unnamed.BulkOperations;
import unnamed.CloseUseCase;
import unnamed.EventListener;
import unnamed.FragmentRouter;
import unnamed.IconFactory;
import unnamed.ModifyPositionUseCase;
import unnamed.PositionCopier;
import unnamed.SwipeDeleteTouchListener;
import unnamed.ToolbarFragment;
import unnamed.TradeNavigator;
import unnamed.VolumeDefaults;

/**
 * The trade tab: balance, equity and margin of the account above its open positions and pending
 * orders; a record's context menu closes, modifies or deletes it, opens a new order or the chart.
 */
public class TradeFragment extends ToolbarFragment
{
  public ListView listView;
  public TradeListAdapter adapter;
  public TradeInfoViewWide infoView;
  public ActionSheetDialog2 actionSheet;
  /**
   * Created once per fragment, but added as an observer to each new view lifecycle in
   * onViewCreated.
   */
  public final TradeContextMenu contextMenu = new TradeContextMenu();
  // trade (29) and quote (19) events come from the terminal thread and are shown on the UI thread
  public final EventListener updateListener = (obj, arg1, arg2) -> {
    // getView() is null after onDestroyView, so an event that arrives late is dropped instead of
    // posted.
    View view = getView();
    if (view != null)
      view.post(this::refresh);
  };

  public TradeFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "Trade";
  }

  public final Object getItemAt(int position)
  {
    // Returns null before the adapter exists or after onDestroyView; callers treat null as no
    // record.
    return adapter == null ? null : adapter.getItem(position);
  }

  // the actions of a swiped row (SwipeDeleteTouchListener), each opened through the navigator
  public final PositionCopier getCopyPositionUseCase()
  {
    // A new use case is built on every call; none is cached in the fragment.
    return new PositionCopier(viewModelFactory);
  }

  public final CloseUseCase getClosePositionByUseCase()
  {
    return new CloseUseCase(viewModelFactory, (byte) 0);
  }

  public final CloseUseCase getDeleteOrderUseCase()
  {
    return new CloseUseCase(viewModelFactory, (byte) 1);
  }

  public final TradeNavigator getClosePositionUseCase()
  {
    return new TradeNavigator(viewModelFactory);
  }

  public final TradeNavigator getModifyOrderUseCase()
  {
    return new TradeNavigator(viewModelFactory);
  }

  public final ModifyPositionUseCase getModifyPositionUseCase()
  {
    return new ModifyPositionUseCase(viewModelFactory, (byte) 0);
  }

  /**
   * Reads the account's trade info, positions and orders again.
   */
  public final void refresh()
  {
    Terminal terminal = Terminal.getInstance();
    // Also returns before onViewCreated and after onDestroyView, when adapter is null, so a posted
    // refresh on a dead view does nothing.
    if (terminal == null || adapter == null)
      return;
    TradeInfoRecord info = new TradeInfoRecord();
    // When tradeGetInfo returns false the header keeps its previous values; the list is reloaded
    // either way.
    if (terminal.tradeGetInfo(info))
      infoView.setInfo(info);
    adapter.reload();
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    MenuItem add = menu.add(0, R.id.menu_selected_new_order, 0, R.string.new_order);
    add.setIcon(new IconFactory(requireContext()).getIcon(R.drawable.ic_new_order));
    // Always shown as an action, never moved into the overflow.
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // The options menu and onMenuItemSelected share one handler.
    return onMenuItemSelected(item);
  }

  public final boolean onMenuItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.menu_selected_new_order) {
      // the order screen without a symbol shows the symbol and order type pickers
      Bundle args = new Bundle();
      // Uses the same parent_fragment key that openOrder sets, with nav_trade as the value.
      args.putInt("parent_fragment", R.id.nav_trade);
      ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_order, args, null);
      return true;
    }
    // Other ids return false, so the item goes on to other handlers.
    return false;
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    // The cast relies on the list, registered in onViewCreated, being the only view registered for
    // a context menu.
    int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
    contextMenu.createContextMenu(requireContext(), adapter, menu, position);
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item)
  {
    Terminal terminal = Terminal.getInstance();
    ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
    // Items from other menus, or any item while no terminal exists, go to the superclass.
    if (terminal == null || !(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
      return super.onContextItemSelected(item);
    Object record = getItemAt(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
    // Any other record, or null from getItemAt, leaves symbol null, and the item is passed on.
    String symbol = record instanceof TradePosition ? ((TradePosition) record).symbol
        : record instanceof TradeOrder ? ((TradeOrder) record).symbol : null;
    if (symbol == null)
      return super.onContextItemSelected(item);
    // info may be null; the chart, new-order and bulk items work without it, but the position
    // items below are skipped and the call falls through to the superclass.
    SymbolInfo info = terminal.symbolsInfo(symbol);
    int id = item.getItemId();
    if (id == R.id.menu_chart) {
      SelectedRecord selected = terminal.selectedGet(symbol);
      // If the symbol is not in the selected list nothing happens, but the item still counts as
      // handled.
      if (selected != null) {
        Chart.setSymbol(Chart.getSelectedChart(), (int) selected.id);
        ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_chart, null, null);
      }
      return true;
    }
    if (id == R.id.menu_new_bases_order) {
      TradeAction action = new TradeAction();
      action.symbol = symbol;
      // Without symbol info the action keeps TradeAction's default volume.
      if (info != null)
        action.volume = VolumeDefaults.defaultVolume(info);
      new NewOrderUseCase((FragmentRouter) viewModelFactory, Terminal::getInstance)
          .openNewOrder(requireContext(), getViewLifecycleOwner(), action, R.id.nav_trade);
      return true;
    }
    // the row's bulk operations: the action sheet of the positions' or the orders' bulk actions
    if (id == R.id.menu_bulk) {
      handleResult(record, record instanceof TradePosition);
      return true;
    }
    if (record instanceof TradePosition && info != null) {
      TradeAction action = TradeAction.fromPosition((TradePosition) record, info);
      if (id == R.id.menu_close) {
        // The mode goes into the "action" extra: close passes 1, while SL/TP and modify pass 4.
        openOrder(R.id.nav_order, action, 1);
        return true;
      }
      if (id == R.id.menu_sltp) {
        action.action = TradeAction.TA_SLTP;
        openOrder(R.id.nav_order, action, 4);
        return true;
      }
      if (id == R.id.menu_close_by) {
        action.action = TradeAction.TA_CLOSE_BY;
        // Close-by opens its own destination, nav_order_close_by, with the same extras.
        openOrder(R.id.nav_order_close_by, action, 1);
        return true;
      }
    }
    if (record instanceof TradeOrder) {
      TradeOrder order = (TradeOrder) record;
      TradeAction action = TradeAction.fromOrder(order);
      // The action from fromOrder gets its order field copied explicitly from the record.
      action.order = order.order;
      if (id == R.id.menu_delete) {
        action.action = TradeAction.TA_REMOVE;
        Bundle args = new Bundle();
        args.putParcelable("transaction", action);
        OrderRemoveDialog dialog = new OrderRemoveDialog();
        dialog.setArguments(args);
        // Shown through the activity's platform fragment manager under the tag ORDER_REMOVE, not
        // through this fragment's child manager.
        dialog.show(requireActivity().getFragmentManager(), "ORDER_REMOVE");
        return true;
      }
      if (id == R.id.menu_modify) {
        action.action = TradeAction.TA_MODIFY;
        openOrder(R.id.nav_order, action, 4);
        return true;
      }
    }
    return super.onContextItemSelected(item);
  }

  /**
   * The bulk operations (BulkViewModel.bulkOperations) in an action sheet: those on positions when
   * positions is true, else those on pending orders. A position or an order given (the bulk button
   * of its details) adds the operations on its symbol and type at the top.
   */
  public final void handleResult(Object record, boolean positions)
  {
    // Returns when detached, where requireActivity would throw, or when the activity is finishing
    // and can no longer show a dialog.
    if (getActivity() == null || requireActivity().isFinishing())
      return;
    // BulkViewModel is scoped to this fragment, so every sheet it opens uses the same instance
    // while the fragment lives.
    BulkOperations bulk = new ViewModelProvider(this).get(BulkViewModel.class).getBulkOperations();
    ArrayList<ActionSheetItem> items = new ArrayList<>();
    if (positions) {
      int icon = R.drawable.ic_close_button;
      // For a position row the sheet gets four group-0 rows for that symbol and type, then the
      // five group-1 rows, nine in all.
      if (record instanceof TradePosition) {
        String symbol = ((TradePosition) record).symbol;
        int type = ((TradePosition) record).action;
        String action = TradeDeal.getAction(type);
        items.add(bulkItem(getString(R.string.bulk_close_symbol_positions, symbol), icon, 0, () -> bulk.closeSymbolPositions(symbol)));
        items.add(bulkItem(getString(R.string.bulk_close_symbol_positions_of_type, symbol, action), icon, 0, () -> bulk.closeSymbolPositionsOfType(symbol, type)));
        items.add(bulkItem(getString(R.string.bulk_reverse_symbol_positions, symbol, action), icon, 0, () -> bulk.reverseSymbolPositions(symbol, type)));
        items.add(bulkItem(getString(R.string.bulk_close_by_positions, symbol), icon, 0, () -> bulk.closeByPositions(symbol)));
      }
      // Group-1 rows are added with or without a record, so a call with no record still offers the
      // account-wide operations.
      items.add(bulkItem(getString(R.string.bulk_close_all_positions), icon, 1, bulk::closeAllPositions));
      items.add(bulkItem(getString(R.string.bulk_close_profitable_positions), icon, 1, bulk::closeProfitablePositions));
      items.add(bulkItem(getString(R.string.bulk_close_losing_positions), icon, 1, bulk::closeLosingPositions));
      // The buy row passes type 0 and the sell row passes type 1.
      items.add(bulkItem(getString(R.string.bulk_close_buy_positions), icon, 1, () -> bulk.closePositionsOfType(0)));
      items.add(bulkItem(getString(R.string.bulk_close_sell_positions), icon, 1, () -> bulk.closePositionsOfType(1)));
    } else {
      int icon = R.drawable.ic_action_sheet_delete;
      if (record instanceof TradeOrder) {
        String symbol = ((TradeOrder) record).symbol;
        int type = ((TradeOrder) record).type;
        items.add(bulkItem(getString(R.string.bulk_delete_symbol_orders, symbol), icon, 0, () -> bulk.deleteSymbolOrders(symbol)));
        // For an order row, two group-0 rows come before the four group-1 rows, six in all.
        items.add(bulkItem(getString(R.string.bulk_delete_symbol_orders_of_type, symbol, TradeOrder.getType(type)), icon, 0, () -> bulk.deleteSymbolOrdersOfType(symbol, type)));
      }
      items.add(bulkItem(getString(R.string.bulk_delete_all_orders), icon, 1, bulk::deleteAllOrders));
      items.add(bulkItem(getString(R.string.bulk_delete_limit_orders), icon, 1, bulk::deleteLimitOrders));
      items.add(bulkItem(getString(R.string.bulk_delete_stop_orders), icon, 1, bulk::deleteStopOrders));
      items.add(bulkItem(getString(R.string.bulk_delete_stop_limit_orders), icon, 1, bulk::deleteStopLimitOrders));
    }
    // A sheet still open is dismissed first, so actionSheet only ever tracks the latest one.
    if (actionSheet != null)
      actionSheet.dismiss();
    ActionSheetDialog2 sheet = new ActionSheetDialog2(requireActivity());
    sheet.setTitles(getString(R.string.bulk_operations_menu), null);
    sheet.setItems(items);
    actionSheet = sheet;
    sheet.show();
  }

  // a row of the bulk operations sheet; rows of one group stand together between dividers
  private static ActionSheetItem bulkItem(String title, int icon, int group, Runnable operation)
  {
    // Every row gets id -1 and false; the lambda adapts the Runnable to the Unit-returning
    // callback that ActionSheetItem takes.
    return new ActionSheetItem(-1, title, icon, group, false, () -> {
      operation.run();
      return Unit.INSTANCE;
    });
  }

  private void openOrder(int destination, TradeAction action, int mode)
  {
    // Both the symbol and the whole action travel as extras, and parent_fragment is always
    // nav_trade.
    Bundle args = new Bundle();
    args.putString("symbol", action.symbol);
    args.putParcelable("trade_transaction", action);
    args.putInt("parent_fragment", R.id.nav_trade);
    args.putInt("action", mode);
    ((FragmentRouter) viewModelFactory).navigate(R.id.content, destination, args, null);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_trade, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Each new view lifecycle registers the same TradeContextMenu again.
    getViewLifecycleOwner().getLifecycle().addObserver(contextMenu);
    infoView = view.findViewById(R.id.account_info);
    listView = view.findViewById(R.id.list);
    // A new adapter for each view; refresh depends on it being set, so it comes before the refresh
    // call below.
    adapter = new TradeListAdapter(view.getContext());
    listView.setAdapter(adapter);
    listView.setEmptyView(view.findViewById(R.id.empty_list_message));
    // Registering the list makes long presses call onCreateContextMenu with an
    // AdapterContextMenuInfo.
    registerForContextMenu(listView);
    listView.setOnTouchListener(new SwipeDeleteTouchListener(this, listView));
    // First fill when the view is created; onResume fills it again.
    refresh();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setSubtitleResource(R.string.tab_trade);
    // Subscribed only while resumed; onPause removes this same listener object, so both calls must
    // use updateListener.
    Publisher.subscribe(29, updateListener);
    Publisher.subscribe(19, updateListener);
    // This refresh catches changes missed while the fragment was unsubscribed.
    refresh();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Publisher.unsubscribe(29, updateListener);
    Publisher.unsubscribe(19, updateListener);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared so that refresh and getItemAt see null and stop using the old views.
    listView = null;
    adapter = null;
    infoView = null;
  }
}
