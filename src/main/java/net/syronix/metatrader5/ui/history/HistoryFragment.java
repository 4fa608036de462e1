/*
 * Shows the trade history. onViewCreated restores the saved period, builds the adapters and list,
 * and calls reload. loadHistory sends the period's bounds to HistoryUtils; refresh then reads the
 * current view mode's records from Terminal, filters them by symbol and fills the matching
 * summary. Menu choices change the period, view mode or symbol and call these again. The custom
 * period screen reports back through a listener set on the parent fragment manager. Trade event
 * 29, subscribed between onResume and onPause, triggers refresh on the UI thread.
 */
package net.syronix.metatrader5.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import java.util.ArrayList;
import java.util.List;

import net.syronix.entities.EntityHistoryPeriod;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.PositionViewInfo;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.ui.NewOrderUseCase;
import net.syronix.metatrader5.ui.history.widgets.HistoryDealsSummary;
import net.syronix.metatrader5.ui.history.widgets.HistoryOrdersSummary;
import net.syronix.metatrader5.ui.history.widgets.HistoryPositionsSummary;
import unnamed.ActionSheetDialog;
import unnamed.TradeDealView;
import unnamed.FilterAdapter;
import net.syronix.metatrader5.ui.trade.TradeOrderView;
import net.syronix.metatrader5.ui.trade.TradeRecordView;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.ColorScheme;
import unnamed.EventListener;
import unnamed.FragmentHolder;
import unnamed.FragmentRouter;
import unnamed.HistoryContextMenuListener;
import unnamed.HistoryUtils;
import unnamed.PeriodAdapter;
import unnamed.PositionRecordView;
import unnamed.TimeUtils;
import unnamed.ToolbarFragment;
import unnamed.ViewUtils2;

/**
 * The history tab: the closed positions, the orders or the deals of a period (today, last week,
 * last month, last 3 months or a custom one), optionally of one symbol, with their summary.
 */
