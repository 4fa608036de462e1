/*
 * Looks up every settings row once in the constructor, then shows dialog states as they arrive.
 * bind launches a coroutine in the given scope that collects the state flow into a new
 * TradeDialogBinder; cancelling the returned Job or the scope stops it. A click on the expiration
 * row reads the state field, so the choices are offered only after a state has been stored there.
 * The static helpers map fill and expiration kinds to string resources.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import net.syronix.metatrader5.R;

/**
 * The trade dialog's order settings: fill policy, deviation, expiration and comment.
 * TradeDialogBinder (mode 3) writes each state into it; choosing another expiration goes to the
 * controller.
 */
public final class SettingsBlock {
    /** Order times are terminal times counted in UTC, so they are shown in UTC. */
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

    public final View rootView;
    public final View fillContainer;
    public final TextView fillText;
    public final View deviationContainer;
    public final TextView deviationText;
    public final View expirationContainer;
    public final TextView expirationText;
    public final View expirationDetailsContainer;
    public final TextView expirationDateText;
    public final TextView expirationTimeText;
    public final View commentContainer;
    public final TextView commentText;
    public final EditText commentInput;
    /**
     * Locale.ROOT keeps ASCII digits on every device; once the zone is UTC, epoch 0 formats as
     * 1970.01.01 and 00:00.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);
    public final TradeController controller;
    public TradeDialogState state;

    public SettingsBlock(View view, TradeController controller) {
        this.rootView = view;
        this.controller = controller;
        this.fillContainer = view.findViewById(R.id.fill_policy_row);
        this.fillText = view.findViewById(R.id.fill_policy);
        this.deviationContainer = view.findViewById(R.id.deviation_row);
        this.deviationText = view.findViewById(R.id.deviation);
        this.expirationContainer = view.findViewById(R.id.expiration_row);
        this.expirationText = view.findViewById(R.id.expiration);
        this.expirationDetailsContainer = view.findViewById(R.id.expiration_details);
        this.expirationDateText = view.findViewById(R.id.expiration_date);
        this.expirationTimeText = view.findViewById(R.id.time_expiration);
        this.commentContainer = view.findViewById(R.id.comment_row);
        this.commentText = view.findViewById(R.id.text_comment);
        this.commentInput = view.findViewById(R.id.comment);
        // Set before any formatting; without it, the device's zone would shift the shown times.
        dateFormat.setTimeZone(TIME_ZONE);
        timeFormat.setTimeZone(TIME_ZONE);
        expirationContainer.setOnClickListener(v -> chooseExpiration());
    }

    /**
     * FOK, IOC and RETURN have their own strings, and any other mode gets book-or-cancel. A null
     * mode makes the switch throw.
     */
    public static int formatFillMode(FillMode mode) {
        switch (mode) {
            case FOK:
                return R.string.fill_or_kill;
            case IOC:
                return R.string.fill_or_cancel;
            case RETURN:
                return R.string.fill_return;
            default:
                return R.string.fill_book_or_cancel;
        }
    }

    /**
     * The kinds follow BaseZeroProvider.internalGetZeroInt: 0 good till cancelled, 1 today, 2 a
     * given time, 3 a given day.
     */
    public static int formatExpiration(BaseZeroProvider expiration) {
        // Kind 5 or −1 also gets the specified-day string, since every unlisted kind falls to
        // default.
        switch (expiration.internalGetZeroInt()) {
            case 0:
                return R.string.time_flag_gtc;
            case 1:
                return R.string.time_flag_day;
            case 2:
                return R.string.time_flag_specified;
            default:
                return R.string.time_flag_specified_day;
        }
    }

    public void setCommentVisible(boolean visible) {
        // GONE frees the row's space, unlike INVISIBLE.
        commentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers the expirations the symbol allows; the chosen one goes to the controller.
     */
    private void chooseExpiration() {
        // Read once, and the click handler uses the list captured here, so a state that arrives
        // later does not shift which mode an index picks.
        TradeDialogState current = state;
        // Without a state, or with no allowed modes, a click does nothing.
        if (current == null || current.availableTimeModes.isEmpty()) {
            return;
        }
        List modes = current.availableTimeModes;
        CharSequence[] titles = new CharSequence[modes.size()];
        for (int i = 0; i < titles.length; i++) {
            // Titles are built in list order, so the dialog's index which picks the matching mode.
            titles[i] = rootView.getContext().getString(formatExpiration((BaseZeroProvider) modes.get(i)));
        }
        new AlertDialog.Builder(rootView.getContext())
                .setItems(titles, (dialog, which) -> controller.setExpiration((BaseZeroProvider) modes.get(which)))
                .show();
    }

    /**
     * Shows every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // An empty context keeps the scope's dispatcher, and DEFAULT schedules the collection at
        // once; collect returns only when the flow ends.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect(new TradeDialogBinder(this, (byte) 3), continuation));
    }
}
