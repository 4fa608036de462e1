/*
 * Shows a dialog when a trade request is requoted and turns the user's answer into a new request
 * or a rejection. While resumed, it listens on publisher channel 27 and keeps the owner only as a
 * weak context reference. An event 10004 carrying a TradeResult that passes the optional filter
 * opens a dialog with the action title and the bid/ask prices, then vibrates and plays a sound.
 * Accept resends the action at the requoted ask or bid and publishes the new ticket. Reject, or
 * the symbol's instant-execution timeout, publishes 10020 on channels 27 and 1013.
 */
package net.syronix.metatrader5.ui.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.UiHelper;
import unnamed.MainHandler2;
import unnamed.LifecycleCallbackDefaults;
import unnamed.LifecycleCallbacks;
import androidx.lifecycle.LifecycleOwner;
import unnamed.FormatUtils;
import unnamed.PublishListener;

/**
 * Handles the displaying of requote dialog
 */
public class RequoteHandler implements LifecycleCallbacks {
    /**
     * When no filter is set, every requote event is shown.
     */
    public interface RequoteFilter {
        /**
         * Checks whether a requoted request should be handled
         * @param value - request id for checking
         * @return true if accepted
         */
        boolean accept(int value);
    }

    /**
     * Created once, so the same instance can be subscribed in onResume and unsubscribed in
     * onPause.
     */
    private final PublishListener listener;
    public RequoteFilter filter;
    /**
     * Held weakly, so this field alone does not keep the owner from being collected; it is set in
     * onResume and cleared in onPause.
     */
    public WeakReference contextRef;

    /**
     * Creates a requote handler
     */
    public RequoteHandler() {
        listener = (event, request, data) -> handleEvent(event, request, data);
    }

    /**
     * Returns the context
     * @return the current context
     */
    private Context getContext() {
        // Returns null both after onPause and once the referent is collected, and callers treat
        // null as nothing to show.
        return contextRef != null ? (Context) contextRef.get() : null;
    }

    /**
     * Returns trade execution timeout in milliseconds
     */
    private int getTradeTimeout(TradeResult result) {
        // Each missing piece (terminal, action or symbol info) falls back to 5000 ms.
        TerminalSymbols symbols = Terminal.getInstance();
        if (symbols == null)
            return 5000;
        TradeAction action = result.action;
        if (action == null)
            return 5000;
        SymbolInfo info = symbols.symbolsInfo(action.symbol);
        if (info == null)
            return 5000;
        // Seconds to milliseconds: a timeout of 7 gives 7000 ms, and 0 posts the timeout with no
        // delay.
        return info.tradeInstantTimeout * 1000;
    }

    /**
     * Handles the event
     */
    private void handleEvent(int event, int request, Object data) {
        Context context = getContext();
        // Only event 10004 opens a dialog; other channel-27 events, and any event while paused,
        // are ignored.
        if (context == null || event != 10004)
            return;
        if (!(data instanceof TradeResult))
            return;
        if (filter == null || filter.accept(request))
            showRequoteDialog(context, (TradeResult) data, request);
    }

    /**
     * Handles negative button click
     */
    private void onRejectClicked(TradeResult result, int request, DialogInterface dialog, int id) {
        // A button click also closes the AlertDialog, so the timeout that fires later finds it no
        // longer showing and publishes nothing more.
        publishReject(result, request);
    }

    /**
     * Handles positive button click
     */
    private void onAcceptClicked(TradeResult result, int request, DialogInterface dialog, int id) {
        resendRequote(result, request);
    }

