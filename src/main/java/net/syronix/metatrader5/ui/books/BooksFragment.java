/*
 * Shows one symbol's market depth, named by the "symbol" argument, with stop-loss, take-profit and
 * volume fields, buy, sell and close buttons, and a list of that symbol's open positions that can
 * be switched on. A TradeSource built on first use supplies symbol data and sends trades. SL, TP
 * and volume are static TradeSource fields that the buttons, text watchers and updateVolumeFields
 * all share. onAttach injects dependencies and onViewCreated wires the views and prefills values.
 * onStart subscribes to publisher channels and the book and selects a position, and onStop undoes
 * those subscriptions.
 */
package net.syronix.metatrader5.ui.books;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import androidx.navigation.NavOptions;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Book;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.FragmentRouter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.ApplicationComponent;
import unnamed.BooksCollector;
import unnamed.ClassReferences;
import unnamed.CoroutineBuilders;
import unnamed.DisclaimerViewModelProducer;
import unnamed.FragmentHolder;
import unnamed.LazyViewModel;
import unnamed.PopupHost;
import unnamed.ThemeHelper;
import unnamed.AppComponent;
import unnamed.ToolbarFragment;
import unnamed.MultiTypeHolder;
import unnamed.BookMode;
import unnamed.BookSubscription;
import unnamed.BooksFragmentInjector;
import unnamed.EnumUtils;
import unnamed.FieldWatcher;
import unnamed.Positions;
import unnamed.TintedIconStateFactory;
import unnamed.GlobalLayoutHandler;
import unnamed.CurveBuilder;
import unnamed.FormatUtils;
import unnamed.TradeActionRequest;
import unnamed.ClickDispatcher2;
import unnamed.PublisherCallback;
import unnamed.PublisherListener;
import unnamed.SymbolCallback;
import unnamed.UiHelper;
import unnamed.TradeSource;
import unnamed.TradeRequest;
import unnamed.TradeContext;
import unnamed.Parser;
import unnamed.UiFlags;
import unnamed.VolumeActionListener;
import unnamed.VolumeDefaults;
import unnamed.Units;
import unnamed.ContextRetention;

/**
 * View.OnClickListener is the listener that every trade, step and volume button and the
 * selected-position row register in onViewCreated, so onClick tells them apart by view id.
 */
public final class BooksFragment extends ToolbarFragment implements View.OnClickListener, TradeContext {
    /**
     * Built on first use by getTradeSource and reused after that. It stays null while the
     * arguments are missing or construction failed, which is why every caller checks it.
     */
    public TradeSource tradeSource;
    public Button sellButton;
    public Button buyButton;
    public Button closeButton;
    /**
     * Row showing the selected position. Its tag holds selectedPosition, and a click on it
     * switches between book and position list. loadPositions shows it only when hedging is allowed
     * and at least one position matches.
     */
    public BookPositionView selectedPositionView;
    /**
     * Divider beside the selected row. updatePositionList paints it with the selected color when
     * the first list entry is selected, and refreshPositionView resets it to the border color.
     */
    public View divider;
    /**
     * Holds one BookPositionView per position while the list is shown, each tagged with its
     * TradePosition.
     */
    public ViewGroup positionContainer;
    public BooksView booksView;
    /**
     * Currently chosen position, or null. loadPositions picks the first matching position when
     * none is chosen, and onViewCreated clears it for each new view.
     */
    public TradePosition selectedPosition;
    public boolean updateScheduled;
    /**
     * Result of hasEditablePosition from the last menu build.
     */
    public boolean canEditPosition;
    /**
     * SIMPLE or SPREAD, stored under "BOOK_MODE". The view-mode item writes 0 for SIMPLE and 1 for
     * SPREAD, and onStart reads it back.
     */
    public BookMode bookMode;
    /**
     * Created in onStart for the current symbol and kept only if the terminal book accepted the
     * symbol. In onStop a non-null value is the sign that book.delete is due.
     */
    public BookSubscription bookSubscription;
    /**
     * Hilt context wrapper, built once by ensureContext and handed out by getContext.
     */
    public ContextWrapper contextWrapper;
    public EditText stopLossField;
    public EditText takeProfitField;
    public EditText volumeField;
    /**
     * Read from ContextRetention when the wrapper is made. When true, getContext keeps returning
     * the cached wrapper even after super.getContext() has become null.
     */
    public boolean contextFixDisabled = false;
    /**
     * Set by the first injectDependencies call, so the two onAttach overloads inject only once.
     */
    public boolean injected = false;
    public final LazyViewModel tradeModel;
    public final SymbolCallback symbolListener;
    public final PublisherCallback bookListener;
    public final PublisherCallback tickListener;
    public final PublisherCallback tradeListener;
    public final ClickDispatcher2 positionClickListener;
    /**
     * Positions on this fragment's symbol. loadPositions refills the list in place, and the
     * position list and the close button read it.
     */
    public final ArrayList<TradePosition> positions;
    public long lastUpdateTime;
    public final Handler handler;
    public final MultiTypeHolder bookCallback;
    /**
     * Registered on the book view's ViewTreeObserver between onStart and onStop. It is also run
     * directly after a book-mode toggle or a configuration change.
     */
    public final GlobalLayoutHandler layoutListener;

    public BooksFragment() {
        // The view model is shared with the activity: its store (0), factory (2) and extras (1).
        tradeModel = new LazyViewModel(ClassReferences.get(Parser.class), new DisclaimerViewModelProducer(this, (byte) 0),
                new DisclaimerViewModelProducer(this, (byte) 2), new DisclaimerViewModelProducer(this, (byte) 1));
        symbolListener = new SymbolCallback(this, (byte) 9);
        // These three callbacks are subscribed in onStart and unsubscribed in onStop. Being final,
        // the same objects are passed to both calls.
        bookListener = new PublisherCallback(this, (byte) 0);
        tickListener = new PublisherCallback(this, (byte) 1);
        tradeListener = new PublisherCallback(this, (byte) 2);
        positionClickListener = new ClickDispatcher2(this, (byte) 10);
        positions = new ArrayList<>();
        lastUpdateTime = System.currentTimeMillis();
        handler = new Handler(Looper.getMainLooper());
        bookCallback = new MultiTypeHolder(this, (byte) 9);
        layoutListener = new GlobalLayoutHandler(this, (byte) 3);
    }

