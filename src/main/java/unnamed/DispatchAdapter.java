/*
 * Routes several unrelated UI callbacks through one object: each instance holds a target and a
 * kind byte, and the callback casts the target to the type that kind implies. onSelected handles
 * EULA link taps (kind 3), trade-history sort choices (kind 7) and item-menu picks (other kinds),
 * and onValueChanged forwards a long to a handler (kind 2) or updates a request descriptor. The
 * report-period, password-result, volume-label and index-filter callbacks ignore kind and cast
 * target directly. An instance therefore works only with the callbacks that match its target's
 * type; the others throw ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ComponentActivity;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.internal.CheckableImageButton;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.ui.accounts.fragments.EULAFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.history.HistoryCalendarDatePicker;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.tools.Settings;
import androidx.lifecycle.LifecycleKt;

public final class DispatchAdapter implements AccountLinkListener, Cancelable, ValueLabelFormatter, IndexFilter {
    /**
     * Selects which branch of onSelected and onValueChanged runs; it is fixed at construction.
     */
    public final byte kind;
    public final Object target;

    public DispatchAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSelected(Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 3:
                EULAFragment fragment = (EULAFragment) obj2;
                String href = (String) obj;
                // Only the two link ids act; any other href is ignored.
                if (href.equals("link-eula")) {
                    fragment.urlOpener.openWebsite(fragment.requireContext(), "https://www.vendor.example/licenses/mobile/mt5", true);
                    return;
                } else {
                    if (href.equals("link-policy")) {
                        ModifyPositionUseCase localeSource = fragment.localeSource;
                        Context context = fragment.requireContext();
                        Locale locale = ModifyPositionUseCase.localeOf(context);
                        // A null locale leaves the language null, which selects the English page;
                        // both "zh" and "cn" map to the "cn" path.
                        String language = locale != null ? locale.getLanguage() : null;
                        // Policy pages exist only in Chinese, Russian and English
                        String languageCode;
                        if ("zh".equals(language) || "cn".equals(language)) {
                            languageCode = "cn";
                        } else if ("ru".equals(language)) {
                            languageCode = "ru";
                        } else {
                            languageCode = "en";
                        }
                        String policyUrl = "https://www.vendor.example/" + languageCode + "/legal/policies";
                        fragment.urlOpener.openWebsite(fragment.requireContext(), policyUrl, true);
                        return;
                    }
                    return;
                }
            case 7:
                TradeSortDialog sortDialog = (TradeSortDialog) obj2;
                SortColumnItem item = (SortColumnItem) obj;
                TerminalTrade terminal = sortDialog.terminal;
                boolean direction = terminal.tradeHistorySortDirection(sortDialog.sortIndex);
                int currentMode = terminal.tradeHistorySortMode(sortDialog.sortIndex);
                byte selectedMode = (byte) item.sortType;
                // Choosing the active mode again flips the direction
                boolean ascending = (currentMode == selectedMode) ^ direction;
                // E.g. with a stored direction of true, picking the current mode again sorts with
                // false, while picking a different mode keeps true.
                terminal.tradeHistorySort(sortDialog.sortIndex, selectedMode, ascending);
                int sortIndex = sortDialog.sortIndex;
                // sortIndex 0, 1, 2 and 3 save under the positions, orders, deals and trade keys;
                // any other index updates the terminal but saves nothing.
                if (sortIndex != 0) {
                    if (sortIndex != 1) {
                        if (sortIndex != 2) {
                            if (sortIndex == 3) {
                                Settings.putInt("Trade.SortMode", selectedMode);
                                Settings.putBoolean("Trade.SortDirection", ascending);
                            }
                        } else {
                            Settings.putInt("History.Sort.Deals", selectedMode);
                            Settings.putBoolean("History.Sort.Deals.Direction", ascending);
                        }
                    } else {
                        Settings.putInt("History.Sort.Orders", selectedMode);
                        Settings.putBoolean("History.Sort.Orders.Direction", ascending);
                    }
                } else {
                    Settings.putInt("History.Sort.Positions", selectedMode);
                    Settings.putBoolean("History.Sort.Positions.Direction", ascending);
                }
                // The actions callback, if set, runs only after the sort is applied and saved.
                HistoryActions sortAdapter = sortDialog.actions;
                if (sortAdapter != null) {
                    sortAdapter.onItemsSelected();
                    return;
                }
                return;
            default:
                ItemMenuPopup popup = (ItemMenuPopup) obj2;
                ItemPayload payload = (ItemPayload) obj;
                // The popup's own listener gets the payload before the popup closes; dismiss is
                // skipped when the popup is no longer showing.
                AccountLinkListener listener = popup.menuListener;
                if (listener != null) {
                    listener.onSelected(payload);
                }
                if (popup.isShowing()) {
                    popup.dismiss();
                    return;
                }
                return;
        }
    }

    public void onValueChanged(long value) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 2:
                ((LongHandler) obj).handle(value);
                return;
            default:
                RequestDescriptor descriptor = (RequestDescriptor) obj;
                // A zero value is ignored entirely, and neither the payload nor the request source
                // is touched.
                if (value != 0) {
                    Object payload = descriptor.value;
                    PointValue point = payload instanceof PointValue ? (PointValue) payload : null;
                    // A PointValue payload takes the value directly. Any other payload goes
                    // through descriptor.onValueChanged.
                    if (point != null) {
                        point.time = value;
                    } else {
                        descriptor.onValueChanged(value);
                    }
                    // The request source gets the value on both paths.
                    RequestSource requestSource = descriptor.requestSource;
                    if (requestSource != null) {
                        requestSource.onUpdate(value);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onItemSelected(int i) {
        ReportsFragment fragment = (ReportsFragment) this.target;
        int periodType = PeriodAdapter.periodTypeOf(i);
        if (periodType == 4) {
            // Custom period: let the user pick the range
            PeriodAdapter periodState = fragment.periodState;
            // If periodState or its bounds are missing, choosing the custom period does nothing.
            if (periodState != null) {
                PeriodBounds bounds = periodState.bounds;
                if (bounds != null) {
                    long end = bounds.to;
                    // A non-positive bound counts as unset: the end defaults to the end of today
                    // and the start to startOfPeriod(end, 0).
                    if (end <= 0L) {
                        end = TimeUtils.endOfToday();
                    }
                    long start = bounds.from;
                    MaterialDatePicker picker = HistoryCalendarDatePicker.createPicker(
                            start <= 0L ? TimeUtils.startOfPeriod(end, 0) : start, end);
                    // The picked range runs from the start of its first day to the end of its
                    // last day.
                    picker.addOnPositiveButtonClickListener(selection -> {
                        androidx.core.util.Pair range = (androidx.core.util.Pair) selection;
                        // 86400000 ms is one day, so a second value at a day's midnight becomes
                        // the last millisecond of that day.
                        fragment.setPeriod(4, (Long) range.first, (Long) range.second + 86400000L - 1L);
                    });
                    ((FragmentRouter) fragment.viewModelFactory).showDialog(picker);
                }
            }
            return;
        }
        // Preset periods always end at the end of today and start wherever startOfPeriod places
        // them for that type.
        long end = TimeUtils.endOfToday();
        fragment.setPeriod(periodType, TimeUtils.startOfPeriod(end, periodType), end);
    }

    public void onResult(Bundle bundle, String key) {
        ComponentActivity activity = (MetaTraderBaseActivity) this.target;
        // Nothing happens when the bundle has no password or no Terminal instance exists.
        String password = bundle.getString("password");
        if (password != null) {
            Terminal terminal = Terminal.getInstance();
            if (terminal != null) {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setMessage(R.string.certificate_generate_keys);
                // The dialog content comes from the progress-bar layout rather than a view object.
                // It is shown before the coroutine starts, which then receives the dialog,
                // terminal and password.
                AlertDialogParams params = builder.params;
                params.view = null;
                params.viewLayoutResId = R.layout.action_progress_bar;
                params.viewSpacingSpecified = false;
                Dialog dialog = builder.create();
                dialog.show();
                // Launched in the activity lifecycle's coroutine scope, so the work is tied to
                // that lifecycle.
                CoroutineBuilders.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), null, null,
                        new CoroutineBlock(dialog, terminal, password, null, (byte) 25), 3);
            }
        }
    }

    @Override
    public String format(float f) {
        TradeDialogState state = ((PositionViewHolder) this.target).positionData;
        if (state != null) {
            PositionRecord2 position = state.position;
            if (position != null) {
                // The float axis value is truncated to an int before the volume is computed;
                // without position data the label is empty.
                return FormatUtils.formatVolume(PositionViewHolder.volumeForPosition((int) f, state, position), true, false);
            }
        }
        return "";
    }

    @Override
    public boolean accept(int i) {
        // An index passes the filter unless it is in the excluded collection.
        return !((SelectionState) this.target).excluded.contains(i);
    }
}