    /**
     * Handles dialog timeout
     */
    private void onTimeout(AlertDialog dialog, TradeResult result, int request) {
        // Any exception from dismissing or publishing is swallowed, so the delayed callback never
        // throws on the main handler.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                publishReject(result, request);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends new request with adjusted price
     */
    private void resendRequote(TradeResult result, int request) {
        TerminalTrade trade = Terminal.getInstance();
        if (trade == null || result == null)
            return;
        // The original action object is reused and changed in place; only its price is replaced.
        TradeAction action = result.action;
        // Type 0 takes the ask and type 1 the bid; for example, with bid 1.1010 and ask 1.1012 a
        // type 0 action is resent at 1.1012. Any other type sends nothing.
        switch (action.type) {
            case 0:
                action.price = result.ask;
                break;
            case 1:
                action.price = result.bid;
                break;
            default:
                return;
        }
        int ticket = trade.tradeRequestSend(action);
        // A positive ticket is published with the original request id, so listeners can link the
        // new ticket to the requoted request; otherwise the failure is only logged.
        if (ticket > 0)
            Publisher.publish(27, 1000000, request, ticket);
        else
            Journal.debug("Requote error");
    }

    /**
     * Notifies about rejected request
     */
    private void publishReject(TradeResult result, int request) {
        // The same rejection, with the TradeResult, goes out on two channels.
        Publisher.publish(27, 10020, request, result);
        Publisher.publish(1013, 10020, request, result);
    }

    /**
     * Shows new dialog
     */
    private void showRequoteDialog(Context context, TradeResult result, int request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.request_requoted);
        int digits = result.digits;
        // Both prices are formatted with the result's digits and joined by a slash, bid first.
        String prices = FormatUtils.formatFixed(digits, result.bid) + "/" + FormatUtils.formatFixed(digits, result.ask);
        View view = View.inflate(context, R.layout.dialog_requote, null);

        TextView textView = (TextView) view.findViewById(R.id.title);
        // The null checks let the dialog work with a layout that lacks either text view.
        if (textView != null)
            textView.setText(result.action.getTitle());

        textView = (TextView) view.findViewById(R.id.prices);
        if (textView != null)
            textView.setText(prices);

        builder.setView(view);
        builder.setNegativeButton(R.string.reject, (d, id) -> onRejectClicked(result, request, d, id));
        builder.setPositiveButton(R.string.accept, (d, id) -> onAcceptClicked(result, request, d, id));

        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        showDialog(dialog);
        // The timeout is counted from when the dialog is shown.
        scheduleTimeout(result, dialog, request);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Setting 0 never vibrates, 1 vibrates only when the ringer is in vibrate mode, and 2
        // always vibrates; unknown values act as 0.
        int setting = Settings.getInt("GCM.Vibration", 2);
        boolean vibrate;
        switch (setting) {
            case 0:
            default:
                vibrate = false;
                break;
            case 1:
                vibrate = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
                break;
            case 2:
                vibrate = true;
                break;
        }
        if (vibrate) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern is no wait, 100 ms on, 100 ms off, 100 ms on; -1 plays it once without
            // repeating.
            v.vibrate(new long[] {0, 100, 100, 100}, -1);
        }
        UiHelper.playSound(2, context);
    }

    /**
     * Rejects the request when the trade execution timeout expires
     */
    private void scheduleTimeout(TradeResult result, AlertDialog dialog, int request) {
        int duration = getTradeTimeout(result);
        // The posted callback keeps the dialog and result alive until it runs, even if the handler
        // is paused in the meantime.
        MainHandler2.getInstance().handler.postDelayed(() -> onTimeout(dialog, result, request), duration);
    }

    /**
     * Shows new requote dialog on target context
     */
    private void showDialog(AlertDialog dialog) {
        // The context is read again here, so a dialog built just before a pause is not shown,
        // while its timeout is still scheduled.
        Context context = getContext();
        if (context != null) {
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner context) {
        LifecycleCallbackDefaults.onDestroy(this, context);
    }

    @Override
    public void onPause(LifecycleOwner context) {
        // Unsubscribing and clearing the context together stop all dialogs until the next
        // onResume.
        Publisher.unsubscribe(27, listener);
        contextRef = null;
    }

    @Override
    public void onResume(LifecycleOwner context) {
        // The context is set only when the owner is itself a Context, but the subscription is made
        // in every case.
        if (context instanceof Context)
            contextRef = new WeakReference<>((Context) context);
        Publisher.subscribe(27, listener);
    }

    @Override
    public void onStart(LifecycleOwner context) {
        LifecycleCallbackDefaults.onStart(this, context);
    }

    @Override
    public void onStop(LifecycleOwner context) {
        LifecycleCallbackDefaults.onStop(this, context);
    }

    public void setFilter(RequoteFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onCreate(LifecycleOwner context) {
        LifecycleCallbackDefaults.onCreate(this, context);
    }
}