    /**
     * Does nothing for a null field. Otherwise the text is replaced only when it differs, so
     * updateVolumeFields can run after every click without touching fields that already show the
     * right value.
     */
    public static void setTextIfChanged(EditText editText, String value) {
        if (editText == null) {
            return;
        }
        CharSequence current = editText.getText();
        // Skipping setText when the text is unchanged avoids re-firing the TextWatchers attached
        // in onViewCreated. A null current text never equals value, so it is replaced. value must not be
        // null.
        boolean same = (current != null) ? value.contentEquals(current) : value.equals(current);
        if (!same) {
            editText.setText(value);
        }
    }

    /**
     * Rebuilds the position list in place. It first trims or grows the children of
     * positionContainer to items.size(), then tags child i with items.get(i), then marks the child
     * whose id equals the selected position's. It does nothing unless the view, the position_list
     * view and the container exist and the list is visible, which is why refreshPositionView makes
     * the list visible before calling it.
     */
    public final void updatePositionList(ArrayList<TradePosition> items) {
        View view = getView();
        if (view == null) {
            return;
        }

        View list = view.findViewById(R.id.position_list);
        if (list == null) {
            return;
        }
        if (list.getVisibility() != View.VISIBLE) {
            return;
        }

        ViewGroup parent = this.positionContainer;
        if (parent == null) {
            return;
        }

        // Example: three children and one item remove index 0 twice, leaving one child that the
        // next loop tags with items.get(0). Removing from the front is enough because every child
        // is re-tagged. New rows get the close-by-line layout and share positionClickListener.
        while (parent.getChildCount() > items.size()) {
            parent.removeViewAt(0);
        }
        while (parent.getChildCount() < items.size()) {
            Context ctx = view.getContext();
            BookPositionView position = new BookPositionView(ctx);
            View.inflate(ctx, R.layout.control_close_by_line, position);
            position.setClickable(true);
            position.setOnClickListener(this.positionClickListener);
            parent.addView(position);
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            BookPositionView posView = (BookPositionView) child;
            posView.setTag(items.get(i));
        }

        count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            BookPositionView posView = (BookPositionView) child;
            Object tag = posView.getTag();
            TradePosition pos = (TradePosition) tag;

            // The selected row's divider and the divider of the row before it are both marked; for
            // the first row the fragment's own divider gets the selected color instead. Rows are
            // visited in order, so the else branch of later rows resets only their own divider and
            // leaves these marks in place.
            if (selectedPosition != null && selectedPosition.id == pos.id) {
                posView.setChecked(true);
                posView.setDividerSelected(true);

                if (i > 0) {
                    View previous = parent.getChildAt(i - 1);
                    BookPositionView previousPos = (BookPositionView) previous;
                    previousPos.setDividerSelected(true);
                }
                if (i == 0 && this.divider != null) {
                    this.divider.setBackgroundResource(R.color.color_list_divider_selected);
                }
            } else {
                posView.setChecked(false);
                posView.setDividerSelected(false);
            }
        }

