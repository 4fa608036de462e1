/*
 * The chart screen builds one ChartSurface for the selected chart inside a ChartWindow and a
 * ChartsMdiGroup, hands its touches to a ChartTouchState, and routes toolbar navigation events to
 * other screens. Most actions read Chart.getSelectedChart() when they run, so symbol, period,
 * cursor, indicators, objects and settings act on whichever chart is selected at that moment. The
 * options menu, the symbol and period popups and the trade dialog start from here, while
 * ChartsViewModel reloads or redraws the charts on request and on every resume.
 */
package net.syronix.metatrader5.ui.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.trade.dialog.TradeDialog;
import net.syronix.metatrader5.types.SelectedRecord;

import unnamed.ChartToolbarViewModel;
import unnamed.ChartTouchState;
import unnamed.ChartWindow;
import unnamed.ChartsViewModel;
import unnamed.CoroutineBuilders;
import unnamed.DelegatingCallback;
import unnamed.FragmentRouter;
import unnamed.NavigateToChart;
import unnamed.PeriodList;
import unnamed.PopupList;
import unnamed.ToolbarFragment;
import unnamed.TypedDelegate;

/**
 * The chart screen: the terminal draws the selected chart in the chart container; the toolbar
 * changes its symbol and opens the trade dialog, the indicators, the objects and the chart settings.
 */
public class ChartsFragment extends ToolbarFragment
{
  /**
   * Cached by getViewModel; null until first asked for.
   */
  public ChartsViewModel chartsViewModel;
  /**
   * Anchor of the symbol and period popups; null after onDestroyView, so showSymbolList then does
   * nothing.
   */
  public View chartContainer;
  // the group of chart windows, the chart toolbar and the open navigation popup, when shown
  public ChartsMdiGroup chartsGroup;
  public net.syronix.common.ui.ChartToolbar chartToolbar;
  /**
   * Held so closeMenu can dismiss the period popup; cleared only there.
   */
  public android.widget.PopupWindow navigationPopup;
  // the ring menu a tap on the chart opens, while shown
  public android.widget.PopupWindow ringMenuPopup;
  // the chart option (trade levels shown on the chart) that applyChartsOption sets
  public boolean option;
  // the trade dialog showTradeDialog opened, while shown
  public TradeDialog tradeDialog;

