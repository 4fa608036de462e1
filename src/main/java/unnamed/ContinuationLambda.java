/*
 * One Function1 serves many callbacks. The id byte picks which case invoke runs, and first and
 * second hold the two values that case captured, cast to whatever that case expects. Depending on
 * the case, it clears a finished job from a session manager, toggles chart settings when a row is
 * tapped, swaps the wallet in a payment request, finishes or redraws a swipe action, applies a
 * chosen locale, or delivers a loaded bitmap to an image holder. Most paths return Unit.INSTANCE.
 * Any throwable, including a failed cast, is rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartSettingsFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.payments.Wallet;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class ContinuationLambda implements Function1 {
    /**
     * Fixed at construction; it decides the meaning of first, second and the invoke argument.
     */
    public final byte id;
    public final Object second;
    public final Object first;

    /**
     * The first argument goes to first and the second to second, even though the fields are
     * declared in the opposite order.
     */
    public ContinuationLambda(Object obj, Object obj2, byte b) {
        this.id = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // The ids below have their own cases. Any other value falls into the default branch.
            switch (this.id) {
                case 0: {
                    TerminalSessionManager manager = (TerminalSessionManager) this.first;
                    Job job = (Job) this.second;
                    // The throwable from job completion (null on normal completion) is not used;
                    // only job identity matters.
                    Throwable th = (Throwable) obj;
                    // Clears currentJob only if it still holds the job that just finished. If a
                    // newer job was assigned in the meantime, it is left in place.
                    if (manager.getCurrentJob() == job) {
                        // The comparison is by reference, so an equal but different job object
                        // does not clear the field.
                        manager.setCurrentJob(null);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    ChartSettingsFragment fragment = (ChartSettingsFragment) this.first;
                    ItemsAdapter adapter = (MultiTypeListAdapter) this.second;
                    RecordSetting settings = (RecordSetting) obj;
                    // The result is Unit whether or not the terminal or the item exists.
                    Unit unit = Unit.INSTANCE;
                    Terminal terminal = Terminal.getInstance();
                    if (terminal != null) {
                        // The row id is the item's index among the entries. If none is found,
                        // nothing is toggled or refreshed.
                        BaseSettingsItem item = (BaseSettingsItem) CollectionUtils.getOrNull(settings.id, BaseSettingsItem.entries);
                        if (item != null) {
                            if (item instanceof CandleStyleSettingsItem) {
                                // Opens the candle-style dialog; the callback handles the choice,
                                // so nothing is toggled here.
                                ChartCandleStyleDialog.showCandleStyleDialog(fragment.requireContext(), new ChartModeCallback(fragment, terminal, (byte) 8));
                            } else if (item instanceof OhlcSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                // Reads the current value for the selected chart and writes its
                                // negation, so a true OHLC flag becomes false, and tapping again
                                // restores it.
                                terminal.historyChartOHLC(selected, !terminal.historyChartOHLC(selected));
                                // Publishes 1003 after this setting change. The separator,
                                // ask-line, last-line and notifications toggles below change their
                                // value without publishing.
                                Publisher.publish(1003);
                            } else if (item instanceof DataWindowSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                terminal.historyChartDataWindow(selected, !terminal.historyChartDataWindow(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof ShowVolumesOption) {
                                Context context = fragment.requireContext();
                                int selected = Chart.getSelectedChart();
                                ChoiceDialogBuilder dialogBuilder = new ChoiceDialogBuilder(context);
                                dialogBuilder.setTitle(R.string.chart_show_volumes);
                                // The chart's current volume mode is preselected, and
                                // VolumesListener applies whatever the user picks.
                                dialogBuilder.setSingleChoiceItems(R.array.chart_volumes, terminal.historyChartVolumes(selected), new VolumesListener(terminal, selected, fragment));
                                dialogBuilder.setNegativeButton(R.string.cancel, null);
                                dialogBuilder.show();
                            } else if (item instanceof ShowPositionsSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                ChartSettings.setShowPositions(selected, !ChartSettings.getShowPositions(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof ShowOrdersSetting) {
                                int selected = Chart.getSelectedChart();
                                ChartSettings.setShowOrders(selected, !ChartSettings.getShowOrders(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof ShowTradeHistorySetting) {
                                // Starts a coroutine in the fragment view model's scope instead of
                                // toggling a value here.
                                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope((Listener) fragment.viewModel$delegate.getValue()), null, null, new ActionContinuation2(2, null, (byte) 1), 3);
                            } else if (item instanceof ShowGridSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                ChartSettings.setShowGrid(selected, !ChartSettings.getShowGrid(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof ShowProfitSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                ChartSettings.setShowProfit(selected, !ChartSettings.getShowProfit(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof ShowSltpSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                ChartSettings.setShowSLTP(selected, !ChartSettings.getShowSLTP(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof ChartSeparatorsPreference) {
                                int selected = Chart.getSelectedChart();
                                terminal.historyChartSeparator(selected, !terminal.historyChartSeparator(selected));
                            } else if (item instanceof AskLineAction) {
                                int selected = Chart.getSelectedChart();
                                terminal.historyChartAskLine(selected, !terminal.historyChartAskLine(selected));
                            } else if (item instanceof LastLineSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                terminal.historyChartLastLine(selected, !terminal.historyChartLastLine(selected));
                            } else if (item instanceof NotificationsSettingsItem) {
                                // An unstored value counts as true, so the first tap stores false.
                                // The reversed-panel key below defaults to false, so its first tap
                                // stores true.
                                Settings.putBoolean("Trade.Chart.Notifications", !Settings.getBoolean("Trade.Chart.Notifications", true));
                            } else if (item instanceof ReversedPanelSettingsItem) {
                                Settings.putBoolean("Trade.One.Click.Panel.Reversed", !Settings.getBoolean("Trade.One.Click.Panel.Reversed", false));
                                // The chart is re-navigated only when DisplayUtils2.densityChecked
                                // is set; otherwise only the stored flag changes.
                                if (DisplayUtils2.densityChecked) {
                                    ((FragmentRouter) fragment.viewModelFactory).navigate(R.id.content_right, R.id.nav_chart, null, null);
                                }
                            } else if (item instanceof CountdownSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                ChartSettings.setShowCountdown(selected, !ChartSettings.getShowCountdown(selected));
                                Publisher.publish(1003);
                            } else if (item instanceof FixedScaleSettingsItem) {
                                int selected = Chart.getSelectedChart();
                                Chart.setFixedScale(selected, !Chart.isFixedScale(selected));
                                Publisher.publish(1003);
                            } else {
                                // An unrecognised item type is logged, and the method returns
                                // null, skipping the list rebuild below.
                                if (!(item instanceof ChartColorSettingsItem)) {
                                    Logger3.log();
                                    return null;
                                }
                                NavControllerLocator.findNavController(fragment).navigate(R.id.nav_chart_color_settings, null, null);
                            }
                            // Rebuilds every row from current terminal state so that the toggled
                            // value shows. For dialog items, this runs as soon as the dialog
                            // opens, before any choice is made.
                            adapter.setItems(fragment.buildSettingsItems(terminal));
                        }
                    }
                    return unit;
                }
                case 13: {
                    PaymentMethodFragment fragment = (PaymentMethodFragment) this.first;
                    AccountState request = (AccountState) this.second;
                    Wallet wallet = (Wallet) obj;
                    PaymentController viewModel = fragment.getViewModel();
                    // Only the wallet changes. Amount and currency carry over, copied after
                    // construction.
                    AccountState updated = new AccountState(wallet, null, request.deposit);
                    updated.amount = request.amount;
                    updated.currency = request.currency;
                    viewModel.updateRequest(updated);
                    return Unit.INSTANCE;
                }
                case 15: {
                    SwipeActionHelper helper = (SwipeActionHelper) this.first;
                    View view2 = (View) this.second;
                    boolean booleanValue = (Boolean) obj;
                    // A callback for another view, or one arriving after the swipe state has left
                    // REMOVING, is ignored.
                    if (helper.swipedView == view2 && helper.swipeState == ViewState.REMOVING) {
                        // True schedules the settle step 1000 ms later. False expands the item back
                        // immediately.
                        if (booleanValue) {
                            View recyclerView = helper.recyclerView;
                            // With no RecyclerView attached, nothing is scheduled and the item
                            // stays as it is.
                            if (recyclerView != null) {
                                recyclerView.postDelayed(helper.settleRunnable, 1000L);
                            }
                        } else {
                            helper.expandItem();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    SwipeActionHelper helper = (SwipeActionHelper) this.first;
                    View recyclerView2 = (RecyclerView) this.second;
                    // Stores the new reveal fraction, then invalidates so that the next draw uses
                    // it; a null value would fail on unboxing.
                    helper.revealFraction = (Float) obj;
                    recyclerView2.invalidate();
                    return Unit.INSTANCE;
                }
                case 18: {
                    Job pendingJob = (Job) this.first;
                    SettingsFragment fragment = (SettingsFragment) this.second;
                    LocaleInfo localeInfo = (LocaleInfo) obj;
                    Unit unit5 = Unit.INSTANCE;
                    // A null selection leaves the pending job running and enqueues nothing.
                    if (localeInfo != null) {
                        // The earlier job is cancelled before the new request is queued, so the
                        // two do not overlap.
                        pendingJob.cancel(null);
                        SettingsViewModel handler = fragment.getViewModel();
                        Locale locale = localeInfo.locale;
                        // The locale is passed as its string form, or as null when the info has no
                        // locale.
                        String locale2 = locale != null ? locale.toString() : null;
                        UseCaseRequestCoroutine request = new UseCaseRequestCoroutine(handler, locale2, null, (byte) 4);
                        handler.tasks.enqueue(request);
                    }
                    return unit5;
                }
                case 21: {
                    WeakReference reference = (WeakReference) this.first;
                    Object key = this.second;
                    Bitmap bitmap = (Bitmap) obj;
                    // Through the weak reference, a holder that has been garbage-collected is
                    // simply skipped.
                    ImageHolder imageHolder = (ImageHolder) reference.get();
                    // The key is compared by reference, so a holder reused for another request
                    // does not receive this bitmap.
                    if (imageHolder != null && imageHolder.requestKey == key) {
                        imageHolder.pending = false;
                        imageHolder.imageView.setImageBitmap(bitmap);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Any id without its own case does nothing and returns Unit.
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable itself, not wrapped in another exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable passes through as is. The method
        // never returns, and its return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