        // With no positions left the list is still visible and the book is gone.
        // refreshPositionView therefore takes its show-book branch and switches back.
        if (items.isEmpty()) {
            refreshPositionView(items);
        }
    }

    /**
     * Builds the TradeSource for the "symbol" argument under the fragment's lock, so concurrent
     * callers share one instance. If the constructor throws InvalidParameterException or
     * NullPointerException, the screen navigates back and null is returned. The field stays null,
     * so the next call tries again. Missing arguments also yield null, without navigating.
     */
    public final TradeSource getTradeSource() {
        synchronized (this) {
            if (tradeSource == null) {
                try {
                    Bundle args = getArguments();
                    if (args != null) {
                        String symbol = args.getString("symbol");
                        tradeSource = new TradeSource(symbol, this, symbolListener);
                    }
                } catch (InvalidParameterException e) {
                    ((FragmentRouter) viewModelFactory).navigateBack();
                } catch (NullPointerException e) {
                    ((FragmentRouter) viewModelFactory).navigateBack();
                }
            }
            return tradeSource;
        }
    }

    /**
     * Builds the wrapper only once. Later calls keep the first wrapper even across reattachment,
     * and onAttach(Activity) accepts reattachment only to the same activity.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
            contextFixDisabled = ContextRetention.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Both trade buttons share one rule: they are enabled only when the terminal allows trading,
     * the symbol allows client trading, isOrderEnabled(1) holds and the static volume is above
     * zero. Example: a volume of 0 disables buy and sell even on a tradable symbol. Returns
     * without touching the buttons if the terminal, TradeSource or symbol info is missing.
     */
    public final void updateTradeButtons() {
        TerminalTrade terminal = Terminal.getInstance();
        TradeSource model = getTradeSource();
        if (terminal == null || model == null)
            return;

        SymbolInfo info = model.getSymbolInfo();
        if (info == null)
            return;

        boolean allowed = terminal.tradeAllowed() &&
                info.isClientTradeEnabled() &&
                info.isOrderEnabled(1);

        if (sellButton != null) {
            sellButton.setEnabled(allowed && TradeSource.quoteVolume > 0.0d);
        }
        if (buyButton != null) {
            buyButton.setEnabled(allowed && TradeSource.quoteVolume > 0.0d);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws IllegalStateException when the fragment is attached again to a different activity
        // than the one its cached wrapper came from, because ensureContext would otherwise keep
        // reusing that wrapper.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        injectDependencies();
    }

    /**
     * True only with a terminal, a selected position, network status 4, trading allowed and the
     * position still existing on the terminal. onCreateMenuItems uses it to decide whether the
     * edit item appears.
     */
    public final boolean hasEditablePosition() {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null)
            return false;

        if (selectedPosition == null) {
            return false;
        }

        int connectionStatus = terminal.network.networkConnectionStatus();
        boolean online = (connectionStatus == 4);

        return online &&
                terminal.tradeAllowed() &&
                terminal.tradePositionExists(selectedPosition);
    }

    @Override
    public final void onAttach(Context context) {
        // Both attach overloads run the same setup. When either runs a second time, ensureContext
        // and the injected flag turn it into a no-op.
        super.onAttach(context);
        ensureContext();
        injectDependencies();
    }

    /**
     * Refills items in place with terminal positions whose symbol equals the TradeSource symbol,
     * and leaves items untouched if tradePositionsGet reports failure. With no match, the
     * selection is cleared and the selected row and divider are hidden. Otherwise, when nothing is
     * selected, the first match is fetched again from the terminal by symbol and id.
     * updateBookState then refreshes the title, close button and subtitle for it.
     */
    public final void loadPositions(ArrayList<TradePosition> items) {
        TerminalTrade terminal = Terminal.getInstance();
        if (terminal == null)
            return;

        TradeSource model = getTradeSource();
        if (model == null)
            return;

        ArrayList<TradePosition> terminalPositions = new ArrayList<>();
        boolean gotPositions = terminal.tradePositionsGet(terminalPositions);

        if (!gotPositions) {
            return;
        }

        items.clear();

        for (TradePosition pos : terminalPositions) {
            // Null positions and positions without a symbol are skipped, so items never holds
            // them.
            if (pos != null && pos.symbol != null && pos.symbol.equals(model.symbol)) {
                items.add(pos);
            }
        }

        if (items.isEmpty()) {
            selectedPosition = null;

            if (selectedPositionView != null) {
                selectedPositionView.setVisibility(View.GONE);
            }
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            return;
        }

        if (selectedPosition == null) {
            TradePosition first = items.get(0);
            selectedPosition = terminal.tradePositionGet(first.symbol, first.id);
            updateBookState();
        }

        // The selected row and divider show only when the terminal allows hedging. Otherwise
        // updateBookState summarizes the position in the subtitle instead.
        boolean hedgeAllowed = terminal.tradeAllowedHedge();
        int visibility = hedgeAllowed ? View.VISIBLE : View.GONE;

        if (selectedPositionView != null) {
            selectedPositionView.setVisibility(visibility);
        }
        if (selectedPositionView != null) {
            selectedPositionView.setTag(selectedPosition);
        }
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    /**
     * Switches between book and position list. When the book is showing and items is not empty,
     * the list is shown and rebuilt; otherwise the book is shown and the selected row and book
     * state are refreshed. A click on the selected row therefore opens the list, and the next call
     * while the list is open returns to the book. All rows are removed first, so
     * updatePositionList builds fresh ones, and the divider loses any selected color.
     */
    public final void refreshPositionView(ArrayList<TradePosition> items) {
        View view = getView();
        if (view == null) {
            return;
        }

        View book = view.findViewById(R.id.book);
        View positionList = view.findViewById(R.id.position_list);

        if (book == null || this.positionContainer == null) {
            return;
        }

        int strokeColor = UiHelper.resolveViewColor(view, R.attr.mt5ColorBorder);

        if (divider != null) {
            divider.setBackgroundColor(strokeColor);
        }

        if (positionContainer != null) {
            positionContainer.removeAllViews();
        }

        boolean shouldShowPositionList = (book.getVisibility() == View.VISIBLE) && !items.isEmpty();

        if (shouldShowPositionList) {
            positionList.setVisibility(View.VISIBLE);
            book.setVisibility(View.GONE);
            updatePositionList(items);
        } else {
            positionList.setVisibility(View.GONE);
            book.setVisibility(View.VISIBLE);

            if (selectedPositionView != null) {
                selectedPositionView.setTag(selectedPosition);
            }
            updateBookState();

            BookPositionView selectedView = selectedPositionView;
            if (selectedView != null) {
                selectedView.invalidate();
            }
        }
    }

    /**
     * Refreshes selectedPosition from the terminal, then syncs the close button, menu and title.
     * With no selection the subtitle is cleared and the title reset to the symbol. When hedging is
     * allowed, the selected row and the list rows are redrawn with refreshed positions. Otherwise
     * the subtitle shows the side, volume and signed profit of the position.
     */
    public final void updateBookState() {
        TradeSource model = getTradeSource();
        if (model == null) {
            return;
        }

        TerminalTrade terminal = Terminal.getInstance();
        if (terminal == null) {
            return;
        }

        if (selectedPosition != null) {
            terminal.tradePositionUpdate(selectedPosition);
        }

        // Closing needs a selection, trading allowed and the position still existing on the
        // terminal.
        boolean closeEnabled = selectedPosition != null &&
                terminal.tradeAllowed() &&
                terminal.tradePositionExists(selectedPosition);

        // The menu is rebuilt and the close button updated only when the button's enabled state
        // has to change, or when there is no close button at all.
        boolean stateChanged = (closeButton == null) || (closeButton.isEnabled() != closeEnabled);
        if (stateChanged) {
            updateOptionsMenu();

            if (closeButton != null) {
                closeButton.setEnabled(closeEnabled);
            }

            BookPositionView posView = selectedPositionView;
            if (posView != null) {
                boolean exists = terminal.tradePositionExists(selectedPosition);
                posView.setAlive(exists);
            }
        }

        if (selectedPosition == null) {
            if (subtitle != null) {
                setSubtitle(null);
                setTitle2(model.symbol);
            }
            return;
        }

        setTitle2(model.symbol);

        if (terminal.tradeAllowedHedge()) {
            BookPositionView posView = selectedPositionView;
            if (posView != null) {
                posView.invalidate();
            }

            if (positionContainer != null) {
                int count = positionContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = positionContainer.getChildAt(i);
                    Object tag = child.getTag();

                    // Each list row's position object is refreshed from the terminal in place
                    // before the row is redrawn. Rows whose tag is not a TradePosition are only
                    // redrawn.
                    if (tag instanceof TradePosition) {
                        TradePosition tradePos = (TradePosition) tag;
                        terminal.tradePositionUpdate(tradePos);
                    }
                    child.setTag(tag);
                    child.invalidate();
                }
            }
        } else {
            // Builds text of the form "buy <volume>, +<profit>". The plus sign is added only for a
            // profit above zero, and the profit is grouped using the position's currency digits.
            if (!UiFlags.hideSubtitle) {
                StringBuilder posInfo = new StringBuilder();

                if (selectedPosition.isBuy()) {
                    posInfo.append("buy ");
                } else {
                    posInfo.append("sell ");
                }

                FormatUtils.appendVolume(posInfo, selectedPosition.volume, true);
                posInfo.append(", ");

                if (selectedPosition.profit > 0.0d) {
                    posInfo.append('+');
                }

                FormatUtils.appendGrouped(posInfo, selectedPosition.profit, selectedPosition.digitsCurrency);

                String newInfo = posInfo.toString();
                // The subtitle is replaced only when its text changes, and the menu is rebuilt as
                // well the first time a subtitle appears.
                if (!newInfo.equals(subtitle)) {
                    if (subtitle == null) {
                        updateOptionsMenu();
                    }
                    setSubtitle(newInfo);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // Inflates without attaching to the container; onViewCreated then looks up every control
        // in this layout.
        return inflater.inflate(R.layout.fragment_books, container, false);
    }

    /**
     * Writes the static TradeSource values back into the three fields. SL and TP use a "#.##"
     * pattern with a '.' separator whatever the device locale, and zero shows as an empty field: a
     * takeProfit of 150 shows "150", a takeProfit of 0 shows "". Volume text comes from
     * FormatUtils.appendScaled. Every write goes through setTextIfChanged.
     */
    public final void updateVolumeFields() {
        final TradeSource model = getTradeSource();
        if (model == null)
            return;

        final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        final DecimalFormat decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);

        setTextIfChanged(takeProfitField, TradeSource.takeProfit != 0 ? decimalFormat.format(TradeSource.takeProfit) : "");
        setTextIfChanged(stopLossField, TradeSource.stopLoss != 0 ? decimalFormat.format(TradeSource.stopLoss) : "");
        StringBuilder volumeText = new StringBuilder();
        FormatUtils.appendScaled(volumeText, TradeSource.quoteVolume, true);
        setTextIfChanged(volumeField, volumeText.toString());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getTradeSource() != null) {
            // The SL and TP fields are static on TradeSource, so they are cleared here to keep them
            // from carrying over to the next book screen.
            TradeSource.setStopLoss(0L);
            TradeSource.setTakeProfit(0L);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters handed to this fragment are cloned onto a Hilt context wrapper, so views
        // inflated for it get the fragment's component context rather than the plain activity one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Handles the four toolbar items. Every branch needs a TradeSource, so without one nothing is
     * handled and false is returned. The edit, info and mode-switch branches return true even when
     * their own preconditions fail. The view-mode toggle returns false after acting.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final TradeSource model = getTradeSource();
        if (model == null) {
            return false;
        }

        int itemId = item.getItemId();

        if (itemId == R.id.books_view) {
            // Flipping the mode stores it and rebuilds the menu, so onCreateMenuItems picks the
            // matching icon. It then reloads positions and reruns the layout handler that the view
            // tree observer normally calls.
            if (bookMode == BookMode.SIMPLE) {
                bookMode = BookMode.SPREAD;
                Settings.setInt("BOOK_MODE", 1);
            } else {
                bookMode = BookMode.SIMPLE;
                Settings.setInt("BOOK_MODE", 0);
            }
            updateOptionsMenu();
            loadPositions(positions);
            layoutListener.onGlobalLayout();
            return false;

        } else if (itemId == R.id.books_edit) {
            String symbol = model.symbol;
            if (symbol != null) {
                Terminal terminal = Terminal.getInstance();
                if (terminal != null) {
                    SymbolInfo info = terminal.symbolsInfo(symbol);
                    // Same preconditions as hasEditablePosition except the existence check. The
                    // TradeAction built from the selected position goes to the order screen.
                    // setPopUpTo with inclusive true first pops any order screen already on the
                    // back stack, so order screens do not pile up.
                    if (info != null && selectedPosition != null
                            && terminal.network.networkConnectionStatus() == 4 && terminal.tradeAllowed()) {
                        TradeAction action = TradeAction.fromPosition(selectedPosition, info);
                        action.action = 6;
                        action.symbol = symbol;

                        Bundle args = new Bundle();
                        args.putString("symbol", action.symbol);
                        args.putParcelable("trade_transaction", action);
                        args.putInt("parent_fragment", R.id.nav_books);
                        args.putInt("action", 4);

                        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_order, true).build();

                        ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_order, args, navOptions);
                        return true;
                    }
                }
            }
            return true;

        } else if (itemId == R.id.books_info) {
            TerminalSelected terminal = Terminal.getInstance();
            // The info screen is keyed by the id of the symbol's selected record, not by its name.
            // Nothing happens without such a record or an attached activity.
            SelectedRecord selected = (terminal == null) ? null : terminal.selectedGet(model.symbol);

            if (selected != null) {
                long symbolId = selected.id;
                Context context = getActivity();
                if (context != null) {
                    Bundle args = new Bundle();
                    args.putLong("symbol_id", symbolId);
                    ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_symbol_info, args, null);
                    return true;
                }
            }
            return true;

        } else if (itemId == R.id.books_switch_mode) {
            // Toggles the book view's digits mode and stores it under "Trade.BookMode", which
            // onViewCreated reads back. The menu rebuild swaps the item's label.
            BooksView view = booksView;
            if (view != null) {
                if (view.isDigitsMode()) {
                    view.digitsMode = false;
                } else {
                    view.digitsMode = true;
                }
                Settings.setBoolean("Trade.BookMode", view.isDigitsMode());
                updateOptionsMenu();
                return true;
            }
            return true;
        }

        return false;
    }

    /**
     * Registers the layout handler and the three publisher callbacks. It then checks that a
     * terminal and TradeSource exist and that the symbol's selected record has the book enabled,
     * navigating back otherwise. Next it creates the book subscription, asks the terminal book to
     * add the symbol, restores the book mode and loads positions, which also selects the first
     * position when none is chosen.
     */
    @Override
    public final void onStart() {
        super.onStart();

        ViewTreeObserver vto = null;
        if (booksView != null) {
            vto = booksView.getViewTreeObserver();
        }
        if (vto != null) {
            vto.addOnGlobalLayoutListener(layoutListener);
        }

        Publisher.subscribe(1, bookListener);
        Publisher.subscribe(19, tickListener);
        Publisher.subscribe(29, tradeListener);

        TradeSource model = getTradeSource();
        Terminal terminal = Terminal.getInstance();

        if (terminal == null || model == null) {
            ((FragmentRouter) viewModelFactory).navigateBack();
            return;
        }

        Book book = terminal.book;
        TerminalSelected selectedTerminal = Terminal.getInstance();
        SelectedRecord selected = (selectedTerminal == null) ? null : selectedTerminal.selectedGet(model.symbol);

        if (selected == null || !selected.isBookEnabled()) {
            ((FragmentRouter) viewModelFactory).navigateBack();
            return;
        }

        long symbolId = model.getSymbolInfo().id;
        bookSubscription = new BookSubscription(symbolId, bookCallback);

        // If the book refuses the symbol, the subscription's channel 21 listener is removed and
        // the field is cleared. onStop then neither unsubscribes it again nor deletes the symbol
        // from the book. The user sees a long toast.
        if (!book.add(model.symbol)) {
            if (bookSubscription != null) {
                Publisher.unsubscribe(21, (PublisherListener) bookSubscription.listener);
            }
            bookSubscription = null;
            Context ctx = requireContext();
            Toast.makeText(ctx, "Can't subscribe to book changes.", Toast.LENGTH_LONG).show();
        }

        setTitle2(model.symbol);

        // The stored value goes through EnumUtils.fromOrdinal, with 0 as the default when nothing
        // is stored, and the resolved mode's ordinal is written back.
        BookMode savedMode = (BookMode) EnumUtils.fromOrdinal(Settings.getInt("BOOK_MODE", 0), BookMode.class);
        bookMode = savedMode;
        Settings.setInt("BOOK_MODE", savedMode.ordinal());

        updateOptionsMenu();
        loadPositions(positions);
        updateTradeButtons();
    }

    /**
     * Undoes onStart: the layout handler and the three publisher callbacks are removed. The symbol
     * is deleted from the terminal book only when bookSubscription shows that onStart's add
     * succeeded. Finally the channel 21 listener is unsubscribed and the field cleared, so the
     * next onStart starts fresh.
     */
    @Override
    public final void onStop() {
        super.onStop();

        ViewTreeObserver vto = null;
        if (booksView != null) {
            vto = booksView.getViewTreeObserver();
        }
        if (vto != null) {
            vto.removeOnGlobalLayoutListener(layoutListener);
        }

        Publisher.unsubscribe(1, bookListener);
        Publisher.unsubscribe(19, tickListener);
        Publisher.unsubscribe(29, tradeListener);

        TradeSource model = getTradeSource();
        Terminal terminal = Terminal.getInstance();

        if (model != null && terminal != null && bookSubscription != null) {
            Book book = terminal.book;
            String symbol = model.symbol;
            book.delete(symbol);
        }

        if (bookSubscription != null) {
            Publisher.unsubscribe(21, (PublisherListener) bookSubscription.listener);
        }
        bookSubscription = null;
    }

    /**
     * Binds the view: finds the fields, prefills SL and TP in FIFO mode, attaches watchers and
     * enables SL and TP controls by symbol flags. It also sets the default volume, restores the
     * digits mode, wires the buttons to onClick and labels the volume step buttons. Without a
     * TradeSource it navigates back before any of that. It ends by syncing fields, trade buttons
     * and book state, clearing the selection and launching BooksCollector.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stopLossField = (EditText) view.findViewById(R.id.sl);
        takeProfitField = (EditText) view.findViewById(R.id.tp);
        volumeField = (EditText) view.findViewById(R.id.vol);
        booksView = (BooksView) view.findViewById(R.id.booksListBackground);

        TradeSource model = getTradeSource();
        if (model == null) {
            ((FragmentRouter) viewModelFactory).navigateBack();
            return;
        }

        SymbolInfo symbolInfo = model.getSymbolInfo();

        Terminal terminal = Terminal.getInstance();
        TradePosition fifoPosition = null;
        // In FIFO mode, SL and TP are prefilled as distances from the open price of the position
        // that Positions.findLatestPosition returns.
        if (terminal != null && terminal.tradeIsFIFOMode()) {
            fifoPosition = Positions.findLatestPosition(model.symbol, terminal);
        }
        if (fifoPosition != null) {
            SymbolInfo positionInfo = model.getSymbolInfo();
            double stopLoss;
            double slDistance;
            double tpDistance;
            // Distances are taken so that a level on the expected side comes out positive. For a
            // buy, SL distance is open minus SL and TP distance is TP minus open; for a sell both
            // are reversed.
            if (fifoPosition.isBuy()) {
                double entryPrice = fifoPosition.priceOpen;
                stopLoss = fifoPosition.sl;
                slDistance = entryPrice - stopLoss;
                tpDistance = fifoPosition.tp - entryPrice;
            } else {
                stopLoss = fifoPosition.sl;
                double entryPrice = fifoPosition.priceOpen;
                slDistance = stopLoss - entryPrice;
                tpDistance = entryPrice - fifoPosition.tp;
            }
            // Only a level above zero is converted: price distance times contract size, passed
            // through CurveBuilder.roundToDecimals(0, ...) and cast to long. Example: a buy opened
            // at 1.1000 with SL 1.0950 and contract size 100000 has distance 0.0050 and a value of
            // 500 before rounding.
            if (stopLoss > 0.0d) {
                double slNorm = slDistance * positionInfo.tradeContractSize;
                TradeSource.setStopLoss((long) CurveBuilder.roundToDecimals(0, slNorm));
            }

            if (fifoPosition.tp > 0.0d) {
                double tpNorm = tpDistance * positionInfo.tradeContractSize;
                TradeSource.setTakeProfit((long) CurveBuilder.roundToDecimals(0, tpNorm));
            }
        }

        EditText slFields = stopLossField;
        if (slFields != null) {
            slFields.addTextChangedListener(new FieldWatcher(this, (byte) 0));
        }

        EditText tpFields = takeProfitField;
        if (tpFields != null) {
            tpFields.addTextChangedListener(new FieldWatcher(this, (byte) 1));
        }

        View slDecrement = view.findViewById(R.id.sl_dec);
        View slIncrement = view.findViewById(R.id.sl_inc);
        // The SL field and its step buttons are enabled only when bit 0x10 of the symbol's
        // tradeOrderFlags is set; TP below uses bit 0x20. Without symbol info both sets stay
        // disabled.
        boolean slEnabled = (symbolInfo != null) && (symbolInfo.tradeOrderFlags & 0x10) != 0;
        View[] slViews = {stopLossField, slDecrement, slIncrement};
        for (View slView : slViews) {
            if (slView != null) {
                slView.setEnabled(slEnabled);
            }
        }

        View tpDecrement = view.findViewById(R.id.tp_dec);
        View tpIncrement = view.findViewById(R.id.tp_inc);
        boolean tpEnabled = (symbolInfo != null) && (symbolInfo.tradeOrderFlags & 0x20) != 0;
        View[] tpViews = {takeProfitField, tpDecrement, tpIncrement};
        for (View tpView : tpViews) {
            if (tpView != null) {
                tpView.setEnabled(tpEnabled);
            }
        }

        if (volumeField != null) {
            volumeField.addTextChangedListener(new FieldWatcher(this, (byte) 2));
        }

        if (volumeField != null) {
            volumeField.setOnEditorActionListener(new VolumeActionListener(this));
        }

        // default volume rounded to the nearest volume step
        long initialVolume = 0;
        if (symbolInfo != null && symbolInfo.volumeStep > 0) {
            initialVolume = VolumeDefaults.defaultVolume(symbolInfo);
            long step = symbolInfo.volumeStep;
            // Volumes here are integers with eight implied decimals, as the division by 1E08 below
            // shows. Adding half a step before the integer division rounds to the nearest step.
            // Example: with step 1000000, a default of 1600000 gives (500000 + 1600000) / 1000000
            // = 2, that is 2000000 or 0.02, while 1400000 gives 1, that is 0.01.
            initialVolume = ((step / 2) + initialVolume) / step * step;
        }
        // With no symbol info or a non-positive step, the stored volume is 0.
        TradeSource.setVolume(CurveBuilder.roundToDecimals(8, initialVolume / 1E08));

        if (volumeField != null) {
            String volumeText = FormatUtils.formatVolume(initialVolume, true, false);
            // setText here fires the volume watcher added above with this initial text.
            volumeField.setText(volumeText);
        }

        if (booksView != null) {
            booksView.setBooks(model);
        }

        boolean savedBookMode = Settings.getBoolean("Trade.BookMode", false);
        // The saved digits mode is applied by flipping the view's flag, and only when it differs
        // from the current one.
        if (booksView != null && savedBookMode != booksView.isDigitsMode()) {
            if (booksView.isDigitsMode()) {
                booksView.digitsMode = false;
            } else {
                booksView.digitsMode = true;
            }
        }

        sellButton = (Button) view.findViewById(R.id.sell);
        if (sellButton != null) {
            sellButton.setOnClickListener(this);
        }

        buyButton = (Button) view.findViewById(R.id.buy);
        if (buyButton != null) {
            buyButton.setOnClickListener(this);
        }

        closeButton = (Button) view.findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        positionContainer = (ViewGroup) view.findViewById(R.id.position_select);

        View slIncButton = view.findViewById(R.id.sl_inc);
        if (slIncButton != null) {
            slIncButton.setOnClickListener(this);
        }

        View slDecButton = view.findViewById(R.id.sl_dec);
        if (slDecButton != null) {
            slDecButton.setOnClickListener(this);
        }

        View tpIncButton = view.findViewById(R.id.tp_inc);
        if (tpIncButton != null) {
            tpIncButton.setOnClickListener(this);
        }

        View tpDecButton = view.findViewById(R.id.tp_dec);
        if (tpDecButton != null) {
            tpDecButton.setOnClickListener(this);
        }

        TextView volumeDecText = (TextView) view.findViewById(R.id.vol_dec);
        View volumeDecImg = view.findViewById(R.id.vol_dec_img);
        TextView volumeIncText = (TextView) view.findViewById(R.id.vol_inc);
        View volumeIncImg = view.findViewById(R.id.vol_inc_img);

        // Each step button shows a text label, a sign followed by the formatted volume step, when
        // the symbol has at most two volume digits, and an image otherwise. Both variants send
        // clicks to onClick, which treats their ids alike.
        SymbolInfo volumeInfo = model.getSymbolInfo();
        if (volumeInfo != null) {
            int volumeDigits = volumeInfo.getVolumeDigits();

            if (volumeIncText != null) {
                String incText = '+' + FormatUtils.formatVolume(volumeInfo.volumeStep, false, false);
                volumeIncText.setText(incText);
                volumeIncText.setVisibility(volumeDigits <= 2 ? View.VISIBLE : View.GONE);
                volumeIncText.setOnClickListener(this);
            }

            if (volumeIncImg != null) {
                volumeIncImg.setVisibility(volumeDigits > 2 ? View.VISIBLE : View.GONE);
                volumeIncImg.setOnClickListener(this);
            }

            if (volumeDecText != null) {
                String decText = '-' + FormatUtils.formatVolume(volumeInfo.volumeStep, false, false);
                volumeDecText.setText(decText);
                volumeDecText.setVisibility(volumeDigits <= 2 ? View.VISIBLE : View.GONE);
                volumeDecText.setOnClickListener(this);
            }

            if (volumeDecImg != null) {
                volumeDecImg.setVisibility(volumeDigits > 2 ? View.VISIBLE : View.GONE);
                volumeDecImg.setOnClickListener(this);
            }
        }

        // These run after the fields and buttons are bound, so values, button states and title
        // reflect what was prepared above.
        updateVolumeFields();
        updateTradeButtons();
        updateBookState();

        selectedPositionView = (BookPositionView) view.findViewById(R.id.selected_position);
        if (selectedPositionView != null) {
            selectedPositionView.setChecked(false);
        }

        BookPositionView selectedPosView = selectedPositionView;
        if (selectedPosView != null) {
            selectedPosView.setDividerSelected(false);
        }

        BookPositionView positionView = selectedPositionView;
        if (positionView != null) {
            positionView.setOnClickListener(this);
        }

        divider = view.findViewById(R.id.divider);
        // Each new view starts with no selection, so loadPositions in onStart picks the first
        // position again.
        selectedPosition = null;

        LifecycleOwner owner = getViewLifecycleOwner();
        // BooksCollector runs in the view lifecycle owner's scope, so it is cancelled when this
        // view is destroyed and launched again for the next view.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, null, new BooksCollector(this, null, (byte) 1), 3);
    }

    /**
     * Only successful requests are handled. The six listed retcodes play sound 0. Any other
     * retcode shows the string resource that TradeResult.getError maps it to and plays sound 1. In
     * that path nothing happens when there is no activity or no resources.
     */
    @Override
    public final void onTradeResult(TradeRequest request, int result, boolean success, int retcode, TradeResult tradeResult) {
        if (!success) {
            return;
        }

        switch (retcode) {
            case 10001:
            case 10002:
            case 10003:
            case 10008:
            case 10009:
            case 10010:
                if (getActivity() != null) {
                    UiHelper.playSound(0, getActivity());
                }
                break;

            default:
                Context ctx = getActivity();
                if (ctx == null) {
                    return;
                }

                Resources res = ctx.getResources();
                if (res == null) {
                    return;
                }

                int errorResId = TradeResult.getError(retcode);
                String errorMsg = res.getString(errorResId);

                if (getActivity() != null) {
                    showToast(errorMsg);
                }

                UiHelper.playSound(1, getActivity());
                break;
        }
    }

    /**
     * Every click first needs a TradeSource with symbol info. SL and TP buttons move the static
     * values by one unit, and volume buttons by the symbol's volume step. Sell, buy and close
     * either open the order screen or trade directly, depending on the execution mode. The fields
     * are rewritten at the end so they show the new values.
     */
    @Override
    public final void onClick(View v) {
        TradeSource model = getTradeSource();
        if (model == null) {
            return;
        }

        SymbolInfo info = model.getSymbolInfo();
        if (info == null) {
            return;
        }

        double volumeStep = Units.toDouble(info.volumeStep);
        int viewId = v.getId();
        ArrayList<TradePosition> posList = positions;

        if (viewId == R.id.selected_position) {
            refreshPositionView(posList);
        } else if (viewId == R.id.sl_inc) {
            long sl = TradeSource.stopLoss + 1L;
            TradeSource.setStopLoss(sl);
        } else if (viewId == R.id.sl_dec) {
            long sl = TradeSource.stopLoss - 1L;
            TradeSource.setStopLoss(sl);
        } else if (viewId == R.id.tp_inc) {
            long tp = TradeSource.takeProfit + 1L;
            TradeSource.setTakeProfit(tp);
        } else if (viewId == R.id.tp_dec) {
            long tp = TradeSource.takeProfit - 1L;
            TradeSource.setTakeProfit(tp);
        } else if (viewId == R.id.vol_inc || viewId == R.id.vol_inc_img) {
            double newVolume = TradeSource.quoteVolume + volumeStep;
            TradeSource.setVolume(CurveBuilder.roundToDecimals(8, newVolume));
        } else if (viewId == R.id.vol_dec || viewId == R.id.vol_dec_img) {
            double newVolume = TradeSource.quoteVolume - volumeStep;
            TradeSource.setVolume(CurveBuilder.roundToDecimals(8, newVolume));
        } else if (viewId == R.id.sell) {
            TradeSource currentModel = getTradeSource();
            if (currentModel != null) {
                SymbolInfo currentInfo = currentModel.getSymbolInfo();
                if (currentInfo != null) {
                    Terminal terminal = Terminal.getInstance();
                    if (terminal != null) {
                        long volumeValue = Units.toVolume(TradeSource.quoteVolume);
                        // Example: in execMode 1 with instantValue 0, the order screen never
                        // opens, because the limit test requires instantValue above zero; the else
                        // branch calls requestTrade directly.
                        int execMode = currentInfo.tradeExecMode;

                        // market execution, or instant execution above the instant volume limit, opens the order screen
                        if (execMode == 0 || (execMode == 1 && volumeValue > currentInfo.instantValue
                                && currentInfo.instantValue > 0L)) {
                            String symbol = currentInfo.symbol;
                            // The order screen opens only for a tradable selected symbol;
                            // otherwise the tap does nothing. In FIFO mode the latest position is
                            // handed to setAction along with the symbol and volume.
                            if (terminal.selectedIsTradable(symbol)) {
                                TradePosition fifoPosition = null;
                                if (terminal.tradeIsFIFOMode()) {
                                    fifoPosition = Positions.findLatestPosition(currentInfo.symbol, terminal);
                                }
                                TradeAction action = new TradeAction();
                                action.symbol = currentInfo.symbol;
                                action.volume = volumeValue;
                                TradeActionRequest navHelper = new TradeActionRequest((byte) 1);
                                navHelper.setAction(action, fifoPosition);
                                navHelper.parentFragment = R.id.nav_books;
                                Bundle args = navHelper.toBundle();
                                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_order, true).build();
                                ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_order, args, navOptions);
                            }
                        } else {
                            currentModel.requestTrade(false);
                        }
                    }
                }
            }
        } else if (viewId == R.id.buy) {
            // Mirrors the sell branch and differs only in calling requestTrade(true) instead of
            // requestTrade(false), so a change to one branch belongs in the other.
            TradeSource currentModel = getTradeSource();
            if (currentModel != null) {
                SymbolInfo currentInfo = currentModel.getSymbolInfo();
                if (currentInfo != null) {
                    Terminal terminal = Terminal.getInstance();
                    if (terminal != null) {
                        long volumeValue = Units.toVolume(TradeSource.quoteVolume);
                        int execMode = currentInfo.tradeExecMode;

                        if (execMode == 0 || (execMode == 1 && volumeValue > currentInfo.instantValue
                                && currentInfo.instantValue > 0L)) {
                            String symbol = currentInfo.symbol;
                            if (terminal.selectedIsTradable(symbol)) {
                                TradePosition fifoPosition = null;
                                if (terminal.tradeIsFIFOMode()) {
                                    fifoPosition = Positions.findLatestPosition(currentInfo.symbol, terminal);
                                }
                                TradeAction action = new TradeAction();
                                action.symbol = currentInfo.symbol;
                                action.volume = volumeValue;
                                TradeActionRequest navHelper = new TradeActionRequest((byte) 1);
                                navHelper.setAction(action, fifoPosition);
                                navHelper.parentFragment = R.id.nav_books;
                                Bundle args = navHelper.toBundle();
                                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_order, true).build();
                                ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_order, args, navOptions);
                            }
                        } else {
                            currentModel.requestTrade(true);
                        }
                    }
                }
            }
        } else if (viewId == R.id.close) {
            TradeSource currentModel = getTradeSource();
            if (currentModel != null) {
                SymbolInfo currentInfo = currentModel.getSymbolInfo();
                if (currentInfo != null) {
                    Terminal terminal = Terminal.getInstance();
                    if (terminal != null) {
                        long volumeValue = Units.toVolume(TradeSource.quoteVolume);
                        int execMode = currentInfo.tradeExecMode;

                        if (execMode == 0 || (execMode == 1 && volumeValue > currentInfo.instantValue
                                && currentInfo.instantValue > 0L)) {
                            // Here the order screen gets a TradeAction built from the selected
                            // position but carrying the volume field's value, with action 1. It
                            // needs the symbol's info, a selection, network status 4 and trading
                            // allowed; otherwise the tap does nothing.
                            SymbolInfo positionInfo = terminal.symbolsInfo(currentInfo.symbol);
                            if (positionInfo != null && selectedPosition != null
                                    && terminal.network.networkConnectionStatus() == 4
                                    && terminal.tradeAllowed()) {
                                TradeAction action = TradeAction.fromPosition(selectedPosition, positionInfo);
                                action.volume = volumeValue;
                                Bundle args = new Bundle();
                                args.putString("symbol", action.symbol);
                                args.putParcelable("trade_transaction", action);
                                args.putInt("parent_fragment", R.id.nav_books);
                                args.putInt("action", 1);
                                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_order, true).build();
                                ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_order, args, navOptions);
                            }
                        } else {
                            // close the selected position directly
                            TradePosition position = selectedPosition;
                            // Without a selection nothing is sent, though the position list may
                            // still be switched below.
                            Long posId = (position != null) ? position.id : null;
                            if (posId != null) {
                                long positionId = posId;
                                String symbol = currentModel.symbol;
                                TradeAction action = null;
                                SymbolInfo posInfo = currentModel.getSymbolInfo();
                                if (posInfo != null) {
                                    TradePosition tradePos = null;
                                    TerminalTrade trade = Terminal.getInstance();
                                    if (symbol != null && trade != null) {
                                        // The position is fetched again from the terminal by
                                        // symbol and id, so the closing order uses its current
                                        // volume and close price rather than the volume field.
                                        tradePos = trade.tradePositionGet(symbol, positionId);
                                    }
                                    if (tradePos != null) {
                                        action = new TradeAction();
                                        action.symbol = symbol;
                                        action.volume = tradePos.volume;
                                        action.order = 0L;
                                        action.setFlag(1L);
                                        action.price = tradePos.priceClose;
                                        action.triggerPrice = 0.0;
                                        action.sl = 0.0;
                                        action.tp = 0.0;
                                        action.timeType = 0;
                                        action.timeValue = 0L;
                                        // The closing order takes the opposite side: a buy
                                        // position gives type 1 and a sell position type 0. SL,
                                        // TP, trigger price and expiry are cleared, and position
                                        // links the order to the one being closed.
                                        action.type = tradePos.isBuy() ? 1 : 0;
                                        action.position = tradePos.id;

                                        // The action code follows the symbol's execution mode.
                                        // Mode 0 gives 0. Mode 1 gives 2 with the
                                        // "Trade.Deviation" setting when instantValue is 0 or the
                                        // volume is within it, and 0 above it. Mode 2 gives 3 and
                                        // mode 3 gives 4. Any other mode leaves the action as
                                        // TradeAction's constructor set it.
                                        int instExecMode = posInfo.tradeExecMode;
                                        if (instExecMode == 0) {
                                            action.action = 0;
                                        } else if (instExecMode == 1) {
                                            long instantValue = posInfo.instantValue;
                                            if (instantValue == 0L || action.volume <= instantValue) {
                                                action.action = 2;
                                                action.fillType = 0;
                                                action.deviation = Settings.getInt("Trade.Deviation", 0);
                                            } else {
                                                action.action = 0;
                                            }
                                        } else if (instExecMode == 2) {
                                            action.action = 3;
                                        } else if (instExecMode == 3) {
                                            action.action = 4;
                                        }

                                        // The fill type is chosen after the action, so it
                                        // overrides the 0 set in the instant branch. Flag bit 2
                                        // gives 1; otherwise bit 1 gives 0; otherwise 2. Example:
                                        // flags 3 have bit 2 set and give 1.
                                        int fillFlags = posInfo.tradeFillFlags;
                                        if ((fillFlags & 2) != 0) {
                                            action.fillType = 1;
                                        } else if ((fillFlags & 1) != 0) {
                                            action.fillType = 0;
                                        } else {
                                            action.fillType = 2;
                                        }
                                    }
                                }
                                if (action != null && Terminal.getInstance() != null) {
                                    currentModel.sendAction(action, true);
                                }
                            }
                            // After a close, a non-empty list goes to refreshPositionView, which
                            // switches between book and list as a click on the selected row does,
                            // and the menu is rebuilt.
                            if (!posList.isEmpty()) {
                                refreshPositionView(posList);
                                updateOptionsMenu();
                            }
                        }
                    }
                }
            }
        }

        // Runs after every click, including ones that changed nothing, so the fields always match
        // the static values.
        updateVolumeFields();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reruns the layout handler at once instead of waiting for the view tree observer's next
        // callback.
        layoutListener.onGlobalLayout();
    }

    /**
     * Runs once per fragment instance. It takes the router and popup host from the application
     * component's providers and creates the state saver. viewModelFactory is the object every
     * navigate and navigateBack call in this class casts to FragmentRouter.
     */
    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            AppComponent appComponent = ((ApplicationComponent) ((BooksFragmentInjector) generatedComponent())).appComponent;
            viewModelFactory = (FragmentHolder) appComponent.routerProvider.get();
            popupManager = (PopupHost) appComponent.popupHostProvider.get();
            stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public final Context getContext() {
        // Returns the Hilt wrapper instead of the raw context. While detached it returns null,
        // unless contextFixDisabled is set; in that case the wrapper cached from an earlier attach
        // keeps being returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    /**
     * Each item reflects state at build time, which is why handlers call updateOptionsMenu after
     * changing that state. The view-mode icon follows bookMode, and the edit item appears only
     * while hasEditablePosition holds. Info sits in the overflow. The digits and lot switch
     * appears only for forex symbols with a book view, labelled with the mode a tap switches to.
     */
    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        TintedIconStateFactory iconHelper = new TintedIconStateFactory(requireContext());

        MenuItem viewItem = menu.add(Menu.NONE, R.id.books_view, Menu.NONE, R.string.books_view_mode);
        int iconRes = (bookMode == BookMode.SIMPLE) ? R.drawable.ic_book_normal : R.drawable.ic_book_large;
        viewItem.setIcon(iconHelper.createTintedStateDrawable(iconRes, R.color.toolbar_icon_selector));

        canEditPosition = hasEditablePosition();

        if (canEditPosition) {
            MenuItem editItem = menu.add(Menu.NONE, R.id.books_edit, Menu.NONE, R.string.menu_edit);
            editItem.setIcon(iconHelper.createTintedStateDrawable(R.drawable.ic_edit, R.color.toolbar_icon_selector));
            editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            View actionView = editItem.getActionView();
            if (actionView != null) {
                String contentDesc = getString(R.string.content_desc_menu_item_books_edit);
                actionView.setContentDescription(contentDesc);
            }
        }

        MenuItem infoItem = menu.add(Menu.NONE, R.id.books_info, Menu.NONE, R.string.info);
        infoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        TradeSource model = getTradeSource();
        if (model != null) {
            SymbolInfo symbolInfo = model.getSymbolInfo();
            BooksView view = booksView;
            if (symbolInfo != null && symbolInfo.isForex() && view != null) {
                int modeRes = view.isDigitsMode() ? R.string.books_lot_mode : R.string.books_digits_mode;
                MenuItem modeItem = menu.add(Menu.NONE, R.id.books_switch_mode, Menu.NONE, modeRes);
                modeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
    }

    @Override
    public final String getScreenTag() {
        return "depth_of_market";
    }
}