public class HistoryFragment extends ToolbarFragment implements AdapterView.OnItemClickListener,
    CustomPeriodFragment.PeriodListener
{
  // 0 positions, 1 orders, 2 deals
  public int viewMode = 0;
  // index of PeriodAdapter.PERIODS
  public int historyPeriod = 0;
  // the period shown, as the settings keep it under "History.Period.Entity"
  public EntityHistoryPeriod periodFilter = new EntityHistoryPeriod(0, 0, 0);
  // empty: every symbol
  public String symbolFilter = "";
  /**
   * Holds the selected period index and the custom period's bounds; these are saved, restored and
   * sent to other screens.
   */
  public PeriodAdapter periodAdapter;
  // the symbols of the current view mode's table; row 0 is every symbol
  public FilterAdapter symbolsAdapter;
  /**
   * Set from viewModelFactory in onViewCreated and cast to FragmentRouter for navigation.
   */
  public FragmentHolder router;
  public NewOrderUseCase orderLauncher;
  public ListView listView;
  public HistoryPositionsSummary positionsSummary;
  public HistoryOrdersSummary ordersSummary;
  public HistoryDealsSummary dealsSummary;
  /**
   * A single adapter instance, set on the list again whenever the view mode changes.
   */
  public final RecordsAdapter adapter = new RecordsAdapter();
  // the bounds of the period shown, as loadHistory worked them out
  public long periodFrom;
  public long periodTo;
  // the open action sheet of a long-clicked record; a new one dismisses it first
  public ActionSheetDialog contextDialog;
  // trade events (29) come from the terminal thread and are shown on the UI thread
  public final EventListener tradeListener = (obj, arg1, arg2) -> {
    // getView is null once the view is gone, and the event is then dropped.
    View view = getView();
    if (view != null)
      view.post(this::refresh);
  };

  // the custom period screen, opened from the menu, hands its period back to this fragment
  public final FragmentOnAttachListener periodScreenListener = (FragmentManager fm, Fragment fragment) -> {
    // Every fragment attached to the parent manager is checked. Only a CustomPeriodFragment gets
    // this fragment as its listener, since the router opens that screen without handing back a
    // reference.
    if (fragment instanceof CustomPeriodFragment)
      ((CustomPeriodFragment) fragment).setListener(this);
  };

  public HistoryFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "History";
  }

  public final String getJournalTag()
  {
    return "History";
  }

  /**
   * The rows of the current view mode and symbol filter.
   */
  public final class RecordsAdapter extends BaseAdapter
  {
    /**
     * Holds HistoryPosition, TradeOrder or TradeDeal records, depending on the view mode; refresh
     * rebuilds it.
     */
    public final List<Object> records = new ArrayList<>();

    @Override
    public int getCount()
    {
      return records.size();
    }

    @Override
    public Object getItem(int position)
    {
      return records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public int getViewTypeCount()
    {
      // Three types are declared, but getItemViewType returns viewMode for every row, so all rows
      // of one mode share a type.
      return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
      return viewMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A recycled view is always of the current mode's kind, because setViewMode sets the adapter
      // again, which discards recycled rows.
      TradeRecordView view = (TradeRecordView) convertView;
      if (view == null) {
        Context context = parent.getContext();
        Terminal terminal = Terminal.getInstance();
        // Colours are made only when a terminal exists; otherwise the view gets null and setColors
        // is skipped.
        ColorScheme colors = terminal == null ? null : ViewUtils2.createChartColors(context, terminal);
        if (viewMode == 0)
          view = new PositionRecordView(context, colors);
        else if (viewMode == 1)
          view = new TradeOrderView(context);
        else
          view = new TradeDealView(context, colors);
        if (colors != null)
          view.setColors(colors);
      }
      // The record travels as the view's tag, and invalidate makes the row draw again with it.
      view.setTag(records.get(position));
      view.invalidate();
      return view;
    }
  }

  /**
   * Reads the records and the summary of the current view mode again.
   */
  public final void refresh()
  {
    Terminal terminal = Terminal.getInstance();
    // With no terminal or no view, nothing changes.
    if (terminal == null || listView == null)
      return;
    // Cleared first, so every refresh rebuilds the rows from scratch.
    adapter.records.clear();
    // the symbols of the filters' menu
    symbolsAdapter.update();
    if (viewMode == 0) {
      int count = terminal.tradeHistoryPositionsCount();
      for (int i = 0; i < count; i++) {
        HistoryPosition record = terminal.tradeHistoryPositionAt(i);
        // Null records are skipped, and the rest must pass the symbol filter.
        if (record != null && matches(record.symbol))
          adapter.records.add(record);
      }
      PositionViewInfo info = new PositionViewInfo();
      // The summary changes only when the terminal fills it in; on false the previous summary
      // stays shown.
      if (terminal.tradeHistoryPositionsSummary(info))
        positionsSummary.setInfo(info);
    } else if (viewMode == 1) {
      int count = terminal.tradeHistoryOrdersCount();
      for (int i = 0; i < count; i++) {
        TradeOrder record = terminal.tradeHistoryOrderAt(i);
        if (record != null && matches(record.symbol))
          adapter.records.add(record);
      }
      HistoryInfoRecord info = new HistoryInfoRecord();
      if (terminal.tradeHistoryOrdersSummary(info))
        ordersSummary.setInfo(info);
    } else {
      int count = terminal.tradeHistoryDealsCount();
      for (int i = 0; i < count; i++) {
        TradeDeal record = terminal.tradeHistoryDealAt(i);
        if (record != null && matches(record.symbol))
          adapter.records.add(record);
      }
      DealsInfoRecord info = new DealsInfoRecord();
      if (terminal.tradeHistoryDealsSummary(info))
        dealsSummary.setInfo(info);
    }
    // Only the summary of the current mode stays visible.
    positionsSummary.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
    ordersSummary.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
    dealsSummary.setVisibility(viewMode == 2 ? View.VISIBLE : View.GONE);
    adapter.notifyDataSetChanged();
  }

  private boolean matches(String symbol)
  {
    // A null or empty filter keeps every record; otherwise the match must be exact, so "ABC" does
    // not match "ABC.x".
    return symbolFilter == null || symbolFilter.isEmpty() || symbolFilter.equals(symbol);
  }

  /**
   * Asks the terminal for the history of the current period and shows it.
   */
  public final void reload()
  {
    loadHistory(historyPeriod);
  }

  /**
   * Asks the terminal for the history of a period: the last 0..3 periods end today, the custom
   * one (4) takes the bounds of the period adapter.
   */
  public final void loadHistory(int period)
  {
    // PeriodAdapter maps the menu index to the period type that HistoryUtils receives.
    int type = PeriodAdapter.periodTypeOf(period);
    long from;
    long to;
    // The custom period takes its bounds from the period adapter instead of counting back from
    // today.
    if (type == 4 && periodAdapter != null) {
      from = periodAdapter.bounds.from;
      to = periodAdapter.bounds.to;
    } else {
      // The other periods end at the end of today and start where TimeUtils.startOfPeriod puts
      // that type.
      to = TimeUtils.endOfToday();
      from = TimeUtils.startOfPeriod(to, type);
    }
    // The loaded bounds are kept for openReports.
    periodFrom = from;
    periodTo = to;
    // The terminal gets the new period before refresh reads its records.
    HistoryUtils.setHistoryPeriod(type, from, to);
    refresh();
  }

  public final void onPeriodSelected(int period)
  {
    historyPeriod = period;
    if (periodAdapter != null) {
      periodAdapter.selectedIndex = period;
      // Saved so that the next onViewCreated restores this period; the adapter's bounds are stored
      // even for periods that are not custom.
      periodFilter = new EntityHistoryPeriod(period, periodAdapter.bounds.from, periodAdapter.bounds.to);
      Settings.putObject("History.Period.Entity", periodFilter);
    }
    loadHistory(period);
    // Rebuilds the menu so the check mark moves to the new period.
    updateOptionsMenu();
  }

  /**
   * The custom period screen's choice: its bounds become the custom period (4) shown.
   */
  @Override
  public void onPeriodSelected(long from, long to)
  {
    // The bounds are set before onPeriodSelected(4), which saves them and loads the history with
    // them.
    periodAdapter.bounds.from = from;
    periodAdapter.bounds.to = to;
    onPeriodSelected(4);
  }

  @Override
  public void onCancelled()
  {
    // the period shown stays as it was
  }

  /**
   * Opens the custom period screen on the custom period's bounds (the terminal's period while unset).
   */
  public final void openCustomPeriod()
  {
    Bundle args = new Bundle();
    // Sends the custom period's current bounds as "from" and "to".
    args.putLong("from", periodAdapter.bounds.from);
    args.putLong("to", periodAdapter.bounds.to);
    ((FragmentRouter) router).navigate(R.id.content, R.id.nav_custom_period, args, null);
  }

  public final void setSymbolFilter(String symbol)
  {
    // Null becomes "", so matches sees no filter.
    symbolFilter = symbol == null ? "" : symbol;
    refresh();
  }

  /**
   * A tap expands or collapses a record.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (view instanceof TradeRecordView) {
      TradeRecordView record = (TradeRecordView) view;
      // Toggles between expanded and collapsed.
      record.setExpanded(!record.expanded);
      // the new height applies on the next setTag
      record.setTag(record.getTag());
      record.requestLayout();
    }
  }

  public final String checkedTitle(int resId, boolean checked)
  {
    String title = getString(resId);
    // The current choice gets a check mark and a space in front of its title.
    return checked ? "\u2713 " + title : title;
  }

  public final String checkedSymbolTitle(String symbol, boolean checked)
  {
    return checked ? "\u2713 " + symbol : symbol;
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    // Group 1 holds the periods, group 2 the view modes and group 3 the reports. The check marks
    // come from the current state, so the menu is rebuilt through updateOptionsMenu after each
    // change.
    SubMenu periods = menu.addSubMenu(0, 0, 0, R.string.period);
    periods.add(1, R.id.menu_history_today, 0, checkedTitle(R.string.today, historyPeriod == 0));
    periods.add(1, R.id.menu_history_last_week, 0, checkedTitle(R.string.last_week, historyPeriod == 1));
    periods.add(1, R.id.menu_history_last_month, 0, checkedTitle(R.string.last_month, historyPeriod == 2));
    periods.add(1, R.id.menu_history_last_3_months, 0, checkedTitle(R.string.last_3_months, historyPeriod == 3));
    periods.add(1, R.id.menu_history_custom_period, 0, checkedTitle(R.string.custom_period, historyPeriod == 4));
    menu.add(2, R.id.menu_history_positions, 0, checkedTitle(R.string.positions, viewMode == 0));
    menu.add(2, R.id.menu_history_orders, 0, checkedTitle(R.string.orders, viewMode == 1));
    menu.add(2, R.id.menu_history_deals, 0, checkedTitle(R.string.deals, viewMode == 2));
    menu.add(3, R.id.menu_history_reports, 0, R.string.menu_history_reports);
  }

  /**
   * Opens the reports of the period shown: the period as picked, its bounds shifted by the zone
   * offset as the reports screen keeps them.
   */
  public final void openReports()
  {
    Bundle args = new Bundle();
    // ARG_PERIOD carries the period index and the adapter's bounds. ARG_FROM and ARG_TO carry the
    // loaded bounds, each shifted by zoneOffset taken at that bound, so the two bounds may get
    // different offsets.
    args.putSerializable("ARG_PERIOD", new EntityHistoryPeriod(historyPeriod, periodAdapter.bounds.from, periodAdapter.bounds.to));
    args.putLong("ARG_FROM", periodFrom + TimeUtils.zoneOffset(periodFrom));
    args.putLong("ARG_TO", periodTo + TimeUtils.zoneOffset(periodTo));
    ((FragmentRouter) router).navigate(R.id.content, R.id.nav_reports, args, null);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    int id = item.getItemId();
    if (id == R.id.menu_history_today)
      onPeriodSelected(0);
    else if (id == R.id.menu_history_last_week)
      onPeriodSelected(1);
    else if (id == R.id.menu_history_last_month)
      onPeriodSelected(2);
    else if (id == R.id.menu_history_last_3_months)
      onPeriodSelected(3);
    else if (id == R.id.menu_history_custom_period)
      openCustomPeriod();
    else if (id == R.id.menu_history_positions)
      setViewMode(0);
    else if (id == R.id.menu_history_orders)
      setViewMode(1);
    else if (id == R.id.menu_history_deals)
      setViewMode(2);
    else if (id == R.id.menu_history_reports)
      openReports();
    else
      return false;
    return true;
  }

  /**
   * The filters' context menu of the list: a symbol row picks the symbol shown, the other items
   * are the options menu's.
   */
  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item)
  {
    // Items outside the symbols group go to the options handling, so the same ids act the same
    // from either menu.
    if (item.getGroupId() != R.id.menu_history_symbols)
      return onOptionsItemSelected(item);
    // The item id is the row's position in symbolsAdapter: 0 means every symbol, and 3 takes
    // getItem(3) as the filter.
    int position = item.getItemId();
    symbolsAdapter.selectedIndex = position;
    setSymbolFilter(position == 0 ? "" : (String) symbolsAdapter.getItem(position));
    return true;
  }

  private void setViewMode(int mode)
  {
    viewMode = mode;
    if (symbolsAdapter != null) {
      // The symbols list follows the table of the new mode.
      symbolsAdapter.filterId = mode;
      symbolsAdapter.update();
    }
    // rows of another kind are never reused
    listView.setAdapter(adapter);
    refresh();
    updateOptionsMenu();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_history, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The inherited viewModelFactory doubles as the router.
    router = viewModelFactory;
    orderLauncher = new NewOrderUseCase((FragmentRouter) viewModelFactory, Terminal::getInstance);
    periodAdapter = new PeriodAdapter(view.getContext());
    // the period the history showed last time
    Object saved = Settings.getObject("History.Period.Entity");
    if (saved instanceof EntityHistoryPeriod) {
      EntityHistoryPeriod period = (EntityHistoryPeriod) saved;
      // The saved period replaces the default index, filter and custom bounds.
      historyPeriod = period.getPeriod();
      periodFilter = period;
      periodAdapter.bounds.from = period.getFrom();
      periodAdapter.bounds.to = period.getTo();
    }
    // Set after the restore, so the adapter marks the restored period.
    periodAdapter.selectedIndex = historyPeriod;
    // Created before reload, because refresh calls update on it.
    symbolsAdapter = new FilterAdapter(view.getContext(), viewMode);
    positionsSummary = view.findViewById(R.id.history_positions_summary);
    ordersSummary = view.findViewById(R.id.history_orders_summary);
    dealsSummary = view.findViewById(R.id.history_deals_summary);
    listView = view.findViewById(R.id.list);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setOnCreateContextMenuListener(new HistoryContextMenuListener(this));
    // The empty view shows while the adapter has no rows.
    listView.setEmptyView(view.findViewById(R.id.empty_list_message));
    // Comes last, because refresh needs the list, the adapters and the summaries in place.
    reload();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and removed in onDestroy, so the listener lives as long as the
    // fragment.
    getParentFragmentManager().addFragmentOnAttachListener(periodScreenListener);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    getParentFragmentManager().removeFragmentOnAttachListener(periodScreenListener);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Events arrive only while the fragment is resumed; this refresh catches changes missed while
    // it was paused.
    Publisher.subscribe(29, tradeListener);
    refresh();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Publisher.unsubscribe(29, tradeListener);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // With listView null, refresh returns at once after the view is gone.
    listView = null;
  }
}
