/*
 * Routes an event (data, flags, result) to one of several screens, chosen by mode, with target
 * cast to that screen's type. Modes update a chart from the selected quote, start a password check
 * coroutine, navigate, act on attachment permission results, refresh lists, finish OTP bind or
 * unbind requests, track order request progress, and by default reload a history profile chart.
 * What flags and result carry differs per mode, as the cases below show.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.mail.MailFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsCategoriesFragment;
import net.syronix.metatrader5.ui.objects.ObjectLevelsFragment;
import net.syronix.metatrader5.ui.objects.ObjectsFragment;
import net.syronix.metatrader5.ui.otp.OTPBindFragment;
import net.syronix.metatrader5.ui.trade.OrderCloseByFragment;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.ui.Publisher;

public final class EventDispatcher2 implements EventListener {
    /**
     * Selects the case in onEvent; any value other than 0 to 10 takes the default branch and
     * expects a TerminalHistory target.
     */
    public final byte mode;
    /**
     * Cast per mode; a target of the wrong type fails with ClassCastException.
     */
    public final Object target;

    public EventDispatcher2(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onEvent(Object data, int flags, int result) {
        switch (mode) {
            case 0:
                ChartHost chartHost = (ChartHost) target;
                TerminalSelected terminal = Terminal.getInstance();
                // flags is compared with the selected record's id: the quote is pushed and the
                // chart redrawn only when they match and selectedUpdate reports a change, while
                // the overlay is invalidated on every event that has a selected record.
                if (terminal != null && chartHost.selectedRecord != null) {
                    if (flags == chartHost.selectedRecord.id && terminal.selectedUpdate(chartHost.selectedRecord)) {
                        if (chartHost.chartView != null) {
                            chartHost.chartView.pushQuote(chartHost.selectedRecord);
                        }
                        chartHost.invalidateChart();
                    }
                    if (chartHost.chartOverlay != null) {
                        chartHost.chartOverlay.invalidate();
                    }
                }
                return;
            case 1:
                // Removes this listener's 1035 subscription first, so only one status is handled;
                // flags is then passed as the status code to a ConnectionCheck launched in the
                // view model's scope.
                Publisher.unsubscribe(1035, this);
                ChangePasswordViewModel vm = (ChangePasswordViewModel) target;
                int statusCode = flags;
                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(vm), null, null, new ConnectionCheck(vm, statusCode, null, (byte) 0), 3);
                return;
            case 2:
                ((FragmentRouter) ((IndicatorParamsFragment) target).viewModelFactory).canNavigateBack();
                return;
            case 3:
                // Acts only when flags is 0 and result is one of the two attachment permission
                // ids; the pending attachment is taken and cleared before handling, and the
                // boolean tells handleAttachment whether result was the show request.
                if (flags == 0 && (result == R.id.permission_attachment_save || result == R.id.permission_attachment_show)) {
                    MailFragment fragment = (MailFragment) target;
                    MailAttachment attachment = fragment.pendingAttachment;
                    fragment.pendingAttachment = null;
                    fragment.handleAttachment(attachment, result == R.id.permission_attachment_show);
                }
                return;
            case 4:
                Activity activity = ((NewsCategoriesFragment) target).getActivity();
                if (activity != null) {
                    // The work is posted to the activity's UI thread as a ScrollTask of kind 21;
                    // when getActivity returns null the event is dropped.
                    activity.runOnUiThread(new ScrollTask(this, (byte) 21));
                }
                return;
            case 5:
                OTPBindFragment fragment = (OTPBindFragment) target;
                // A fragment no longer added only clears the pending flag and touches no views.
                if (!fragment.isAdded()) {
                    fragment.requestPending = false;
                    return;
                }
                if (fragment.requestPending) {
                    // flags 0 takes the success path: the alert reports binding or unbinding
                    // according to the checkbox, with the login formatted into the message, and
                    // the screen then navigates up.
                    if (flags == 0) {
                        boolean linking = fragment.bindCheck.isChecked();
                        long login = 0L;
                        if (fragment.loginInput != null) {
                            login = Long.parseLong(fragment.loginInput.getText().toString());
                        }
                        String title = fragment.getString(R.string.otp_bind);
                        String message = String.format(fragment.getString(linking ? R.string.otp_bind_success : R.string.otp_unbind_success), login);
                        fragment.showAlert(R.drawable.ic_dialog_ok, title, message);
                        if (linking) {
                            AnalyticsTracker.logEvent("OTP Link");
                        } else {
                            AnalyticsTracker.logEvent("OTP Unlink");
                        }
                        NavControllerLocator.findNavController(fragment).navigateUp();
                    } else {
                        // On any nonzero flags the code is mapped to a string resource; when no
                        // mapping exists (0 or less) the raw number is shown, so flags 42 with no
                        // mapping shows "42".
                        int messageRes = ErrorCodeMap.resolveStatus(flags);
                        String message = messageRes > 0 ? fragment.getString(messageRes) : String.valueOf(flags);
                        fragment.showAlert(R.drawable.ic_dialog_error, fragment.getString(R.string.otp_operation_failed), message);
                    }
                }
                // Runs for success, failure and no pending request alike.
                fragment.requestPending = false;
                fragment.setInputsEnabled(true);
                fragment.loader.setVisibility(View.GONE);
                fragment.updateOptionsMenu();
                return;
            case 6:
                ObjectLevelsFragment fragment2 = (ObjectLevelsFragment) target;
                // When data equals the edited object's name, navigation returns to the root; null
                // data is ignored.
                if (data != null && data.equals(fragment2.objectName)) {
                    ((FragmentRouter) fragment2.viewModelFactory).navigateToRoot(fragment2);
                }
                return;
            case 7:
                ObjectsFragment fragment3 = (ObjectsFragment) target;
                // Reloads and notifies only when the adapter exists.
                if (fragment3.objectsAdapter != null) {
                    fragment3.reloadObjects();
                    fragment3.objectsAdapter.notifyDataSetChanged();
                }
                return;
            case 8:
                OrderCloseByFragment fragment4 = (OrderCloseByFragment) target;
                if (fragment4.rootView != null && fragment4.adapter != null) {
                    View recycler = fragment4.rootView.findViewById(R.id.trades);
                    if (recycler != null) {
                        OrderAdapter adapter = fragment4.adapter;
                        // flags 0 triggers a full refresh; otherwise each listed position is
                        // updated from the terminal and the list is redrawn only if at least one
                        // reported a change.
                        if (flags == 0) {
                            adapter.refresh();
                        } else {
                            boolean changed = false;
                            TerminalTrade trade = Terminal.getInstance();
                            if (trade != null) {
                                for (Object position : adapter.items) {
                                    if (trade.tradePositionUpdate((TradePosition) position)) {
                                        changed = true;
                                    }
                                }
                            }
                            if (changed) {
                                recycler.invalidate();
                            }
                        }
                    }
                }
                return;
            case 9:
                OrderFragment orderFragment = (OrderFragment) target;
                // Ignores events whose result differs from lastStatusCode; a matching one is read
                // back through tradeResultGet before flags is examined.
                if (result != orderFragment.lastStatusCode) {
                    return;
                }
                TerminalTrade terminalTrade = Terminal.getInstance();
                if (terminalTrade != null) {
                    terminalTrade.tradeResultGet(result);
                }
                // 10001 and 10008 end handling with no change. 10005 carries a TradeResult: its
                // bid and ask are stored and shown, request controls are disabled and
                // updateRunnable is scheduled instantTimeout seconds later (5 gives 5000 ms).
                // 10002 and 10003 only change the status text; any other code goes to
                // showRequestResult.
                if (flags != 10001 && flags != 10008) {
                    if (flags == 10005) {
                        TradeResult tradeResult = (TradeResult) data;
                        ScrollTask scrollTask = orderFragment.updateRunnable;
                        Handler handler = orderFragment.handler;
                        View rootView = orderFragment.rootView;
                        if (rootView != null) {
                            double bid = tradeResult.bid;
                            orderFragment.bidPrice = bid;
                            double ask = tradeResult.ask;
                            orderFragment.askPrice = ask;
                            orderFragment.updateQuotes(bid, ask, true);
                            View progress = rootView.findViewById(R.id.spinner_progress);
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            orderFragment.setViewVisible(R.id.request_status_row, false);
                            orderFragment.volumeSpinner.setEnabled(false);
                            orderFragment.orderTypeSpinner.setEnabled(false);
                            orderFragment.setRequestBarVisible(false);
                            // removeCallbacks before postDelayed leaves a single pending run, so a
                            // second 10005 restarts the countdown.
                            handler.removeCallbacks(scrollTask);
                            handler.postDelayed(scrollTask, orderFragment.instantTimeout * 1000L);
                        }
                        return;
                    }
                    if (flags == 10002) {
                        View rootView = orderFragment.rootView;
                        if (rootView != null) {
                            TextView view = rootView.findViewById(R.id.request_state);
                            if (view != null) {
                                view.setText(R.string.request_in_way);
                            }
                            orderFragment.setViewVisible(R.id.request_status_row, true);
                        }
                        return;
                    }
                    if (flags == 10003) {
                        View rootView = orderFragment.rootView;
                        if (rootView != null) {
                            TextView view = rootView.findViewById(R.id.request_state);
                            if (view != null) {
                                view.setText(R.string.request_in_process);
                            }
                        }
                        return;
                    }
                    orderFragment.showRequestResult(flags);
                    return;
                }
                return;
            case 10:
                ((ServersListFragment) target).serversAdapter.notifyDataSetChanged();
                return;
            default:
                ((TerminalHistory) target).loadProfileChart();
        }
    }
}
