/*
 * Routes clicks from the order screen's buttons to the OrderFragment. Each button gets its own
 * listener, and the byte given at construction picks the branch of onClick that runs. Branches 2
 * to 5 read the fragment's current tradeAction, first push the fragment's selectedRecord to the
 * terminal, and then hand the action, a clone of it, or a new request to one of the fragment's
 * send paths. The fragment's fields are shared state. Branches 3 and 5 rewrite tradeAction.action
 * in place, branch 2 sets a flag on it, and branch 4 clears the fragment's bid and ask prices and
 * switches its request rows into a waiting state. When tradeAction is null, branches 2 to 5 do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;

public final class OrderActionClickListener implements View.OnClickListener {
    // Selects which of the order screen's buttons this listener handles
    public final byte actionType;
    /**
     * Fragment whose fields are read and written on every click.
     */
    public final OrderFragment fragment;

    /**
     * The byte is not range-checked; codes outside 0 to 6 reach the default branch, which behaves
     * like code 6.
     */
    public OrderActionClickListener(OrderFragment orderFragment, byte b) {
        this.actionType = b;
        this.fragment = orderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.actionType;
        // Defaults to true; each send path below clears it depending on tradeAction.type.
        boolean z = true;
        OrderFragment orderFragment = this.fragment;
        switch (b) {
            // Codes 0 and 1 differ only in the boolean passed to sendAction. A null tradeAction is
            // passed through unchecked.
            case 0:
                orderFragment.sendAction(orderFragment.tradeAction, true);
                return;
            case 1:
                orderFragment.sendAction(orderFragment.tradeAction, false);
                return;
            case 2:
                TradeAction tradeAction = orderFragment.tradeAction;
                if (tradeAction != null) {
                    TerminalSelected terminalSelected = Terminal.getInstance();
                    if (terminalSelected != null) {
                        SelectedRecord selectedRecord = orderFragment.selectedRecord;
                        if (selectedRecord != null) {
                            terminalSelected.selectedUpdate(selectedRecord);
                        }
                    }
                    // The flag is set on the shared tradeAction before branching, so every clone
                    // below carries it.
                    tradeAction.setFlag(1L);
                    // The action code picks the send path: 1 goes to the pending path, 2 to the
                    // market path, 3 to the instant path and 4 to the position path. Any other
                    // code sends nothing, although the selection update and the flag have already
                    // happened.
                    int i = tradeAction.action;
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                // Looks up the symbol's selected record from the terminal. It
                                // stays null when the symbol or the terminal is missing, and
                                // sendInstantAction then receives null.
                                SelectedRecord selectedGet = null;
                                String str = tradeAction.symbol;
                                if (str != null) {
                                    TerminalSelected terminalSelected2 = Terminal.getInstance();
                                    if (terminalSelected2 != null) {
                                        selectedGet = terminalSelected2.selectedGet(str);
                                    }
                                }
                                // z becomes false for type 0 and stays true for any other type, so
                                // type 1 passes true.
                                if (tradeAction.type == 0) {
                                    z = false;
                                }
                                // Unlike the other three paths, this one passes the shared
                                // tradeAction itself rather than a clone.
                                orderFragment.sendInstantAction(z, tradeAction, selectedGet);
                            } else if (i == 4) {
                                if (tradeAction.type == 0) {
                                    z = false;
                                }
                                orderFragment.sendPositionAction((TradeAction) tradeAction.clone(), z);
                            }
                        } else {
                            if (tradeAction.type == 0) {
                                z = false;
                            }
                            orderFragment.sendMarketOrder((TradeAction) tradeAction.clone(), z);
                        }
                    } else {
                        // The test is inverted here: z stays true only for type 0, so type 0
                        // passes true and type 1 passes false.
                        if (tradeAction.type != 0) {
                            z = false;
                        }
                        orderFragment.sendPendingAction((TradeAction) tradeAction.clone(), z);
                    }
                }
                return;
            case 3:
                TradeAction tradeAction2 = orderFragment.tradeAction;
                if (tradeAction2 != null) {
                    TerminalSelected terminalSelected3 = Terminal.getInstance();
                    if (terminalSelected3 != null) {
                        SelectedRecord selectedRecord2 = orderFragment.selectedRecord;
                        if (selectedRecord2 != null) {
                            terminalSelected3.selectedUpdate(selectedRecord2);
                        }
                    }
                    // Pending edits are committed before the action is rewritten, so sendTradeAction
                    // reads the values as typed.
                    AmountEdit amountEdit = orderFragment.stopLossSpinner.priceEdit;
                    if (amountEdit != null) {
                        amountEdit.commitValue();
                    }
                    AmountEdit amountEdit2 = orderFragment.takeProfitSpinner.priceEdit;
                    if (amountEdit2 != null) {
                        amountEdit2.commitValue();
                    }
                    AmountEdit amountEdit3 = orderFragment.volumeSpinner.volumeEdit;
                    if (amountEdit3 != null) {
                        amountEdit3.commitValue();
                    }
                    // This mutates the shared tradeAction, whose action code stays 5 afterwards.
                    tradeAction2.action = 5;
                    orderFragment.sendTradeAction(tradeAction2);
                }
                return;
            case 4:
                TradeAction tradeAction3 = orderFragment.tradeAction;
                if (tradeAction3 != null) {
                    TerminalSelected terminalSelected4 = Terminal.getInstance();
                    if (terminalSelected4 != null) {
                        SelectedRecord selectedRecord3 = orderFragment.selectedRecord;
                        if (selectedRecord3 != null) {
                            terminalSelected4.selectedUpdate(selectedRecord3);
                        }
                    }
                    // z2 is true for any nonzero type. For example, type 1 gives true, so the new
                    // request below is built with type 0.
                    boolean z2 = tradeAction3.type != 0;
                    View view2 = orderFragment.rootView;
                    TerminalTrade terminalTrade2 = Terminal.getInstance();
                    if (terminalTrade2 != null && view2 != null) {
                        // The fragment's prices are cleared before the request is sent, so they
                        // stay at 0.0 even when the send fails.
                        orderFragment.bidPrice = 0.0d;
                        orderFragment.askPrice = 0.0d;
                        // A fresh request copies only symbol and volume from the current action
                        // and sets action 0 and the flipped type. Every other field keeps its
                        // constructor default.
                        TradeAction tradeAction4 = new TradeAction();
                        tradeAction4.symbol = orderFragment.tradeAction.symbol;
                        tradeAction4.volume = orderFragment.tradeAction.volume;
                        tradeAction4.action = 0;
                        // request the opposite direction of the current action
                        tradeAction4.type = z2 ? 0 : 1;
                        // A negative result is an error code, and its negation is shown. For
                        // example, a result of -5 calls showRequestResult(5), and lastStatusCode
                        // is reset to 0.
                        int tradeRequestSend = terminalTrade2.tradeRequestSend(tradeAction4);
                        orderFragment.lastStatusCode = tradeRequestSend;
                        if (tradeRequestSend < 0) {
                            orderFragment.showRequestResult(-tradeRequestSend);
                            orderFragment.lastStatusCode = 0;
                        } else {
                            // While the request is in flight, the volume spinner, order type
                            // spinner and request button are disabled and the status row replaces
                            // the request row. updateButtonStates runs last so it sees this state.
                            orderFragment.requestPending = true;
                            orderFragment.setViewVisible(R.id.request_status_row, true);
                            orderFragment.setViewVisible(R.id.request_row, false);
                            orderFragment.volumeSpinner.setEnabled(false);
                            orderFragment.orderTypeSpinner.setEnabled(false);
                            orderFragment.requestButton.setEnabled(false);
                            View requestStatus = view2.findViewById(R.id.request_status);
                            if (requestStatus != null) {
                                requestStatus.setVisibility(View.VISIBLE);
                            }
                            View spinnerProgress = view2.findViewById(R.id.spinner_progress);
                            if (spinnerProgress != null) {
                                spinnerProgress.setVisibility(View.VISIBLE);
                            }
                            View hint = view2.findViewById(R.id.hint);
                            if (hint != null) {
                                hint.setVisibility(View.GONE);
                            }
                            // rootView is read again here instead of reusing view2, and it is
                            // null-checked separately.
                            View view3 = orderFragment.rootView;
                            if (view3 != null) {
                                TextView textView = (TextView) view3.findViewById(R.id.request_state);
                                if (textView != null) {
                                    textView.setText(R.string.request_in_way);
                                }
                            }
                            orderFragment.updateButtonStates();
                        }
                    }
                }
                return;
            case 5:
                TradeAction tradeAction5 = orderFragment.tradeAction;
                if (tradeAction5 != null) {
                    TerminalSelected terminalSelected5 = Terminal.getInstance();
                    if (terminalSelected5 != null) {
                        SelectedRecord selectedRecord4 = orderFragment.selectedRecord;
                        if (selectedRecord4 != null) {
                            terminalSelected5.selectedUpdate(selectedRecord4);
                        }
                    }
                    // The same three edits are committed as in code 3, before the action code is
                    // changed.
                    AmountEdit amountEdit4 = orderFragment.stopLossSpinner.priceEdit;
                    if (amountEdit4 != null) {
                        amountEdit4.commitValue();
                    }
                    AmountEdit amountEdit5 = orderFragment.takeProfitSpinner.priceEdit;
                    if (amountEdit5 != null) {
                        amountEdit5.commitValue();
                    }
                    AmountEdit amountEdit6 = orderFragment.volumeSpinner.volumeEdit;
                    if (amountEdit6 != null) {
                        amountEdit6.commitValue();
                    }
                    // An order of 0 selects action 6 and any other order selects 7. As in code 3,
                    // the new code stays on the shared tradeAction.
                    if (tradeAction5.order == 0) {
                        tradeAction5.action = 6;
                    } else {
                        tradeAction5.action = 7;
                    }
                    orderFragment.sendTradeAction(tradeAction5);
                }
                return;
            case 6:
                // tradeAction is passed even when it is null.
                orderFragment.showExpirationPicker(orderFragment.tradeAction);
                return;
            default:
                // Any unlisted code, including values outside 0 to 6, opens the expiration picker
                // just as code 6 does.
                orderFragment.showExpirationPicker(orderFragment.tradeAction);
                return;
        }
    }
}
