/*
 * Shows the selected symbols' quote rows in a RecyclerView fed by QuoteListViewModel's symbols
 * flow, which showQuotes applies on every emission, and routes taps on the toolbar and on each
 * row's context menu to other screens. The view model is created lazily and attached only between
 * onResume and onPause. The row views exist only from onViewCreated to onDestroyView, and
 * showQuotes ignores emissions outside that window. Toggling the list mode writes the setting and
 * marks the view model changed, and the mode then reaches the rows through the state that
 * showQuotes receives. On a fresh start the rating prompt is added as a child fragment once its
 * stored time has passed.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.ui.NewOrderUseCase;
import net.syronix.tools.Settings;

import unnamed.ActionSheetDialog2;
import unnamed.ClickListener;
import unnamed.FragmentRouter;
import unnamed.RateDialogFragment;
import unnamed.IconFactory;
import unnamed.ListViews;
import unnamed.MainTab;
import unnamed.QuoteListSourceKt;
import unnamed.QuoteListViewModel;
import unnamed.SymbolSelectionAdapter;
import unnamed.SymbolsState;
import unnamed.TerminalHelper;
import unnamed.ToolbarFragment;
import unnamed.VolumeDefaults;

/**
 * The quotes screen (start destination): the market watch rows of the selected symbols, simple or
 * extended, refreshed on every quote; a row's context menu opens a new order, the chart, the
 * symbol info or the depth of market.
 */
public class SelectedFragment extends ToolbarFragment
{
  /**
   * Set in onViewCreated and cleared in onDestroyView; showQuotes returns early while it is null.
   */
  public ListViews listViews;
  public SymbolSelectionAdapter quotesAdapter;
  public ClickListener rowClickListener;
  /**
   * Stays null until the first getViewModel call, so read it through that method.
   */
  public QuoteListViewModel viewModel;
  // the market watch settings as QuoteListSource reads them from the terminal
  public final TerminalHelper quotesSource = new TerminalHelper((byte) 27);
  // the action sheet shown over the list, what it was shown for, the choices made in it and the
  // view that had the focus before it; DismissListener2 clears them when that sheet goes away
  public ActionSheetDialog2 actionSheet;
  public Object actionSheetData;
  public final ArrayList sheetState = new ArrayList();
  public Reference<View> focusViewRef;

