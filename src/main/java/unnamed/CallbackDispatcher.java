/*
 * Dispatches event callbacks, given as data, code and id, to one of twenty-two branches chosen by
 * the kind byte supplied with the target object at construction. Each branch casts target to the
 * class it expects, so a kind paired with the wrong target fails with a ClassCastException. Most
 * branches launch a coroutine, refresh a fragment or view model, or pass the code on. Two trade
 * watchers read the latest trade result and map an order's state to a result code. The requote
 * branch builds a prompt with accept and reject choices, a timeout, vibration and a sound.
 */
package unnamed;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment;
import net.syronix.metatrader5.ui.books.BooksFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorsFragment;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.metatrader5.ui.mail.MailFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsFragment;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;
import net.syronix.metatrader5.ui.otp.OTPBindFragment;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.metatrader5.ui.trade.RequoteHandler;
import net.syronix.tools.Settings;

public final class CallbackDispatcher implements EventListener {
    /**
     * Kinds 0 to 20 have their own cases; any other value treats target as an EventRelay.
     */
    public final byte kind;
    /**
     * Object the selected branch casts and acts on; its class depends on kind.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // unnamed.EventListener
    public final void onEvent(Object data, int code, int id) {
        // Most branches ignore the arguments. Code is read by kinds 2, 12 and 18 and by the
        // default branch, data by kinds 13 and 18, and id only by kind 18.
        switch (this.kind) {
            case 0:
                SessionViewModel sessionViewModel = (SessionViewModel) this.target;
                // Every event launches a new ChartCollector coroutine in the scope obtained for
                // the session view model.
                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(sessionViewModel), null, null, new ChartCollector(sessionViewModel, null, (byte) 0), 3);
                return;
            case 1:
                AddAccountViewModel addAccountViewModel = (AddAccountViewModel) this.target;
                int resultCode = AccountRegistration.getInstance().progress;
                // Only a non-zero progress is reported. compareAndSet with null as the expected
                // value stores the event only when none is pending, so a later code does not
                // replace an earlier one.
                if (resultCode != 0) {
                    addAccountViewModel.events.compareAndSet(null, new ResultCodeEvent(resultCode));
                    return;
                }
                return;
            case 2:
                BookSubscription notification2 = (BookSubscription) this.target;
                // Only events whose code equals the subscription's eventCode are handled.
                if (notification2.eventCode == code) {
                    BooksFragment booksFragment = (BooksFragment) ((MultiTypeHolder) notification2.holder).value;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Redraws are spaced at least 100 ms apart. With lastUpdateTime 1000 and now
                    // 1150, the due time 1100 has passed and the redraw runs at once on the UI
                    // thread. With now 1040, a redraw is posted 60 ms later instead.
                    long nextUpdateTime = booksFragment.lastUpdateTime + 100;
                    if (nextUpdateTime <= currentTimeMillis) {
                        BooksRunnable booksRunnable = new BooksRunnable(booksFragment, (byte) 0);
                        Activity activity = booksFragment.getActivity();
                        // Without an activity, the immediate redraw is skipped.
                        if (activity != null) {
                            activity.runOnUiThread(booksRunnable);
                            return;
                        }
                        return;
                    }
                    // updateScheduled is set here and not cleared in this method, so later events
                    // inside the window post nothing more until it is cleared.
                    if (booksFragment.updateScheduled) {
                        return;
                    }
                    booksFragment.updateScheduled = true;
                    booksFragment.handler.postDelayed(new BooksRunnable(booksFragment, (byte) 1), nextUpdateTime - currentTimeMillis);
                    return;
                }
                return;
            case 3:
                ((BrokerSearchController) this.target).launchRefresh();
                return;
            case 4:
                CertificatesFragment certificatesFragment = (CertificatesFragment) this.target;
                // The static updater receives the fragment's list, its certificate data and its
                // adapter together.
                CertificatesFragment.updateCertificates(certificatesFragment.certificatesList, certificatesFragment.certificates, certificatesFragment.certificatesAdapter);
                return;
            case 5:
                ((HistoryFragment) this.target).refresh();
                return;
            case 6:
                ((IndicatorsFragment) this.target).updateIndicators(Terminal.getInstance());
                return;
            case 7:
                LoginFragment loginFragment = (LoginFragment) this.target;
                // The server is looked up by the stored name and the result of find is passed
                // directly to showServer.
                loginFragment.showServer(ServersBase.find(loginFragment.serverName));
                return;
            case 8:
                MailboxViewModel mailViewModel = ((MailFragment) this.target).getMailViewModel();
                // The mail view model is fetched from the fragment, and a CoroutineTask of kind 13
                // is launched in its scope.
                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(mailViewModel), null, null, new CoroutineTask(mailViewModel, null, (byte) 13), 3);
                return;
            case 9:
                ((MailboxViewModel) this.target).launchRefresh();
                return;
            case 10:
                NetworkManager networkManager = (NetworkManager) this.target;
                CoroutineBuilders.launch(networkManager.getScope(), null, null, new NetworkUpdateContinuation(networkManager, null, (byte) 0), 3);
                return;
            case 11:
                NewsFragment newsFragment = (NewsFragment) this.target;
                TerminalNews news = Terminal.getInstance();
                // A null terminal instance or a negative newsPosition means nothing is shown.
                if (news != null) {
                    int position = newsFragment.newsPosition;
                    if (position >= 0) {
                        NewsMessage message = news.newsGetByPosition(position);
                        // A missing message at that position is skipped; otherwise its body text
                        // is fetched by the message id and shown with it.
                        if (message != null) {
                            newsFragment.showNews(message, news.newsBodyGetText(message.id));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                OTPBindFragment otpBindFragment = (OTPBindFragment) this.target;
                // Only code 2 makes the certification box visible; other codes leave its
                // visibility unchanged.
                if (code == 2) {
                    View box = otpBindFragment.certificationBox;
                    if (box != null) {
                        box.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 13:
                ObjectInfoFragment objectInfoFragment = (ObjectInfoFragment) this.target;
                // The screen closes only when data equals the shown objectName; null data or a
                // different name is ignored.
                if (data == null || !data.equals(objectInfoFragment.objectName)) {
                    return;
                }
                // objectInfo is cleared before the router closes the fragment.
                objectInfoFragment.objectInfo = null;
                ((FragmentRouter) objectInfoFragment.router).close(objectInfoFragment);
                return;
            case 14:
                ((OrderFragment) this.target).updateButtonStates();
                return;
            case 15:
                PendingTradeWatcher pendingTradeWatcher = (PendingTradeWatcher) this.target;
                TerminalTrade tradeInstance = Terminal.getInstance();
                if (tradeInstance != null) {
                    // The result for requestId is re-read on each event; when the terminal has
                    // none, the watcher keeps its previous result.
                    TradeResult lastResult = tradeInstance.tradeResultGet(pendingTradeWatcher.requestId);
                    if (lastResult != null) {
                        pendingTradeWatcher.result = lastResult;
                    }
                    TradeResult tradeResult = pendingTradeWatcher.result;
                    if (tradeResult == null) {
                        return;
                    }
                    long orderTicket = tradeResult.order;
                    if (orderTicket == 0) {
                        return;
                    }
                    // Order checks run only for a result with a non-zero order ticket and retcode
                    // 10008; anything else waits for a later event.
                    if (tradeResult.retcode == 10008) {
                        TradeOrder tradeOrderGet = tradeInstance.tradeOrderGet(orderTicket);
                        if (tradeOrderGet == null) {
                            // An order that is no longer open is looked up in history. Its state
                            // maps to a code: state 2 gives 10007 when initial and current volume
                            // are equal and 11001 otherwise, states 3 and 4 give 10008, state 5
                            // gives 10006, and any other state gives 0. For example, state 2 with
                            // volumes 1.0 and 0.4 finishes with 11001, while a 0 finishes nothing.
                            TradeOrder tradeHistoryOrder = tradeInstance.tradeHistoryOrder(pendingTradeWatcher.result.order);
                            if (tradeHistoryOrder != null) {
                                int historyState = tradeHistoryOrder.state;
                                int historyRetcode = historyState != 2 ? historyState != 3 ? historyState != 4 ? historyState != 5 ? 0 : 10006 : 10008 : 10008 : tradeHistoryOrder.volumeInitial == tradeHistoryOrder.volumeCurrent ? 10007 : 11001;
                                if (historyRetcode > 0) {
                                    pendingTradeWatcher.finish(true, historyRetcode, pendingTradeWatcher.result);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        int orderState = tradeOrderGet.state;
                        // For an open order, states 3 and 4 map to 10008, and state 1 and every
                        // other state map to 0.
                        int orderRetcode = orderState != 1 ? orderState != 3 ? orderState != 4 ? 0 : 10008 : 10008 : 0;
                        if (orderRetcode > 0) {
                            pendingTradeWatcher.finish(true, orderRetcode, pendingTradeWatcher.result);
                            return;
                        }
                        // Of the states that mapped to 0, only state 1 reaches the retry logic;
                        // the rest wait for the next event.
                        if (orderState != 1) {
                            return;
                        }
                        // the first time the order is still pending, check again shortly
                        if (!pendingTradeWatcher.retried) {
                            pendingTradeWatcher.retried = true;
                            pendingTradeWatcher.handler.postDelayed(new TaskRunner(pendingTradeWatcher, (byte) 15), 150L);
                            return;
                        } else {
                            // The second time state 1 is seen, the watcher finishes with 10008, so
                            // a pending order is rechecked at most once, 150 ms after the first
                            // check.
                            pendingTradeWatcher.finish(true, 10008, pendingTradeWatcher.result);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 16:
                // Runs the same checks as kind 15 on a TradeOrderWatcher, except that state 1
                // reposts the 150 ms check every time with no retried flag.
                TradeOrderWatcher tradeOrderWatcher = (TradeOrderWatcher) this.target;
                TerminalTrade trade = Terminal.getInstance();
                if (trade != null) {
                    TradeResult latestResult = trade.tradeResultGet(tradeOrderWatcher.requestId);
                    if (latestResult != null) {
                        tradeOrderWatcher.result = latestResult;
                    }
                    TradeResult watchedResult = tradeOrderWatcher.result;
                    if (watchedResult == null) {
                        return;
                    }
                    long watchedTicket = watchedResult.order;
                    if (watchedTicket == 0) {
                        return;
                    }
                    if (watchedResult.retcode == 10008) {
                        TradeOrder tradeOrderGet2 = trade.tradeOrderGet(watchedTicket);
                        if (tradeOrderGet2 == null) {
                            TradeOrder tradeHistoryOrder2 = trade.tradeHistoryOrder(tradeOrderWatcher.result.order);
                            if (tradeHistoryOrder2 != null) {
                                int archivedState = tradeHistoryOrder2.state;
                                int archivedRetcode = archivedState != 2 ? archivedState != 3 ? archivedState != 4 ? archivedState != 5 ? 0 : 10006 : 10008 : 10008 : tradeHistoryOrder2.volumeInitial == tradeHistoryOrder2.volumeCurrent ? 10007 : 11001;
                                if (archivedRetcode > 0) {
                                    tradeOrderWatcher.finish(true, archivedRetcode, tradeOrderWatcher.result);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        int watchedState = tradeOrderGet2.state;
                        int watchedRetcode = watchedState != 1 ? watchedState != 3 ? watchedState != 4 ? 0 : 10008 : 10008 : 0;
                        if (watchedRetcode > 0) {
                            tradeOrderWatcher.finish(true, watchedRetcode, tradeOrderWatcher.result);
                            return;
                        } else if (watchedState == 1) {
                            // There is no limit on repeats, so polling continues while the order
                            // stays in state 1.
                            tradeOrderWatcher.handler.postDelayed(new TaskRunner(tradeOrderWatcher, (byte) 16), 150L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ReportViewModel reportViewModel = (ReportViewModel) this.target;
                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(reportViewModel), null, null, new ReportCoroutine(reportViewModel, null, (byte) 0), 3);
                return;
            case 18:
                RequoteHandler themeSource = (RequoteHandler) this.target;
                Reference reference = themeSource.contextRef;
                Context context = reference != null ? (Context) reference.get() : null;
                // Acts only while contextRef still yields a context, the code is 10004 and data is
                // a TradeResult.
                if (context != null && code == 10004) {
                    if (data instanceof TradeResult) {
                        RequoteHandler.RequoteFilter indexFilter = themeSource.filter;
                        // A null filter accepts every id; otherwise the filter decides by the
                        // event id.
                        if (indexFilter == null || indexFilter.accept(id)) {
                            final TradeResult requoteResult = (TradeResult) data;
                            sr2 materialAlertDialogBuilder = new sr2(context);
                            materialAlertDialogBuilder.w(R.string.request_requoted);
                            // Bid and ask are each formatted with the result's digits and joined
                            // with a slash.
                            String prices = FormatUtils.formatFixed(requoteResult.digits, requoteResult.bid) + "/" + FormatUtils.formatFixed(requoteResult.digits, requoteResult.ask);
                            View dialogView = View.inflate(context, R.layout.dialog_requote, null);
                            TextView titleView = (TextView) dialogView.findViewById(R.id.title);
                            // The title and prices views are filled only if the inflated layout
                            // contains them.
                            if (titleView != null) {
                                titleView.setText(requoteResult.action.getTitle());
                            }
                            TextView pricesView = (TextView) dialogView.findViewById(R.id.prices);
                            if (pricesView != null) {
                                pricesView.setText(prices);
                            }
                            materialAlertDialogBuilder.x(dialogView);
                            // Reject and accept each get a TradeResultClickListener with the same
                            // result and id, kind 0 for reject and 1 for accept.
                            materialAlertDialogBuilder.q(R.string.reject, new TradeResultClickListener(themeSource, requoteResult, id, (byte) 0));
                            materialAlertDialogBuilder.t(R.string.accept, new TradeResultClickListener(themeSource, requoteResult, id, (byte) 1));
                            final AlertDialog stopsListener = materialAlertDialogBuilder.b();
                            // Turning off cancel-on-outside-touch keeps a tap outside the prompt
                            // from dismissing it.
                            stopsListener.setCanceledOnTouchOutside(false);
                            Reference reference2 = themeSource.contextRef;
                            // The context is read again right before showing. Any exception from
                            // show is caught and ignored, and the rest of the handler still runs.
                            Context currentContext = reference2 != null ? (Context) reference2.get() : null;
                            if (currentContext != null) {
                                try {
                                    stopsListener.show();
                                } catch (Exception ignored) {
                                }
                            }
                            TerminalSymbols symbols = Terminal.getInstance();
                            TradeAction tradeAction = requoteResult.action;
                            SymbolInfo symbolsInfo = (symbols == null || tradeAction == null) ? null : symbols.symbolsInfo(tradeAction.symbol);
                            // The timeout is the symbol's tradeInstantTimeout times 1000, so 8
                            // gives 8000 ms. With no terminal, action or symbol info it is 5000
                            // ms. The RequoteTimeout is posted even when the prompt was not shown.
                            int timeout = symbolsInfo == null ? 5000 : symbolsInfo.tradeInstantTimeout * 1000;
                            MainHandler2.getInstance().handler.postDelayed(new RequoteTimeout(themeSource, stopsListener, requoteResult, id), timeout);
                            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                            // The GCM.Vibration setting defaults to 2. Value 2 always vibrates,
                            // value 1 vibrates only when the ringer mode is 1
                            // (AudioManager.RINGER_MODE_VIBRATE), and any other value never
                            // vibrates.
                            int vibrationMode = Settings.getInt("GCM.Vibration", 2);
                            if (vibrationMode != 1 ? vibrationMode == 2 : audioManager.getRingerMode() == 1) {
                                DurationFactory.vibrate(context, new long[]{0, 100, 100, 100});
                            }
                            // The sound plays whether or not the device vibrated.
                            UiHelper.playSound(2, context);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ((SettingsViewModel) this.target).reload();
                return;
            case 20:
                ((Importer) this.target).updates.tryEmit(Unit.INSTANCE);
                return;
            default:
                ((EventRelay) this.target).receiver.onCode(code);
                return;
        }
    }
}
