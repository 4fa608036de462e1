/*
 * Lets the user close one position against another: it lists candidate positions in a CloseByList
 * and sends a close-by trade action for the one selected. onViewCreated fills an OrderAdapter from
 * the current trade action, preselects the first item and gives the chart the selected record's
 * symbol and quote. onStart sets the title and a subtitle made of symbol, type, volume and open
 * price. The list reports selections back through updateCloseButton, which enables and labels the
 * CLOSE button. Trade events are subscribed on resume and unsubscribed on pause.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.ui.Publisher;

import unnamed.FragmentRouter;
import unnamed.OrderAdapter;
import unnamed.ArrayUtils;
import unnamed.OnOrderSelectedListener;
import unnamed.FormatUtils;
import unnamed.EventDispatcher2;
import unnamed.ChartHost;

public class OrderCloseByFragment extends ChartHost implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnOrderSelectedListener {
    /**
     * Subscribed to publisher event 29 only between onResume and onPause.
     */
    public final EventDispatcher2 tradeEventListener = new EventDispatcher2(this, (byte) 8);

    /**
     * Built from tradeAction in onViewCreated; stays null when tradeAction or selectedRecord is
     * missing.
     */
    public OrderAdapter adapter;
    public CloseByList closeByList;

    public OrderCloseByFragment() {
        super(0);
    }

    @NonNull
    @Override
    public final String getScreenTag() {
        return "order_close_by";
    }

    /**
     * Updates CLOSE button according the selected position
     * @param selectedPositionId id of the selected position
     */
    public final void updateCloseButton(long selectedPositionId) {
        // Does nothing when there is no root view.
        if (rootView == null) {
            return;
        }

        Button button = (Button) rootView.findViewById(R.id.button_close);
        if (button == null) {
            return;
        }

        // Ids of zero or less disable the button; e.g. id 0 shows "CLOSE", while id 57 shows
        // "CLOSE by #57".
        button.setEnabled(selectedPositionId > 0);
        if (selectedPositionId == 0) {
            button.setText("CLOSE");
        } else {
            button.setText("CLOSE by #" + selectedPositionId);
        }
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_order_close_by, parent, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unsubscribing on pause keeps trade events from reaching this fragment while it is not
        // resumed.
        Publisher.unsubscribe(29, tradeEventListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Publisher.subscribe(29, tradeEventListener);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Resources resources = getResources();
        if (resources != null && tradeAction != null) {
            // e.g. position 1001 gives the position_close string followed by " #1001".
            String title = resources.getString(R.string.position_close) + " #" + tradeAction.position;
            setTitleText(title);
        }

        // Without a trade action or its symbol there is nothing to describe, so the screen
        // navigates back and no subtitle is set.
        if (tradeAction == null || tradeAction.symbol == null) {
            ((FragmentRouter) viewModelFactory).navigateBack();
            return;
        }

        // The subtitle reads symbol, type and volume; " at " and the open price, formatted with
        // the position's digits, follow only when the position is found.
        final StringBuilder subTitle = ArrayUtils.newBuilder(tradeAction.symbol, ", ");
        subTitle.append(TradeOrder.getType(tradeAction.type));
        subTitle.append(" ");
        FormatUtils.appendVolume(subTitle, tradeAction.volume, true);

        TerminalTrade terminalTrade = Terminal.getInstance();
        // A missing terminal leaves position null, so the open price is left out.
        TradePosition position = terminalTrade == null ? null : terminalTrade.tradePositionGet(tradeAction.symbol, tradeAction.position);
        if (position != null) {
            subTitle.append(" at ");
            subTitle.append(FormatUtils.formatFixedTrimmed(position.priceOpen, position.digits, 3));
        }
        setSubtitle(subTitle.toString());
    }

    @Override
    public final void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Nothing is wired when either the trade action or the selected record is missing.
        if (tradeAction == null || selectedRecord == null) {
            return;
        }

        adapter = new OrderAdapter(getActivity(), tradeAction);
        // Refreshed before it reaches the list, so the first updateView already sees the items.
        adapter.refresh();

        closeByList = (CloseByList) v.findViewById(R.id.trades);
        if (closeByList != null) {
            closeByList.setTopDivider(v.findViewById(R.id.top_divider));
            closeByList.setAdapter(adapter);
            // The adapter is set before the choice mode, so the rows already exist when
            // setChoiceMode marks them checkable.
            closeByList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // The listener is set after setAdapter, so the initial updateView neither resets the
            // selection nor touches the button.
            closeByList.setOnOrderSelectedListener(this);

            if (adapter.items.size() > 0) {
                TradePosition position = (TradePosition) adapter.items.get(0);
                // Preselecting the first item also updates the CLOSE button, through the listener
                // set just above.
                closeByList.setSelectedPositionId(position.id);
            }
        }

        TerminalSymbols terminalSymbols = Terminal.getInstance();

        View button = v.findViewById(R.id.button_close);
        if (button != null) {
            button.setOnClickListener(this);
        }

        // Snapshot
        SelectedRecord info = selectedRecord;
        if (chartOverlay != null) {
            chartOverlay.setTag(info);
        }
        if (terminalSymbols == null) {
            return;
        }
        // The chart is switched to the selected record's symbol and given that record as its
        // quote.
        SymbolInfo symbol = terminalSymbols.symbolsInfo(selectedRecord.symbol);
        if (chartView != null) {
            chartView.setCurrentSymbol(symbol.id);
            chartView.pushQuote(selectedRecord);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (rootView == null) {
            return;
        }

        // Item 0 turns on single choice, item 1 turns it off; any other item leaves the mode as it
        // is.
        switch (position) {
            case 0:
                if (closeByList != null) {
                    closeByList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
                break;
            case 1:
                if (closeByList != null) {
                    closeByList.setChoiceMode(ListView.CHOICE_MODE_NONE);
                }
                break;
        }

        if (closeByList != null) {
            // The button follows the stored id, even when choice mode is none.
            updateCloseButton(closeByList.getSelectedPositionId());
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    // CLOSE button in closeByFragment
    @Override
    public final void onClick(View view) {
        if (tradeAction != null && rootView != null && closeByList != null) {
            // Copies the selected id into the trade action, sets action code 10 and sends it; with
            // nothing selected the id sent is 0.
            tradeAction.position_by = closeByList.getSelectedPositionId();
            tradeAction.action = 10;
            sendTradeAction(tradeAction);
        }
    }
}