  public ChartsFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "Charts";
  }

  public ChartsViewModel getViewModel()
  {
    if (chartsViewModel == null)
      chartsViewModel = new ViewModelProvider(this).get(ChartsViewModel.class);
    return chartsViewModel;
  }

  /**
   * Not cached: ViewModelProvider scoped to this fragment returns the same instance on each call,
   * so the toolbar state is shared.
   */
  public ChartToolbarViewModel getToolbarViewModel()
  {
    return new ViewModelProvider(this).get(ChartToolbarViewModel.class);
  }

  /**
   * The cursor of the selected chart switches between cross (0) and move (1); the toolbar's
   * cross button follows. This screen shows one chart.
   */
  public final void toggleCrossMode()
  {
    int chartId = Chart.getSelectedChart();
    // Mode 1 becomes 0 and any other mode becomes 1, e.g. 0 goes to 1.
    Chart.setCursorMode(chartId, Chart.getCursorMode(chartId) == 1 ? 0 : 1);
    getToolbarViewModel().updateCursorButton(chartId, 1);
  }

  /**
   * Draws the charts again; a full refresh reloads every chart's history first.
   */
  public final void refresh(boolean full)
  {
    // refreshCharts does the full reload and requestChartsUpdate only the redraw; onResume takes
    // the full path.
    if (full)
      getViewModel().refreshCharts();
    else
      getViewModel().requestChartsUpdate();
  }

  public final void updateChart()
  {
    // After a symbol or option change the chart is redrawn and the menu is rebuilt.
    getViewModel().requestChartsUpdate();
    updateOptionsMenu();
  }

  public final void setOption(boolean option)
  {
    this.option = option;
    updateChart();
  }

  public final void showIndicators(Object params)
  {
    Bundle args = new Bundle();
    // Indicators take the chart id under "chart", unlike the objects screen's "CHART_ID".
    args.putInt("chart", Chart.getSelectedChart());
    ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_indicators, args, null);
  }

  public final void showObjects()
  {
    Bundle args = new Bundle();
    args.putInt("CHART_ID", Chart.getSelectedChart());
    ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_objects, args, null);
  }

  public final void showChartSettings(int chartId)
  {
    // The chart is made the selected one before navigating, as no arguments carry it.
    Chart.setSelectChart(chartId);
    ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_chart_settings, null, null);
  }

  /**
   * The trade dialog for the symbol of the selected chart, over the main screen; one at a time.
   */
  public final void showTradeDialog(Object params)
  {
    String symbol = Chart.getSymbol(Chart.getSelectedChart());
    ViewGroup main = requireActivity().findViewById(R.id.main);
    // Nothing opens without a symbol or a main container, or while the previous dialog is still
    // attached; a detached old dialog is simply replaced.
    if (symbol == null || main == null || (tradeDialog != null && tradeDialog.isAttachedToWindow()))
      return;
    tradeDialog = new TradeDialog(requireContext());
    tradeDialog.showForSymbol(main, symbol);
  }

  /**
   * The selected symbols in a popup; the chosen one is shown on the selected chart.
   */
  public final void showSymbolList()
  {
    Terminal terminal = Terminal.getInstance();
    // No terminal yet, or no view: no popup.
    if (terminal == null || chartContainer == null)
      return;
    List<SelectedRecord> records = new ArrayList<>();
    // selectedGetAll fills the list; a false result shows nothing.
    if (!terminal.selectedGetAll(records))
      return;
    PopupMenu popup = new PopupMenu(requireContext(), chartContainer);
    // Each item id is the record id narrowed to int, and that id is what Chart.setSymbol receives
    // on a pick.
    for (SelectedRecord record : records)
      popup.getMenu().add(0, (int) record.id, 0, record.symbol);
    popup.setOnMenuItemClickListener(item -> {
      Chart.setSymbol(Chart.getSelectedChart(), item.getItemId());
      updateChart();
      return true;
    });
    popup.show();
  }

  /**
   * The periods in a popup; the chosen one goes to the selected chart and becomes the default.
   */
  public final void showPeriods()
  {
    int[] periods = PeriodList.periods();
    Integer[] values = new Integer[periods.length];
    String[] labels = new String[periods.length];
    for (int i = 0; i < periods.length; i++) {
      // values and labels stay index-aligned, so the position of the picked row gives its period
      // from values.
      values[i] = periods[i];
      labels[i] = PeriodList.label(periods[i]);
    }
    PopupList popup = new PopupList(requireContext());
    popup.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
    popup.listener = new DelegatingCallback(values, this, (byte) 3);
    navigationPopup = popup;
    // Anchored to the chart container, so this is for use only while the view is shown.
    popup.showAsDropDown(chartContainer);
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    // Every id added here has a branch in onOptionsItemSelected.
    menu.add(0, R.id.menu_symbol_page, 0, R.string.symbol);
    menu.add(0, R.id.menu_period, 0, R.string.period);
    menu.add(0, R.id.menu_selected_new_order, 0, R.string.new_order);
    menu.add(0, R.id.menu_indicators, 0, R.string.indicators);
    menu.add(0, R.id.menu_objects, 0, R.string.object_add_title);
    menu.add(0, R.id.menu_settings, 0, R.string.menu_settings);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // Handled ids return true; any other falls through to false for the caller to handle.
    int id = item.getItemId();
    if (id == R.id.menu_symbol_page)
      showSymbolList();
    else if (id == R.id.menu_period)
      showPeriods();
    else if (id == R.id.menu_selected_new_order)
      showTradeDialog(null);
    else if (id == R.id.menu_indicators)
      showIndicators(null);
    else if (id == R.id.menu_objects)
      showObjects();
    else if (id == R.id.menu_settings)
      showChartSettings(Chart.getSelectedChart());
    else
      return false;
    return true;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_charts, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    chartContainer = view.findViewById(R.id.chart_container);
    // the selected chart is drawn in the container; its touches scroll, scale and tap it
    ChartSurface surface = new ChartSurface(requireContext(), Chart.getSelectedChart());
    ChartTouchState touchState = new ChartTouchState(requireContext());
    touchState.chartId = surface.getChartId();
    touchState.delegate = new TypedDelegate(this, (byte) 11);
    // The touch state carries the same chart id as the surface, so its gestures act on this chart.
    surface.setOnTouchListener(touchState);
    // the chart's window in the group of chart windows, where the ring menu and its period picks find it
    ChartWindow window = new ChartWindow(requireContext());
    window.chartId = surface.getChartId();
    window.addView(surface);
    // The group holds the window and is itself added to the container, which must be a ViewGroup
    // in the layout for that cast to succeed.
    chartsGroup = new ChartsMdiGroup(requireContext(), null);
    chartsGroup.addView(window);
    ((ViewGroup) chartContainer).addView(chartsGroup);
    // the ring menu's indicators, objects and settings reach the screen through the toolbar's events
    CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, (scope, continuation) ->
        getToolbarViewModel().eventFlow.collect((event, next) -> {
          // Every event of the flow is cast to NavigateToChart, so the flow must carry only that
          // type; the collection runs in the view's lifecycle scope and ends with the view.
          NavigateToChart navigate = (NavigateToChart) event;
          ((FragmentRouter) viewModelFactory).navigate(navigate.graphId, navigate.destinationId, navigate.args, null);
          return kotlin.Unit.INSTANCE;
        }, (kotlin.coroutines.Continuation) continuation), 3);
    // Started again for each new view of the screen.
    getViewModel().restartHistoryObserver();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Each return to the screen reloads every chart's history rather than only redrawing.
    refresh(true);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping the view references lets the old view go and makes showSymbolList return early.
    chartContainer = null;
    chartsGroup = null;
    // the trade dialog goes with the chart screen
    if (tradeDialog != null)
      tradeDialog.removeFromParent();
  }

  /**
   * Closes the open navigation popup (the period menu), if one is shown.
   */
  public final void closeMenu()
  {
    // Dismisses and forgets the popup, so a second call does nothing.
    if (navigationPopup != null) {
      navigationPopup.dismiss();
      navigationPopup = null;
    }
  }
}