  public SelectedFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "Quotes";
  }

  /**
   * The list is shown while it has rows, the empty stub otherwise.
   */
  public static void updateEmptyState(ListViews views, boolean empty)
  {
    // The stub is prepared before the flipper turns to it.
    if (empty)
      views.emptyDataStub.show(MainTab.QUOTES);
    // indexOfChild gives -1 when the chosen view is not a direct child of the flipper, and the
    // check below then leaves the flipper as it is. Switching only on a change keeps the repeated
    // updates, one per emission, from resetting the displayed child.
    int child = views.viewFlipper.indexOfChild(empty ? views.emptyDataStub : views.recycler);
    if (child >= 0 && views.viewFlipper.getDisplayedChild() != child)
      views.viewFlipper.setDisplayedChild(child);
  }

  public QuoteListViewModel getViewModel()
  {
    // Scoped to this fragment, not to its view, so onViewCreated, onResume, onPause and the
    // context menu share one instance, and it outlives a recreated view.
    if (viewModel == null)
      viewModel = new ViewModelProvider(this).get(QuoteListViewModel.class);
    return viewModel;
  }

  /**
   * Shows the rows of the selected symbols, as the view model loaded them, in their list mode.
   */
  public final void showQuotes(SymbolsState state)
  {
    List rows = state.getItems();
    // An emission with no view, no adapter or no rows changes nothing, so the rows shown last stay
    // on screen.
    if (listViews == null || quotesAdapter == null || rows == null)
      return;
    int mode = state.getListMode();
    // Every bound row still uses the old mode's layout, so a mode change rebinds all of them
    // before the new rows are passed in. For example, a toggle from 0 to 1 redraws each visible
    // row as an extended one.
    if (quotesAdapter.defaultViewType != mode) {
      quotesAdapter.defaultViewType = mode;
      quotesAdapter.notifyDataSetChanged();
    }
    quotesAdapter.updateItems(rows);
    // An empty list, such as after every symbol was removed, turns the flipper to the empty stub.
    updateEmptyState(listViews, rows.isEmpty());
  }

  /**
   * Shows the symbol on the selected chart and goes to the chart.
   */
  public final void openChart(int symbolId)
  {
    // The symbol is set first, so the chart screen opens already showing it; viewModelFactory must
    // be a FragmentRouter or this cast throws.
    Chart.setSymbol(Chart.getSelectedChart(), symbolId);
    ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_chart, null, null);
  }

  /**
   * On tablets a tapped row shows its symbol in the chart pane.
   */
  public final void selectSymbol(int symbolId)
  {
    // Unlike openChart it does not navigate, so the list stays on screen beside the chart.
    Chart.setSymbol(Chart.getSelectedChart(), symbolId);
  }

  public final void refreshMenu()
  {
    updateOptionsMenu();
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    // Both items always sit on the toolbar as icons, and their ids are what onMenuItemSelected
    // tests.
    MenuItem add = menu.add(0, R.id.menu_selected_add, 0, R.string.add_symbol);
    add.setIcon(new IconFactory(requireContext()).getIcon(R.drawable.ic_add));
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    MenuItem edit = menu.add(0, R.id.menu_selected_edit, 0, R.string.menu_edit);
    edit.setIcon(new IconFactory(requireContext()).getIcon(R.drawable.ic_edit));
    edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    return onMenuItemSelected(item);
  }

  public final boolean onMenuItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.menu_selected_add) {
      ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_symbols_folders, null, null);
      return true;
    }
    // the symbol list editor: remove and reorder the symbols
    if (item.getItemId() == R.id.menu_selected_edit) {
      ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_selected_edit, null, null);
      return true;
    }
    // Any other id is reported as not handled.
    return false;
  }

  /**
   * The items of QuotesContextMenu carry their symbol's record in the "item" extra.
   */
  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item)
  {
    Intent intent = item.getIntent();
    // A missing intent or extra gives null, and the item is then left to the base class.
    SelectedRecord record = intent == null ? null : (SelectedRecord) intent.getSerializableExtra("item");
    Terminal terminal = Terminal.getInstance();
    // Without a terminal no action can look up the symbol, so every item falls through to the base
    // class.
    if (record == null || terminal == null)
      return super.onContextItemSelected(item);
    int id = item.getItemId();
    FragmentRouter router = (FragmentRouter) viewModelFactory;
    if (id == R.id.menu_selected_new_order) {
      // When symbolsInfo gives null, the order starts with TradeAction's own volume instead of the
      // symbol's default.
      SymbolInfo info = terminal.symbolsInfo(record.symbol);
      TradeAction action = new TradeAction();
      action.symbol = record.symbol;
      if (info != null)
        action.volume = VolumeDefaults.defaultVolume(info);
      // The use case gets Terminal::getInstance rather than the terminal fetched above, so it
      // looks the terminal up itself when it needs it.
      new NewOrderUseCase(router, Terminal::getInstance)
          .openNewOrder(requireContext(), getViewLifecycleOwner(), action, R.id.nav_quotes);
      return true;
    }
    if (id == R.id.menu_chart) {
      // record.id is a long, narrowed to int for openChart, while the symbol info screen below
      // gets the full long under "symbol_id".
      openChart((int) record.id);
      return true;
    }
    if (id == R.id.menu_properties) {
      Bundle args = new Bundle();
      args.putLong("symbol_id", record.id);
      router.navigate(R.id.content, R.id.nav_symbol_info, args, null);
      return true;
    }
    if (id == R.id.menu_books) {
      Bundle args = new Bundle();
      // The depth of market screen is keyed by the symbol's name, not by its id.
      args.putString("symbol", record.symbol);
      router.navigate(R.id.content, R.id.nav_books, args, null);
      return true;
    }
    if (id == R.id.menu_mode) {
      // simple (0) and extended (1) rows take turns
      Settings.setInt("MarketWatch.ViewMode", QuoteListSourceKt.listMode(quotesSource) == 0 ? 1 : 0);
      // Writing the setting alone changes nothing on screen; markChanged tells the view model, and
      // the rows follow from the state that showQuotes then receives.
      getViewModel().markChanged();
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_selected, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The view holders are rebuilt on every view creation and released again in onDestroyView.
    listViews = new ListViews(view);
    quotesAdapter = new SymbolSelectionAdapter();
    // the adapter holds its listener weakly: the screen keeps it (else a collection leaves the
    // rows' taps with no menu)
    rowClickListener = new ClickListener(this, (byte) 1);
    quotesAdapter.listenerRef = new WeakReference<>(rowClickListener);
    listViews.recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
    // rows change on every tick: they are redrawn in place, with no change animation that
    // would keep a leaving copy of the row (which a tap may hit) on the screen
    listViews.recycler.setItemAnimator(null);
    listViews.recycler.setAdapter(quotesAdapter);
    // Lets the recycler's rows open the context menu whose items onContextItemSelected handles.
    registerForContextMenu(listViews.recycler);
    // Observed with the view's lifecycle, so delivery stops when the view is destroyed, and a new
    // view gets the latest state as soon as it observes.
    FlowLiveDataConversions.asLiveData(getViewModel().getSymbols()).observe(getViewLifecycleOwner(), this::showQuotes);
    // the rating prompt fills its slot until the app is rated (timeout 0) and once "not now" is past
    long rateTimeout = Settings.getLong("RateDialog.Timeout", -1L);
    // The timeout is in seconds, hence the division of the current time. With no stored value it
    // is -1, which is not 0 and already past, so a first start shows the prompt.
    // savedInstanceState is null only on a fresh start, so a recreated screen adds no second
    // prompt over the one the child fragment manager restores.
    if (savedInstanceState == null && rateTimeout != 0L && System.currentTimeMillis() / 1000L >= rateTimeout)
      getChildFragmentManager().beginTransaction().replace(R.id.rate_dialog_container, new RateDialogFragment()).commit();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setTitleResource(R.string.quotes);
    // The view model is attached only while the screen is resumed; onPause detaches it, so the two
    // calls must stay paired.
    getViewModel().attach(true);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    getViewModel().attach(false);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Emissions that arrive after the view is gone now stop at the null check in showQuotes.
    listViews = null;
  }
}
