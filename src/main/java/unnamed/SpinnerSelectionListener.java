/*
 * Spinner listener that routes each selection to one screen by kind and target: chart colour
 * presets, feedback category, font preview, drawing-object symbol index, order type, payment
 * currency, a generic callback, and the registration form's server, deposit and gender spinners.
 * Most branches push the choice into a view model state flow or into the screen's own fields and
 * adapters. The chart and order branches honour a skipNextSelection flag that swallows one
 * programmatic selection. Kind 3 has no branch, so it does nothing.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.ui.about.ContactDevFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;
import net.syronix.metatrader5.ui.objects.FontStyleView;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.metatrader5.ui.settings.ChartColorSettingsFragment;
import net.syronix.metatrader5.ui.trade.OrderFragment;

public final class SpinnerSelectionListener
implements AdapterView.OnItemSelectedListener {
    /**
     * Each case casts target without checking, so kind and target must come from the same screen.
     */
    public final byte kind;
    public final Object target;

    public SpinnerSelectionListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onNothingSelectedChartColors(AdapterView adapterView) {}

    private final void onNothingSelectedContactDev(AdapterView adapterView) {}

    private final void onNothingSelectedFontStyle(AdapterView adapterView) {}

    private final void onNothingSelectedListPopup(AdapterView adapterView) {}

    private final void onNothingSelectedObjectInfo(AdapterView adapterView) {}

    private final void onNothingSelectedOrder(AdapterView adapterView) {}

    private final void onNothingSelectedPayment(AdapterView adapterView) {}

    private final void onNothingSelectedCallback(AdapterView adapterView) {}

    private final void onNothingSelectedSearchView(AdapterView adapterView) {}

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int n, long l) {
        byte kind = this.kind;
        // colorType, selection and index are working values for cases 0 and 5: 4 is the default
        // colour type and -1 means no matching expiration row.
        int colorType = 4;
        int selection = -1;
        int index = 0;
        Object target = this.target;
        // A PersonalDataFragment is routed first whatever the kind, so it never reaches the
        // switch.
        if (target instanceof PersonalDataFragment) {
            // The registration form passes kinds 0 (server), 1 (deposit) and 2 (gender) for its own
            // spinners; they share the numbers of other screens' kinds below.
            onPersonalDataSelected((PersonalDataFragment) target, kind, n);
            return;
        }
        switch (kind) {
            case 0: {
                ChartColorSettingsFragment fragment = (ChartColorSettingsFragment)target;
                // The flag swallows exactly one selection and is cleared here, so the next user
                // pick is applied.
                if (fragment.skipNextSelection) {
                    fragment.skipNextSelection = false;
                } else {
                    // The theme is read from the fragment's activity so the default colours match
                    // light or dark mode.
                    boolean dark = net.syronix.metatrader5.tools.ChartColorHelper.isDarkTheme(fragment.getActivity());
                    int[] values = ArrayUtils.valuesOf(4);
                    // A position outside the preset list falls back to 4 before the ordinal is
                    // taken.
                    int ordinal = ArrayUtils.ordinalOf(n >= 0 && n < values.length ? values[n] : 4);
                    // Ordinal 0 leaves colorType at 4, 1 gives 1, 2 gives 2 and anything else
                    // gives 3; e.g. ordinal 5 yields 3.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                colorType = 3;
                            } else {
                                colorType = 2;
                            }
                        } else {
                            colorType = 1;
                        }
                    }
                    TerminalHistory history = fragment.history;
                    ChartColorInfo info;
                    // Type 3 loads the selected chart's current colours and stamps them as type 3;
                    // other types load the defaults for the current theme.
                    if (colorType == 3) {
                        info = history.historyChartGetCurrentColors(Chart.getSelectedChart());
                        fragment.colorInfo = info;
                        info.type = 3;
                    } else {
                        info = history.historyChartGetDefaultColors(colorType, dark);
                        fragment.colorInfo = info;
                    }
                    MenuAdapter adapter = fragment.adapter;
                    ArrayList items = ChartColorSettingsFragment.buildItems(info);
                    // The adapter's list is refilled in place rather than replaced, then redrawn.
                    ArrayList current = (ArrayList)adapter.items;
                    current.clear();
                    current.addAll(items);
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                ConnectionViewModel viewModel = ((ContactDevFragment)target).getViewModel();
                // Positions 0 to 3 map to categories 1 to 4 and any other position to 5; e.g. n =
                // 2 gives 3.
                int category = n != 0 ? (n != 1 ? (n != 2 ? (n != 3 ? 5 : 4) : 3) : 2) : 1;
                MutableStateFlow stateHolder = viewModel.stateHolder;
                FeedbackState value = (FeedbackState)stateHolder.getValue();
                FeedbackState updated = FeedbackState.copy(value, null, null, category, null, null, false, false, 123);
                // State is written only when the category actually changes, and the written copy
                // also carries the result of isComplete for the updated form.
                if (!value.equals(updated)) {
                    stateHolder.setValue(FeedbackState.copy(updated, null, null, 0, null, null, false, ConnectionViewModel.isComplete(updated), 63));
                }
                return;
            }
            case 2: {
                FontStyleView fontStyleView = (FontStyleView)target;
                int mode = FontStyleView.mode;
                // A position with no font entry leaves the preview and state untouched.
                FontEntry entry = (FontEntry)CollectionUtils.getOrNull(n, fontStyleView.fonts);
                if (entry != null) {
                    Typeface typeface;
                    try {
                        typeface = Typeface.createFromFile(entry.path);
                    }
                    catch (Throwable throwable) {
                        typeface = Typeface.DEFAULT;
                    }
                    // The preview shows the new face even when no listener is set.
                    fontStyleView.preview.setTypeface(typeface);
                    FontStyleListener listener = fontStyleView.listener;
                    if (listener != null) {
                        // The listener must be a ModifyPositionUseCase owned by an
                        // ObjectInfoFragment; its view model's index state receives the position.
                        MutableStateFlow fontIndex = ((ObjectInfoFragment)((ModifyPositionUseCase)listener).owner).getViewModel().indexState;
                        Integer integer = n;
                        fontIndex.setValue(integer);
                    }
                }
                return;
            }
            case 4: {
                MutableStateFlow selectedItem = ((ObjectInfoFragment)target).getViewModel().symbolIndexState;
                // Skips the write when the position already matches.
                if (((Number)selectedItem.getValue()).intValue() != n) {
                    selectedItem.setValue(n);
                }
                return;
            }
            case 5: {
                OrderFragment fragment = (OrderFragment)target;
                // The position is resolved in the order type adapter; a null item still goes to
                // applyOrderType but skips the reset below.
                FlaggedIndex item = OrderFragment.getListItem(fragment.orderTypeAdapter, n);
                // The order type is applied before the skip check, so even a swallowed selection
                // updates the form; only the price reset below is skipped.
                fragment.applyOrderType(item, false);
                if (fragment.skipNextSelection) {
                    fragment.skipNextSelection = false;
                } else {
                    TradeAction action = fragment.tradeAction;
                    // Without a selected record, prices are shown with 0 decimal digits.
                    int digits = fragment.selectedRecord == null ? 0 : fragment.selectedRecord.digits;
                    if (item != null && action != null) {
                        // Only a pending order (flag 5) keeps its prices.
                        if (item.flag != 5) {
                            action.price = 0.0;
                            action.sl = 0.0;
                            action.tp = 0.0;
                            action.triggerPrice = 0.0;
                        }
                        // Deviation is reset for every order type, and all spinners are then
                        // refreshed from the action.
                        action.deviation = 0L;
                        fragment.priceSpinner.setDecimalValue(digits, action.price);
                        fragment.volumeSpinner.setValue(action.volume);
                        fragment.stopLossSpinner.setDecimalValue(digits, action.sl);
                        fragment.takeProfitSpinner.setDecimalValue(digits, action.tp);
                        fragment.triggerPriceSpinner.setDecimalValue(digits, action.triggerPrice);
                        fragment.deviationSpinner.setValue((int) action.deviation);
                        // With no terminal instance or no info for the symbol, expiration stays
                        // unchanged after the price refresh.
                        TerminalSymbols symbols = Terminal.getInstance();
                        if (symbols != null) {
                            SymbolInfo info = symbols.symbolsInfo(action.symbol);
                            if (info != null) {
                                // The first expiration type the symbol allows is the default.
                                ArrayList<Integer> allowed = ExpirationTypes.fromFlags(info.tradeTimeFlags);
                                // When expiration is not allowed for the action or the symbol
                                // allows no type, timeType becomes 0.
                                action.timeType = fragment.isExpirationAllowed(action.action) && !allowed.isEmpty() ? allowed.get(0) : 0;
                                action.timeValue = 0L;
                                ExpirationTypeAdapter adapter = fragment.timeAdapter;
                                int timeType = action.timeType;
                                ArrayList timeTypes = adapter.items;
                                // index starts at 0 and selection at -1, so a timeType missing
                                // from the adapter selects position -1.
                                for (; index < timeTypes.size(); index++) {
                                    if (((Integer)timeTypes.get(index)).intValue() == timeType) {
                                        selection = index;
                                        break;
                                    }
                                }
                                fragment.expirationSpinner.setSelection(selection);
                                // The expiration time is reset to 0 and pushed to the adapter
                                // before the list redraws.
                                adapter.expirationTime = action.timeValue;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                PaymentMethodFragment fragment = (PaymentMethodFragment)target;
                AdapterView spinner = fragment.spinnerCurrencies;
                int position = spinner.getSelectedItemPosition();
                ArrayAdapter adapter = fragment.adapterCurrencies;
                // With nothing selected the position is -1, which passes this bound, but
                // getSelectedItem then returns null and the instanceof test skips the update.
                if (position < adapter.getCount()) {
                    PaymentController viewModel = fragment.getViewModel();
                    AdapterView currencies = fragment.spinnerCurrencies;
                    Object selectedItem = currencies.getSelectedItem();
                    AccountState state = viewModel.currentItem;
                    // Every other field is copied unchanged from the current state; with no
                    // current state nothing is sent.
                    if (state != null && selectedItem instanceof String) {
                        // The chosen currency is kept in country: limits and fee are looked up by
                        // it, and initRequest leaves a non-empty one as it is.
                        viewModel.updateRequest(new AccountState(state.wallet, state.account, state.deposit, state.request,
                                state.selected, state.name, state.currency, (String)selectedItem, state.currencies,
                                state.digits, state.online, state.valid, state.feeEnabled, state.amount, state.fee,
                                state.defaultAmount));
                    }
                }
                return;
            }
            case 7: {
                ((SelectionCallback)target).onSelected(n);
                return;
            }
        }
    }

    /**
     * Writes the picked server or deposit into the registration view model (a server change
     * refreshes its groups) and the picked gender into the registration.
     */
    private static void onPersonalDataSelected(PersonalDataFragment fragment, byte kind, int n) {
        RegistrationViewModel viewModel = fragment.getViewModel();
        switch (kind) {
            case 0: {
                // A missing adapter yields null, which the instanceof test rejects.
                Object item = fragment.serverAdapter == null ? null : fragment.serverAdapter.getItem(n);
                // Reselecting the current server neither writes nor refreshes groups.
                if (item instanceof ServerRecord && !item.equals(viewModel.getServer().getValue())) {
                    viewModel.getServer().setValue((ServerRecord) item);
                    viewModel.refreshGroups();
                }
                return;
            }
            case 1: {
                Object item = fragment.depositAdapter == null ? null : fragment.depositAdapter.getItem(n);
                // Non-Integer items are ignored.
                if (item instanceof Integer) {
                    viewModel.getDeposit().setValue((Integer) item);
                }
                return;
            }
            case 2: {
                // Sent with the registration as its gender parameter (0 unknown, 1 male, 2 female).
                AccountRegistration.getInstance().gender = n;
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No kind reacts to a cleared selection; only the kind is read.
        byte kind = this.kind;
    }
}
