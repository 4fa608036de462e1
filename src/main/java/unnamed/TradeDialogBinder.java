/*
 * Routes each value that a flow emits into one kind of UI or controller object, and the branch is
 * chosen by a mode byte fixed when the binder is built. Modes 0 to 6, 8 and the default branch
 * take a TradeDialogState and refresh one part of a trade dialog: the order header, the position
 * header with its close-volume slider, the price inputs, the execution settings, the stop-loss and
 * take-profit editor, the stepper popup, the tick chart, the volume panel and the volume picker.
 * Mode 7 takes a BaseQuote instead, writes it into the TradeController's shared state flow with a
 * compare-and-set loop, and may then schedule an update or launch a coroutine. Several panels
 * raise an updating flag before they write their views and clear it afterwards. Text inputs are
 * rewritten only when they lack focus and their text differs from the formatted state value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.trade.dialog.ui.TradeDialogTickChartView;
import net.syronix.metatrader5.types.TradeOrder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Dispatches one event by mode, and mode fixes the type of target: 0 OrderBlock, 1
 * PositionViewHolder, 2 PriceBlock, 3 SettingsBlock, 4 TradeStopsEditor, 5
 * StepperPopupController, 6 MultiHolder, 7 TradeController, 8 VolumeInputPanel, 9
 * VolumePickerDialog, any other value CameraInstance. A target of the wrong type fails with
 * ClassCastException on the first cast.
 */
public final class TradeDialogBinder implements FlowCollector {
    /**
     * Picks the branch in emit: 0 to 6 are bound inline, 7 goes to applyTradeAction, 8 goes to
     * bindOrderState, and 9 or any other value reaches the default branch, which expects a
     * VolumePickerDialog.
     */
    public final byte mode;
    /**
     * The object that each emission updates; every branch casts it to the type that its mode
     * expects, so the pairing of target and mode must match or the cast throws.
     */
    public final Object target;

    /**
     * Stores the target and mode as given, with no checks; a wrong pairing only shows up on the
     * first emit.
     */
    public TradeDialogBinder(Object obj, byte mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Mode 7 handler: obj must be a BaseQuote and target a TradeController, and the quote is first
     * stored in the controller's state and then acted on.
     */
    private final Object applyTradeAction(Continuation continuation, Object obj) {
        BaseQuote baseQuote = (BaseQuote) obj;
        TradeController tradeController = (TradeController) this.target;
        // The state flow is shared with other writers of the controller state, so a plain setValue
        // could overwrite a change that one of them made in between.
        VersionState stateFlowImpl = tradeController.state;
        Object value;
        TradeDialogState copy;
        // Atomically replace the quote in the dialog state, retrying on concurrent updates
        do {
            // Each pass rereads the current value and rebuilds the copy from it; if compareAndSet
            // fails because another writer changed the state meanwhile, the loop starts again from
            // the newer value, so that writer's fields are kept.
            value = stateFlowImpl.getValue();
            copy = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L,
                    0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null,
                    0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null,
                    null, 0, baseQuote, null, null, null, false, null, false, false, false, false, false, -1, -67108865, 63);
        } while (!stateFlowImpl.compareAndSet(value, copy));
        // A Prices quote triggers scheduleUpdate only after the loop has stored it, so the
        // scheduled work reads a state that already holds these prices.
        if (baseQuote instanceof Prices) {
            tradeController.scheduleUpdate();
        }
        // Pending and rejected quotes start a TradeActionCoroutine in the controller's scope; any
        // other BaseQuote subtype only changes the stored state.
        if (baseQuote instanceof OrderPending || baseQuote instanceof OrderRejected) {
            CoroutineBuilders.createCoroutineDefault(tradeController.scope, null, null, new TradeActionCoroutine(tradeController, null, (byte) 0), 3);
        }
        // The result is Unit on every path, so the collector never reports a value back to the
        // flow.
        return Unit.INSTANCE;
    }

    /**
     * Mode 8 handler: binds the volume input panel of a VolumeInputPanel target from the new
     * state, switching between entry by lots and entry by margin.
     */
    private final Object bindOrderState(Continuation continuation, Object obj) {
        TradeDialogState tradeDialogState = (TradeDialogState) obj;
        VolumeInputPanel volumeInputPanel = (VolumeInputPanel) this.target;
        EditText editText = volumeInputPanel.lotsInput;
        EditText editText2 = volumeInputPanel.marginInput;
        // The state is stored before any view is touched, and updating stays true while the fields
        // below are written.
        volumeInputPanel.state = tradeDialogState;
        volumeInputPanel.updating = true;
        View view = volumeInputPanel.rootView;
        boolean isOrderAction = tradeDialogState.isOrderAction();
        int i = tradeDialogState.currencyDigits;
        double d = tradeDialogState.marginValue;
        long j = tradeDialogState.volume;
        String str = tradeDialogState.accountCurrency;
        VolumeMode volumeMode = tradeDialogState.volumeMode;
        // The whole panel shows only for order actions; for any other action it is hidden and the
        // method returns early after clearing updating.
        view.setVisibility(isOrderAction ? View.VISIBLE : View.GONE);
        if (!tradeDialogState.isOrderAction()) {
            volumeInputPanel.updating = false;
            return Unit.INSTANCE;
        }
        View view2 = volumeInputPanel.marginInfoContainer;
        TextView textView = volumeInputPanel.modeText;
        View view3 = volumeInputPanel.lotsInfoContainer;
        TextView textView2 = volumeInputPanel.currencyLabel;
        Context context = view.getContext();
        View view4 = volumeInputPanel.marginSlider;
        // The margin slider, the mode divider and the mode selector all share one condition,
        // hasMarginRate, so without a margin rate the panel falls back to a lots-only layout.
        view4.setVisibility(tradeDialogState.hasMarginRate() ? View.VISIBLE : View.GONE);
        View view5 = volumeInputPanel.modeDivider;
        boolean hasMarginRate = tradeDialogState.hasMarginRate();
        View view6 = volumeInputPanel.marginExtraContainer;
        view5.setVisibility(hasMarginRate ? View.VISIBLE : View.GONE);
        View viewGroup = volumeInputPanel.modeSelector;
        boolean hasMarginRate2 = tradeDialogState.hasMarginRate();
        ViewGroup.LayoutParams layoutParams = view6.getLayoutParams();
        // If the extra container does not sit in a LinearLayout, the cast yields null and its top
        // margin is left as it was.
        LinearLayout.LayoutParams layoutParams2 = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 != null) {
            int i3 = volumeInputPanel.extraMarginTop;
            // The shift doubles the spacing when there is no margin rate: with extraMarginTop 8
            // the top margin is 8 when a rate exists and 16 when it does not.
            layoutParams2.topMargin = tradeDialogState.hasMarginRate() ? i3 : i3 << 1;
        }
        viewGroup.setVisibility(hasMarginRate2 ? View.VISIBLE : View.GONE);
        // Ordinal 0 binds lots mode and ordinal 1 binds margin mode; any other ordinal logs and
        // returns null, so nothing below it is bound for that emission.
        int ordinal = volumeMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                Logger3.log();
                return null;
            }
            // In margin mode the user types a margin amount: the margin input and the currency
            // label are shown, and the lots info container replaces the margin info.
            textView.setText(context.getString(R.string.trade_dialog_volume_margin));
            editText.setVisibility(View.GONE);
            editText2.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(str);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        } else {
            // In lots mode the lots input is shown and the currency label hidden; the margin info
            // container shows only when a margin rate exists, and otherwise the lots info
            // container is shown.
            textView.setText(context.getString(R.string.books_lot_mode));
            editText.setVisibility(View.VISIBLE);
            editText2.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            if (tradeDialogState.hasMarginRate()) {
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
            } else {
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
            }
        }
        // The value and error styling are refreshed only when there is no margin rate, or when a
        // margin rate exists together with margin info; a rate without info leaves the inputs as
        // they are.
        if (!tradeDialogState.hasMarginRate() || tradeDialogState.hasMarginInfo()) {
            boolean z = false;
            if (tradeDialogState.hasMarginRate()) {
                double d2 = tradeDialogState.marginMin;
                double d3 = tradeDialogState.marginMax;
                // An error is flagged when the margin falls outside marginMin..marginMax while the
                // volume is not already at the minimum limit, or when the state names VOLUME as
                // the error field. Example: with a range of 100..500, a margin of 600 and a volume
                // above the minimum, the field is flagged, but the same margin at the minimum
                // volume is not.
                if ((!(d2 <= d && d <= d3) && j != tradeDialogState.getVolumeMinLimit())
                        || tradeDialogState.errorField == OrderField.VOLUME) {
                    z = true;
                }
            }
            // The error flag chooses both the container background here and the input text color
            // below, so the two always agree.
            volumeInputPanel.volumeContainer.setBackgroundResource(z ? R.drawable.drawable_trade_dialog_input_bg_error : R.drawable.drawable_trade_dialog_input_bg);
            int ordinal2 = volumeMode.ordinal();
            if (ordinal2 != 0) {
                if (ordinal2 != 1) {
                    Logger3.log();
                    return null;
                }
                editText2.setTextColor(view.getContext().getColor(z ? R.color.red_2 : R.color.text));
                // A focused input keeps what the user is typing; only an unfocused one is
                // rewritten, and then only when its text differs, with the cursor moved to the
                // end.
                if (!editText2.hasFocus()) {
                    // The margin is formatted with the account currency digits, so it shows as
                    // many decimals as the currency uses.
                    String formatFixed = FormatUtils.formatFixed(i, d);
                    if (!Preconditions4.areEqual(editText2.getText().toString(), formatFixed)) {
                        editText2.setText(formatFixed);
                        editText2.setSelection(formatFixed.length());
                    }
                }
            } else {
                editText.setTextColor(view.getContext().getColor(z ? R.color.red_2 : R.color.text));
                if (!editText.hasFocus()) {
                    // The volume is formatted from the raw long in state and written back only
                    // when the text differs, so repeated identical emissions leave the selection
                    // alone.
                    String formatVolume = FormatUtils.formatVolume(j, false, true);
                    if (!Preconditions4.areEqual(editText.getText().toString(), formatVolume)) {
                        editText.setText(formatVolume);
                        editText.setSelection(formatVolume.length());
                    }
                }
            }
        }
        // bind runs after the inputs are set and before the info labels, and takes the same state
        // object.
        volumeInputPanel.bind(tradeDialogState);
        TextView textView3 = volumeInputPanel.freeMarginValue;
        TextView textView4 = volumeInputPanel.lotsMaxValue;
        TextView textView5 = volumeInputPanel.lotsValue;
        boolean hasMarginRate3 = tradeDialogState.hasMarginRate();
        double d4 = tradeDialogState.marginFree;
        long j2 = tradeDialogState.volumeMax;
        // Without a margin rate the lots, maximum lots and free margin labels are always filled;
        // free margin is shown as the grouped amount, a space and the account currency.
        if (!hasMarginRate3) {
            textView5.setText(FormatUtils.formatVolume(j, false, true));
            textView4.setText(FormatUtils.formatVolume(j2, false, true));
            textView3.setText(new StringBuilder(FormatUtils.formatGroupedString(i, d4)).append(" ").append(str).toString());
        } else if (tradeDialogState.hasMarginInfo()) {
            int ordinal3 = volumeMode.ordinal();
            if (ordinal3 != 0) {
                if (ordinal3 != 1) {
                    Logger3.log();
                    return null;
                }
                textView5.setText(FormatUtils.formatVolume(j, false, true));
                textView4.setText(FormatUtils.formatVolume(j2, false, true));
            } else {
                TextView textView6 = volumeInputPanel.marginValue;
                textView6.setText(new StringBuilder(FormatUtils.formatGroupedString(i, d)).append(" ").append(str).toString());
            }
            textView3.setText(new StringBuilder(FormatUtils.formatGroupedString(i, d4)).append(" ").append(str).toString());
        }
        // Reached only on paths that did not return early, where the flag is cleared for the next
        // change.
        volumeInputPanel.updating = false;
        return Unit.INSTANCE;
    }

    @Override // unnamed.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            // Mode 0: the OrderBlock header shows only while the action is MODIFY_ORDER or
            // DELETE_ORDER.
            case 0: {
                OrderType orderType = OrderType.DELETE_ORDER;
                TradeDialogState tradeDialogState = (TradeDialogState) obj;
                OrderBlock authManager = (OrderBlock) this.target;
                TextView textView = authManager.typeVolumeView;
                View view = authManager.rootView;
                OrderType orderType2 = tradeDialogState.action;
                OrderType orderType3 = OrderType.MODIFY_ORDER;
                view.setVisibility(orderType2 == orderType3 || orderType2 == orderType ? View.VISIBLE : View.GONE);
                OrderType orderType4 = tradeDialogState.action;
                if (orderType4 == orderType3 || orderType4 == orderType) {
                    OrderInfo orderInfo = tradeDialogState.order;
                    // A null order leaves the id, time, type and price texts as they were even
                    // though the block is visible.
                    if (orderInfo != null) {
                        int i = orderInfo.type;
                        Context context = view.getContext();
                        authManager.idView.setText("#" + orderInfo.ticket);
                        authManager.timeView.setText(FormatUtils.formatDateTime(orderInfo.time));
                        // The type label joins the order type name from TradeOrder.getType with
                        // the state volume, not the order's own volume.
                        textView.setText(TradeOrder.getType(i) + " " + FormatUtils.formatVolume(tradeDialogState.volume, true, false));
                        // Type codes 0, 2, 4 and 6 get the up-direction color and every other code
                        // gets the down-direction color.
                        textView.setTextColor(context.getColor((i == 0 || i == 2 || i == 4 || i == 6) ? R.color.color_direction_up : R.color.color_direction_down));
                        double d = orderInfo.price;
                        TextView textView2 = authManager.priceView;
                        // A price of exactly 0.0 shows an empty field instead of a zero; otherwise
                        // the price is trimmed to the symbol's digits.
                        if (d == 0.0d) {
                            textView2.setText("");
                        } else {
                            textView2.setText(FormatUtils.formatFixedTrimmed(d, tradeDialogState.digits, 0));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Mode 1: the PositionViewHolder header shows for MODIFY_POSITION and CLOSE_POSITION,
            // and the state is stored on the holder before any view is bound.
            case 1: {
                OrderType orderType5 = OrderType.CLOSE_POSITION;
                TradeDialogState tradeDialogState2 = (TradeDialogState) obj;
                PositionViewHolder positionViewHolder = (PositionViewHolder) this.target;
                LinearLayout linearLayout = positionViewHolder.labelsLayout;
                TextView textView3 = positionViewHolder.profitView;
                TextView textView4 = positionViewHolder.typeVolumeView;
                TextView textView5 = positionViewHolder.idView;
                Slider slider = positionViewHolder.volumeSlider;
                positionViewHolder.positionData = tradeDialogState2;
                View view2 = positionViewHolder.root;
                OrderType orderType6 = tradeDialogState2.action;
                OrderType orderType7 = tradeDialogState2.action;
                OrderType orderType8 = OrderType.MODIFY_POSITION;
                boolean z = orderType6 == orderType8 || orderType6 == orderType5;
                long j = tradeDialogState2.volumeStep;
                PositionRecord2 positionRecord2 = tradeDialogState2.position;
                view2.setVisibility(z ? View.VISIBLE : View.GONE);
                // All position details need a non-null position; without one the header may still
                // be visible but keeps its old texts.
                if ((orderType7 == orderType8 || orderType7 == orderType5) && positionRecord2 != null) {
                    long j2 = positionRecord2.volume;
                    double d2 = positionRecord2.profit;
                    Context context2 = view2.getContext();
                    textView5.setText("#" + positionRecord2.positionId);
                    positionViewHolder.timeView.setText(FormatUtils.formatDateTime(positionRecord2.time));
                    // Buy or sell text and the up or down color both come from isBuy, with the
                    // position's own volume appended.
                    String string = context2.getString(positionRecord2.isBuy() ? R.string.buy : R.string.sell);
                    String formatVolume = FormatUtils.formatVolume(j2, true, false);
                    textView4.setText(string + " " + formatVolume);
                    textView4.setTextColor(context2.getColor(positionRecord2.isBuy() ? R.color.color_direction_up : R.color.color_direction_down));
                    String formatGroupedString = FormatUtils.formatGroupedString(tradeDialogState2.currencyDigits, d2);
                    String str = tradeDialogState2.accountCurrency;
                    // Only a strictly positive profit gets a leading plus; zero shows no sign yet
                    // is colored green, because the color test below uses >= 0.
                    textView3.setText(d2 > 0.0d ? StringUtils.concat("+", formatGroupedString, " ", str) : StringUtils.concat(formatGroupedString, " ", str));
                    textView3.setTextColor(context2.getColor(d2 >= 0.0d ? R.color.text_green : R.color.text_red));
                    // maxPosition gives the number of slider steps; the slider and its labels show
                    // only when closing a position and that count is above zero.
                    int computeStepIndex = PositionViewHolder.maxPosition(tradeDialogState2, positionRecord2);
                    boolean z3 = orderType7 == orderType5 && computeStepIndex > 0;
                    // Android View.VISIBLE is 0 and View.GONE is 8, so this one value drives both
                    // the slider and the label row.
                    int i3 = z3 ? 0 : 8;
                    slider.setVisibility(i3);
                    linearLayout.setVisibility(i3);
                    if (z3) {
                        float f = computeStepIndex;
                        // When the step count changes, the current value is lowered first so that
                        // it never lies above the new upper bound when valueTo is set.
                        if (slider.getValueTo() != f) {
                            if (slider.getValue() > f) {
                                slider.setValue(f);
                            }
                            slider.setValueTo(f);
                        }
                        // While the user drags the slider its position is not overwritten from
                        // state, so a state echo cannot make the thumb jump.
                        if (!positionViewHolder.isDragging) {
                            long j3 = tradeDialogState2.volume;
                            long volumeMinLimit = tradeDialogState2.getVolumeMinLimit();
                            // The value is the number of steps above the minimum volume, coerced
                            // into 0..maxPosition and clamped to the slider range; a step of 0 is
                            // treated as 1. Example: volume 50, minimum 10, step 10 gives
                            // (50-10)/10 = 4.
                            float clamp = IntRanges.clamp(IntRanges.coerceIn((int) ((j3 - volumeMinLimit) / (j > 0L ? j : 1L)), 0, PositionViewHolder.maxPosition(tradeDialogState2, positionRecord2)), slider.getValueFrom(), slider.getValueTo());
                            if (slider.getValue() != clamp) {
                                slider.setValue(clamp);
                            }
                        }
                        long volumeMinLimit2 = tradeDialogState2.getVolumeMinLimit();
                        // The step count and the minimum limit are cached in activeIndex and
                        // lastChangeTime, so the percent labels are rebuilt only when one of them
                        // changes.
                        if (computeStepIndex != positionViewHolder.activeIndex || volumeMinLimit2 != positionViewHolder.lastChangeTime) {
                            positionViewHolder.activeIndex = computeStepIndex;
                            positionViewHolder.lastChangeTime = volumeMinLimit2;
                            long step = j > 0L ? j : 1L;
                            // Up to 5 steps every index gets a mark; above that five marks are
                            // placed with integer division. Example: 3 steps gives 0,1,2,3; 20
                            // gives 0,5,10,15,20; 7 gives 0,1,3,5,7.
                            List listOf = computeStepIndex <= 5 ? kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(0, computeStepIndex))
                                    : ListUtils.listOf(new Integer[]{Integer.valueOf(0), Integer.valueOf(computeStepIndex / 4),
                                    Integer.valueOf(computeStepIndex / 2), Integer.valueOf(computeStepIndex * 3 / 4), Integer.valueOf(computeStepIndex)});
                            // Old labels and spacers are removed first, so rebuilding never leaves
                            // duplicates in the row.
                            linearLayout.removeAllViews();
                            Context context3 = view2.getContext();
                            // New labels take the id view's current text color, so they match the
                            // header styling.
                            int currentTextColor = textView5.getCurrentTextColor();
                            Iterator it = ((Iterable) listOf).iterator();
                            int i5 = 0;
                            while (it.hasNext()) {
                                int i6 = i5 + 1;
                                int intValue = ((Number) it.next()).intValue();
                                // A zero-size spacer with weight 1 goes between each pair of
                                // labels, spreading them evenly across the row.
                                if (i5 > 0) {
                                    View view3 = new View(context3);
                                    view3.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0f));
                                    linearLayout.addView(view3);
                                }
                                // Share of the position volume that this slider mark represents
                                int percent = j2 > 0L ? (int) ((intValue * step + volumeMinLimit2) * 100L / j2) : 0;
                                TextView textView6 = new TextView(context3);
                                textView6.setText(percent + "%");
                                textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                                textView6.setTextColor(currentTextColor);
                                linearLayout.addView(textView6);
                                i5 = i6;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Mode 2: the PriceBlock shows for pending orders or modifiable states, and updating
            // is set before the inputs are bound.
            case 2: {
                TradeDialogState tradeDialogState3 = (TradeDialogState) obj;
                PriceBlock controlHolder = (PriceBlock) this.target;
                View view4 = (View) controlHolder.triggerContainer;
                View view5 = (View) controlHolder.priceContainer;
                controlHolder.state = tradeDialogState3;
                controlHolder.updating = true;
                boolean z4 = tradeDialogState3.isPendingOrder() || tradeDialogState3.isModifiable();
                ((View) controlHolder.rootContainer).setVisibility(z4 ? View.VISIBLE : View.GONE);
                if (z4) {
                    // A PRICE error marks both the order price and the trigger price backgrounds,
                    // because they share the one drawable chosen here.
                    boolean z5 = tradeDialogState3.errorField == OrderField.PRICE;
                    int i7 = z5 ? R.drawable.drawable_trade_dialog_input_bg_error : R.drawable.drawable_trade_dialog_input_bg;
                    // The order price input is shown and bound only for pending orders, using the
                    // state digits.
                    view5.setVisibility(tradeDialogState3.isPendingOrder() ? View.VISIBLE : View.GONE);
                    if (tradeDialogState3.isPendingOrder()) {
                        view5.setBackgroundResource(i7);
                        controlHolder.bindInput((EditText) controlHolder.priceInput, tradeDialogState3.priceOrder, tradeDialogState3.digits, z5);
                    }
                    // The trigger input is shown and bound only when the state is modifiable, with
                    // the same digits and error flag as the price input.
                    view4.setVisibility(tradeDialogState3.isModifiable() ? View.VISIBLE : View.GONE);
                    if (tradeDialogState3.isModifiable()) {
                        view4.setBackgroundResource(i7);
                        controlHolder.bindInput((EditText) controlHolder.triggerInput, tradeDialogState3.priceTrigger, tradeDialogState3.digits, z5);
                    }
                    // updating is cleared on both the visible and the hidden path, so the flag is
                    // never left set here.
                    controlHolder.updating = false;
                } else {
                    controlHolder.updating = false;
                }
                return Unit.INSTANCE;
            }
            // Mode 3: SettingsBlock binds fill mode, deviation, expiration and comment, and the
            // whole block shows only when isMarketOrInstant holds.
            case 3: {
                OrderType orderType9 = OrderType.MODIFY_ORDER;
                TradeDialogState tradeDialogState4 = (TradeDialogState) obj;
                SettingsBlock orderDetailsBinder = (SettingsBlock) this.target;
                TimeZone timeZone = SettingsBlock.TIME_ZONE;
                orderDetailsBinder.state = tradeDialogState4;
                View view6 = orderDetailsBinder.rootView;
                boolean isMarketOrInstant = tradeDialogState4.isMarketOrInstant();
                OrderType orderType10 = tradeDialogState4.action;
                OrderField orderField = tradeDialogState4.errorField;
                view6.setVisibility(isMarketOrInstant ? View.VISIBLE : View.GONE);
                if (tradeDialogState4.isMarketOrInstant()) {
                    TextView textView7 = orderDetailsBinder.fillText;
                    // The fill row shows only when fill modes exist, and its text turns red when
                    // FILL is the error field.
                    orderDetailsBinder.fillContainer.setVisibility(tradeDialogState4.hasFillModes() ? View.VISIBLE : View.GONE);
                    if (tradeDialogState4.hasFillModes()) {
                        textView7.setText(SettingsBlock.formatFillMode(tradeDialogState4.fillMode));
                        textView7.setTextColor(view6.getContext().getColor(orderField == OrderField.FILL ? R.color.red_2 : R.color.text_blue));
                    }
                    // Deviation shows only for INSTANT actions; a deviation of 0 shows the "not
                    // set" string instead of a number.
                    orderDetailsBinder.deviationContainer.setVisibility(orderType10 == OrderType.INSTANT ? View.VISIBLE : View.GONE);
                    if (orderType10 == OrderType.INSTANT) {
                        TextView textView8 = orderDetailsBinder.deviationText;
                        int i8 = tradeDialogState4.deviation;
                        textView8.setText(i8 == 0 ? view6.getContext().getString(R.string.param_not_set) : String.valueOf(i8));
                    }
                    TextView textView9 = orderDetailsBinder.expirationTimeText;
                    TextView textView10 = orderDetailsBinder.expirationText;
                    BaseZeroProvider baseZeroProvider = tradeDialogState4.timeMode;
                    // Expiration shows for pending actions and MODIFY_ORDER, and it turns red when
                    // EXPIRATION is the error field.
                    orderDetailsBinder.expirationContainer.setVisibility((orderType10.isPending() || orderType10 == orderType9) ? View.VISIBLE : View.GONE);
                    if (orderType10.isPending() || orderType10 == orderType9) {
                        textView10.setText(SettingsBlock.formatExpiration(baseZeroProvider));
                        textView10.setTextColor(view6.getContext().getColor(orderField == OrderField.EXPIRATION ? R.color.red_2 : R.color.text_blue));
                        // Date details show for both specified-time and specified-day modes, but
                        // the time-of-day text is visible only for SpecifiedTimeMode.
                        boolean z6 = baseZeroProvider instanceof SpecifiedTimeMode;
                        boolean hasDetails = z6 || (baseZeroProvider instanceof SpecifiedDayTimeMode);
                        orderDetailsBinder.expirationDetailsContainer.setVisibility(hasDetails ? View.VISIBLE : View.GONE);
                        // getSeconds is in seconds and Date takes milliseconds, hence the factor
                        // of 1000; a value of 0 or less leaves the previous date and time texts
                        // untouched.
                        if (hasDetails && baseZeroProvider.getSeconds() > 0L) {
                            Date date = new Date(baseZeroProvider.getSeconds() * 1000L);
                            orderDetailsBinder.expirationDateText.setText(orderDetailsBinder.dateFormat.format(date));
                            textView9.setText(orderDetailsBinder.timeFormat.format(date));
                            textView9.setVisibility(z6 ? View.VISIBLE : View.GONE);
                        }
                    }
                    EditText editText = orderDetailsBinder.commentInput;
                    boolean z7 = orderType10.isInstantExecution() || orderType10.isPending();
                    String str = tradeDialogState4.comment;
                    // The comment row is visible for instant execution and pending actions only.
                    orderDetailsBinder.setCommentVisible(z7);
                    if (orderType10.isInstantExecution() || orderType10.isPending()) {
                        TextView textView13 = orderDetailsBinder.commentText;
                        String string;
                        // An empty comment shows the "add comment" prompt in the label while the
                        // input itself stays empty.
                        if (str.length() == 0) {
                            string = view6.getContext().getString(R.string.trade_dialog_add_comment);
                        } else {
                            string = str;
                        }
                        textView13.setText(string);
                        // A focused comment input keeps the user's text; otherwise it is replaced
                        // only when it differs from the state comment.
                        if (!editText.hasFocus() && !Preconditions4.areEqual(editText.getText().toString(), str)) {
                            editText.setText(str);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Mode 4: TradeStopsEditor binds stop-loss and take-profit, and the previous stops
            // mode is read before the new state replaces the stored one.
            case 4: {
                OrderField orderField2 = OrderField.TAKE_PROFIT;
                OrderType orderType11 = OrderType.DELETE_ORDER;
                OrderType orderType12 = OrderType.CLOSE_POSITION;
                OrderType orderType13 = OrderType.NONE;
                OrderType orderType14 = OrderType.CLOSE_BY;
                TradeDialogState tradeDialogState5 = (TradeDialogState) obj;
                TradeStopsEditor tradeStopsEditor = (TradeStopsEditor) this.target;
                View view7 = tradeStopsEditor.rootView;
                TradeDialogState tradeDialogState6 = tradeStopsEditor.order;
                // On the first emission no state is stored yet, so the previous mode is null and
                // applyInputType runs once for the initial mode.
                StopsMode stopsMode = tradeDialogState6 != null ? tradeDialogState6.stopsMode : null;
                tradeStopsEditor.order = tradeDialogState5;
                tradeStopsEditor.updating = true;
                boolean z8 = tradeDialogState5.allowedSL;
                boolean z9 = tradeDialogState5.allowedTP;
                OrderType orderType15 = tradeDialogState5.action;
                // The editor shows when stop-loss or take-profit is allowed and the action is none
                // of CLOSE_BY, NONE, CLOSE_POSITION or DELETE_ORDER; the same test is repeated
                // below to enter the binding.
                boolean z10 = (z8 || z9) && orderType15 != orderType14 && orderType15 != orderType13 && orderType15 != orderType12 && orderType15 != orderType11;
                int i9 = tradeDialogState5.currencyDigits;
                int i10 = tradeDialogState5.digits;
                String str2 = tradeDialogState5.accountCurrency;
                OrderField orderField3 = tradeDialogState5.errorField;
                StopLossInfo stopLossInfo = tradeDialogState5.takeProfit;
                StopLossInfo stopLossInfo2 = tradeDialogState5.stopLoss;
                StopsMode stopsMode2 = tradeDialogState5.stopsMode;
                view7.setVisibility(z10 ? View.VISIBLE : View.GONE);
                if ((z8 || z9) && orderType15 != orderType14 && orderType15 != orderType13 && orderType15 != orderType12 && orderType15 != orderType11) {
                    // The stop inputs expand when the state asks for it or when either stop
                    // already has a value; the add button shows only while they are collapsed.
                    boolean z = tradeDialogState5.stopsExpanded || !stopLossInfo2.isUnset() || !stopLossInfo.isUnset();
                    tradeStopsEditor.addStopsButton.setVisibility(z ? View.GONE : View.VISIBLE);
                    tradeStopsEditor.stopsContainer.setVisibility(z ? View.VISIBLE : View.GONE);
                    if (z) {
                        if (stopsMode != stopsMode2) {
                            tradeStopsEditor.applyInputType(stopsMode2);
                        }
                        // STOP_LOSS, TAKE_PROFIT and STOPS errors all mark the shared input
                        // container background.
                        tradeStopsEditor.stopsInputContainer.setBackgroundResource((orderField3 == OrderField.STOP_LOSS || orderField3 == orderField2 || orderField3 == OrderField.STOPS) ? R.drawable.drawable_trade_dialog_input_bg_error : R.drawable.drawable_trade_dialog_input_bg);
                        MaterialButtonToggleGroup materialButtonToggleGroup = tradeStopsEditor.stopsModeToggle;
                        MaterialButton materialButton = tradeStopsEditor.stopsModeMoney;
                        // Ordinals 0, 1 and 2 map to the price, pips and money buttons; any other
                        // ordinal logs and returns null, leaving updating set and the rest
                        // unbound.
                        int ordinal = stopsMode2.ordinal();
                        int i4;
                        if (ordinal == 0) {
                            i4 = R.id.stops_mode_price;
                        } else if (ordinal == 1) {
                            i4 = R.id.stops_mode_pips;
                        } else if (ordinal != 2) {
                            Logger3.log();
                            return null;
                        } else {
                            i4 = R.id.stops_mode_money;
                        }
                        // check is called only when the checked button differs, so repeated
                        // identical states do not reselect the button.
                        if (materialButtonToggleGroup.getCheckedButtonId() != i4) {
                            materialButtonToggleGroup.check(i4);
                        }
                        // Each mode button shows only if availableStopsModes contains its mode;
                        // the money button is also labeled with the account currency.
                        tradeStopsEditor.stopsModePrice.setVisibility(tradeDialogState5.availableStopsModes().contains(StopsMode.PRICE) ? View.VISIBLE : View.GONE);
                        tradeStopsEditor.stopsModePips.setVisibility(tradeDialogState5.availableStopsModes().contains(StopsMode.PIPS) ? View.VISIBLE : View.GONE);
                        materialButton.setVisibility(tradeDialogState5.availableStopsModes().contains(StopsMode.MONEY) ? View.VISIBLE : View.GONE);
                        materialButton.setText(str2);
                        double d3 = tradeDialogState5.tpPrice;
                        boolean isUnset = stopLossInfo.isUnset();
                        // hasPendingChange tracks whether take-profit is set, and isDirty further
                        // down tracks whether stop-loss is set; the lock and picker buttons below
                        // read both.
                        tradeStopsEditor.hasPendingChange = !isUnset;
                        TextView textView14 = tradeStopsEditor.tpLabel;
                        if (isUnset) {
                            textView14.setBackgroundResource(R.drawable.drawable_trade_dialog_stop_chip_tp_inactive);
                            textView14.setTextColor(view7.getContext().getColor(R.color.text_green));
                        } else {
                            textView14.setBackgroundResource(R.drawable.drawable_trade_dialog_stop_chip_tp_active);
                            textView14.setTextColor(view7.getContext().getColor(R.color.white));
                        }
                        // The label dims to half opacity when take-profit is not allowed, and the
                        // input is disabled for the same reason further down.
                        textView14.setAlpha(z9 ? 1.0f : 0.5f);
                        EditText editText2 = tradeStopsEditor.tpInput;
                        editText2.setTextColor(view7.getContext().getColor(orderField3 == orderField2 ? R.color.red_2 : R.color.text));
                        if (!editText2.hasFocus()) {
                            String formatStopValue = TradeStopsEditor.formatStopValue(stopLossInfo, tradeDialogState5);
                            if (!Preconditions4.areEqual(editText2.getText().toString(), formatStopValue)) {
                                editText2.setText(formatStopValue);
                            }
                        }
                        editText2.setEnabled(z9);
                        // The "0" hint shows only while take-profit is unset, so a set value never
                        // sits over a placeholder.
                        editText2.setHint(isUnset ? "0" : "");
                        View view8 = tradeStopsEditor.tpCalcContainer;
                        TextView textView15 = tradeStopsEditor.tpCalcPrice;
                        // The calculated row hides when the computed price is 0 or the stop is
                        // unset; in PRICE mode the row shows without the extra price text.
                        if (d3 == 0.0d || isUnset) {
                            view8.setVisibility(View.GONE);
                        } else {
                            view8.setVisibility(View.VISIBLE);
                            if (stopsMode2 != StopsMode.PRICE) {
                                textView15.setVisibility(View.VISIBLE);
                                textView15.setText(FormatUtils.formatFixed(i10, d3));
                            } else {
                                textView15.setVisibility(View.GONE);
                            }
                            Number number = tradeDialogState5.tpProfit;
                            // The profit label is refreshed only when tpProfit is non-null,
                            // otherwise it keeps its last text; the dashed underline uses the
                            // green text color.
                            if (number != null) {
                                String formatSignedValue = TradeStopsEditor.formatSignedValue(str2, number.doubleValue(), i9);
                                TextView textView16 = tradeStopsEditor.tpCalcProfit;
                                int color = view7.getContext().getColor(R.color.text_green);
                                SpannableString spannableString = new SpannableString(formatSignedValue);
                                // The underline covers the whole signed value.
                                spannableString.setSpan(new DashedUnderlineSpan(color), 0, formatSignedValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView16.setText(spannableString);
                            }
                        }
                        // The stop-loss side mirrors take-profit with red colors, gated by
                        // allowedSL and slPrice, and its error color applies only to STOP_LOSS.
                        double d4 = tradeDialogState5.slPrice;
                        boolean isUnset2 = stopLossInfo2.isUnset();
                        tradeStopsEditor.isDirty = !isUnset2;
                        TextView textView17 = tradeStopsEditor.slLabel;
                        if (isUnset2) {
                            textView17.setBackgroundResource(R.drawable.drawable_trade_dialog_stop_chip_sl_inactive);
                            textView17.setTextColor(view7.getContext().getColor(R.color.text_red));
                        } else {
                            textView17.setBackgroundResource(R.drawable.drawable_trade_dialog_stop_chip_sl_active);
                            textView17.setTextColor(view7.getContext().getColor(R.color.white));
                        }
                        textView17.setAlpha(z8 ? 1.0f : 0.5f);
                        EditText editText3 = tradeStopsEditor.slInput;
                        editText3.setTextColor(view7.getContext().getColor(orderField3 == OrderField.STOP_LOSS ? R.color.red_2 : R.color.text));
                        if (!editText3.hasFocus()) {
                            String formatStopValue2 = TradeStopsEditor.formatStopValue(stopLossInfo2, tradeDialogState5);
                            if (!Preconditions4.areEqual(editText3.getText().toString(), formatStopValue2)) {
                                editText3.setText(formatStopValue2);
                            }
                        }
                        editText3.setEnabled(z8);
                        editText3.setHint(isUnset2 ? "0" : "");
                        View view9 = tradeStopsEditor.slCalcContainer;
                        TextView textView18 = tradeStopsEditor.slCalcPrice;
                        if (d4 == 0.0d || isUnset2) {
                            view9.setVisibility(View.GONE);
                        } else {
                            view9.setVisibility(View.VISIBLE);
                            if (stopsMode2 != StopsMode.PRICE) {
                                textView18.setVisibility(View.VISIBLE);
                                textView18.setText(FormatUtils.formatFixed(i10, d4));
                            } else {
                                textView18.setVisibility(View.GONE);
                            }
                            // A null slProfit leaves the loss label unchanged, just as tpProfit
                            // does on the take-profit side.
                            Number number2 = tradeDialogState5.slProfit;
                            if (number2 != null) {
                                String formatSignedValue2 = TradeStopsEditor.formatSignedValue(str2, number2.doubleValue(), i9);
                                TextView textView19 = tradeStopsEditor.slCalcLoss;
                                int color2 = view7.getContext().getColor(R.color.text_red);
                                SpannableString spannableString2 = new SpannableString(formatSignedValue2);
                                spannableString2.setSpan(new DashedUnderlineSpan(color2), 0, formatSignedValue2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView19.setText(spannableString2);
                            }
                        }
                        ImageView imageView = tradeStopsEditor.pipsLockButton;
                        // The pips lock and its divider show only in PIPS mode; the lock is
                        // enabled at full opacity only when both stops are set, and is dimmed to
                        // 0.35 otherwise.
                        boolean z11 = stopsMode2 == StopsMode.PIPS;
                        tradeStopsEditor.pipsLockDivider.setVisibility(z11 ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(z11 ? View.VISIBLE : View.GONE);
                        boolean z12 = tradeStopsEditor.isDirty && tradeStopsEditor.hasPendingChange;
                        imageView.setEnabled(z12);
                        imageView.setAlpha(z12 ? 1.0f : 0.35f);
                        // A non-null pipsRatio shows the closed lock icon, and a null one shows
                        // the open icon.
                        imageView.setImageResource(tradeDialogState5.pipsRatio != null ? R.drawable.ic_lock_material3 : R.drawable.ic_lock_material3_open_right);
                        View tpPickerButton = tradeStopsEditor.tpPickerButton;
                        View slPickerButton = tradeStopsEditor.slPickerButton;
                        // A picker is enabled only when its stop is set and, for an AbsoluteStop,
                        // its points are not negative; a disabled picker is drawn at half opacity.
                        boolean slPickerEnabled = tradeStopsEditor.isDirty && (!(stopLossInfo2 instanceof AbsoluteStop) || ((AbsoluteStop) stopLossInfo2).points >= 0);
                        boolean tpPickerEnabled = tradeStopsEditor.hasPendingChange && (!(stopLossInfo instanceof AbsoluteStop) || ((AbsoluteStop) stopLossInfo).points >= 0);
                        slPickerButton.setEnabled(slPickerEnabled);
                        slPickerButton.setAlpha(slPickerEnabled ? 1.0f : 0.5f);
                        tpPickerButton.setEnabled(tpPickerEnabled);
                        tpPickerButton.setAlpha(tpPickerEnabled ? 1.0f : 0.5f);
                    }
                    tradeStopsEditor.updating = false;
                } else {
                    tradeStopsEditor.updating = false;
                }
                return Unit.INSTANCE;
            }
            // Mode 5: the state is always stored on the StepperPopupController, but its info rows
            // are skipped while updatingPickers is true.
            case 5: {
                TradeDialogState tradeDialogState7 = (TradeDialogState) obj;
                StepperPopupController stepperPopupController = (StepperPopupController) this.target;
                stepperPopupController.order = tradeDialogState7;
                if (!stepperPopupController.updatingPickers) {
                    StopsMode stopsMode3 = stepperPopupController.valueMode;
                    Context context4 = stepperPopupController.context;
                    double d5;
                    Double d6;
                    // When isBuy is true the stop-loss price and profit are shown, and otherwise
                    // the take-profit ones.
                    if (stepperPopupController.isBuy) {
                        d5 = tradeDialogState7.slPrice;
                        d6 = tradeDialogState7.slProfit;
                    } else {
                        d5 = tradeDialogState7.tpPrice;
                        d6 = tradeDialogState7.tpProfit;
                    }
                    int color3 = context4.getColor(R.color.text);
                    // The price row shows only when the mode is not PRICE and the price is
                    // non-zero, formatted with the controller's price digits.
                    if (stopsMode3 != StopsMode.PRICE && d5 != 0.0d) {
                        View view10 = stepperPopupController.infoPriceContainer;
                        if (view10 == null) {
                            // These views are assigned after construction; if one is still null,
                            // throwUninitialized ends the call with an exception before any view
                            // is written.
                            Preconditions4.throwUninitialized("infoPriceContainer");
                            throw null;
                        }
                        view10.setVisibility(View.VISIBLE);
                        TextView textView20 = stepperPopupController.infoPriceLabel;
                        if (textView20 == null) {
                            Preconditions4.throwUninitialized("infoPriceLabel");
                            throw null;
                        }
                        textView20.setText(context4.getString(R.string.price) + " ");
                        TextView textView21 = stepperPopupController.infoPriceValue;
                        if (textView21 == null) {
                            Preconditions4.throwUninitialized("infoPriceValue");
                            throw null;
                        }
                        textView21.setText(FormatUtils.formatFixed(stepperPopupController.priceDigits, d5));
                        TextView textView22 = stepperPopupController.infoPriceValue;
                        if (textView22 == null) {
                            Preconditions4.throwUninitialized("infoPriceValue");
                            throw null;
                        }
                        textView22.setTextColor(color3);
                    } else {
                        View view11 = stepperPopupController.infoPriceContainer;
                        if (view11 == null) {
                            Preconditions4.throwUninitialized("infoPriceContainer");
                            throw null;
                        }
                        view11.setVisibility(View.GONE);
                    }
                    // The profit row shows when a profit value exists and the mode is not MONEY;
                    // its sign is dropped, so -12.5 and 12.5 show the same number followed by
                    // unitName.
                    if (d6 != null && stopsMode3 != StopsMode.MONEY) {
                        View view12 = stepperPopupController.infoProfitContainer;
                        if (view12 == null) {
                            Preconditions4.throwUninitialized("infoProfitContainer");
                            throw null;
                        }
                        view12.setVisibility(View.VISIBLE);
                        TextView textView23 = stepperPopupController.infoProfitLabel;
                        if (textView23 == null) {
                            Preconditions4.throwUninitialized("infoProfitLabel");
                            throw null;
                        }
                        textView23.setText(context4.getString(R.string.trade_dialog_volume_margin) + " \u2248 ");
                        TextView textView24 = stepperPopupController.infoProfitValue;
                        if (textView24 == null) {
                            Preconditions4.throwUninitialized("infoProfitValue");
                            throw null;
                        }
                        double abs = Math.abs(d6.doubleValue());
                        String formatted = FormatUtils.formatGroupedString(stepperPopupController.volumeDigits, abs);
                        String str3 = stepperPopupController.unitName;
                        textView24.setText(new StringBuilder(formatted).append(" ").append(str3).toString());
                        TextView textView25 = stepperPopupController.infoProfitValue;
                        if (textView25 == null) {
                            Preconditions4.throwUninitialized("infoProfitValue");
                            throw null;
                        }
                        textView25.setTextColor(color3);
                    } else {
                        View view13 = stepperPopupController.infoProfitContainer;
                        if (view13 == null) {
                            Preconditions4.throwUninitialized("infoProfitContainer");
                            throw null;
                        }
                        view13.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            }
            // Mode 6: MultiHolder supplies the tick chart as second and a replacement view as
            // third, and exactly one of them is visible.
            case 6: {
                OrderType orderType16 = OrderType.CLOSE_POSITION;
                TradeDialogState tradeDialogState9 = (TradeDialogState) obj;
                MultiHolder multiHolder = (MultiHolder) this.target;
                TradeDialogTickChartView tradeDialogTickChartView = (TradeDialogTickChartView) multiHolder.second;
                double d7 = tradeDialogState9.bid;
                OrderType orderType17 = tradeDialogState9.action;
                double d8 = tradeDialogState9.ask;
                // The chart needs both bid and ask to be non-zero; otherwise the replacement view
                // shows and no chart state changes.
                boolean z = d7 != 0.0d && d8 != 0.0d;
                tradeDialogTickChartView.setVisibility(z ? View.VISIBLE : View.GONE);
                kotlin.collections.ArrayDeque historyBuffer = tradeDialogTickChartView.askHistory;
                kotlin.collections.ArrayDeque historyBuffer2 = tradeDialogTickChartView.bidHistory;
                ((View) multiHolder.third).setVisibility(z ? View.GONE : View.VISIBLE);
                if (z) {
                    long j4 = tradeDialogState9.symbolId;
                    int i12 = tradeDialogState9.digits;
                    double d9 = tradeDialogState9.point;
                    double d10 = tradeDialogState9.tickSize;
                    // A new symbol id cancels all three animators and zeroes every price, range
                    // and drag field, so ticks from the old symbol never mix with the new one.
                    if (tradeDialogTickChartView.symbolId != j4) {
                        // A different symbol: drop running animations and accumulated ticks
                        ValueAnimator valueAnimator = tradeDialogTickChartView.firstAnimator;
                        if (valueAnimator != null) {
                            valueAnimator.cancel();
                        }
                        ValueAnimator valueAnimator2 = tradeDialogTickChartView.secondAnimator;
                        if (valueAnimator2 != null) {
                            valueAnimator2.cancel();
                        }
                        ValueAnimator valueAnimator3 = tradeDialogTickChartView.rangeAnimator;
                        if (valueAnimator3 != null) {
                            valueAnimator3.cancel();
                        }
                        historyBuffer2.clear();
                        historyBuffer.clear();
                        tradeDialogTickChartView.lastBid = 0.0d;
                        tradeDialogTickChartView.lastAsk = 0.0d;
                        tradeDialogTickChartView.savedMin = 0.0d;
                        tradeDialogTickChartView.savedMax = 0.0d;
                        tradeDialogTickChartView.stopLossPrice = 0.0d;
                        tradeDialogTickChartView.takeProfitPrice = 0.0d;
                        tradeDialogTickChartView.bidPrice = 0.0d;
                        tradeDialogTickChartView.askPrice = 0.0d;
                        tradeDialogTickChartView.rangeMin = 0.0d;
                        tradeDialogTickChartView.rangeMax = 0.0d;
                        tradeDialogTickChartView.targetMin = 0.0d;
                        tradeDialogTickChartView.targetMax = 0.0d;
                        tradeDialogTickChartView.dragStartY = 0.0f;
                        tradeDialogTickChartView.dragStartValue = 0.0d;
                        tradeDialogTickChartView.dragScale = 0.0d;
                        tradeDialogTickChartView.dragPointerId = 0;
                        tradeDialogTickChartView.bidFlashPrice = 0.0d;
                        tradeDialogTickChartView.askFlashPrice = 0.0d;
                        tradeDialogTickChartView.invalidate();
                    }
                    tradeDialogTickChartView.symbolId = j4;
                    tradeDialogTickChartView.digits = i12;
                    // A non-positive point is replaced with 1.0E-5, so the chart's minStep is
                    // always positive.
                    if (d9 <= 0.0d) {
                        d9 = 1.0E-5d;
                    }
                    tradeDialogTickChartView.minStep = d9;
                    tradeDialogTickChartView.tickSize = d10;
                    double d11 = tradeDialogState9.bid;
                    // A tick is appended when the bid is non-zero and the buffer is empty or the
                    // bid/ask pair differs from the last one. Both buffers are added to, trimmed
                    // and cleared together, so reading the ask buffer's last entry is valid
                    // whenever the bid buffer is non-empty.
                    if (d11 != 0.0d && (historyBuffer2.isEmpty() || ((Number) historyBuffer2.last()).doubleValue() != d11
                            || ((Number) historyBuffer.last()).doubleValue() != d8)) {
                        historyBuffer2.addLast(d11);
                        historyBuffer.addLast(d8);
                        // The oldest pairs are dropped until the size fits; with maxHistory 100
                        // and 101 entries, one pair is removed from each buffer.
                        while (historyBuffer2.size() > tradeDialogTickChartView.maxHistory) {
                            historyBuffer2.removeFirst();
                            historyBuffer.removeFirst();
                        }
                        tradeDialogTickChartView.invalidate();
                    }
                    double d12 = tradeDialogState9.bid;
                    double d13 = tradeDialogState9.ask;
                    if (d12 != 0.0d) {
                        double d14 = tradeDialogTickChartView.lastBid;
                        if (d12 != d14) {
                            // When there was no previous bid (0.0), the animation starts and ends
                            // at the new price, so the first tick causes no sweep; the ask is
                            // handled the same way.
                            double d15 = d14 == 0.0d ? d12 : d14;
                            tradeDialogTickChartView.lastBid = d12;
                            tradeDialogTickChartView.animateRange(d15, d12, true);
                        }
                    }
                    if (d13 != 0.0d) {
                        double d16 = tradeDialogTickChartView.lastAsk;
                        if (d13 != d16) {
                            double d17 = d16 == 0.0d ? d13 : d16;
                            tradeDialogTickChartView.lastAsk = d13;
                            tradeDialogTickChartView.animateRange(d17, d13, false);
                        }
                    }
                    // DELETE_ORDER, CLOSE_POSITION and CLOSE_BY disable the stop-loss and
                    // take-profit lines and mark the order price level as not editable.
                    boolean z13 = orderType17 == OrderType.DELETE_ORDER || orderType17 == orderType16 || orderType17 == OrderType.CLOSE_BY;
                    boolean z14 = tradeDialogState9.allowedSL || tradeDialogState9.allowedTP;
                    // If neither stop is allowed, both levels are forced to 0.0 no matter what
                    // prices the state holds.
                    double d18 = z14 ? tradeDialogState9.slPrice : 0.0d;
                    double d19 = z14 ? tradeDialogState9.tpPrice : 0.0d;
                    boolean z15 = !z13;
                    // Keep the level currently dragged by the user instead of the state value
                    if (tradeDialogTickChartView.activeLine == ActiveLine.SL && tradeDialogTickChartView.dragging) {
                        d18 = tradeDialogTickChartView.stopLossPrice;
                    }
                    if (tradeDialogTickChartView.activeLine == ActiveLine.TP && tradeDialogTickChartView.dragging) {
                        d19 = tradeDialogTickChartView.takeProfitPrice;
                    }
                    tradeDialogTickChartView.slEnabled = z15;
                    tradeDialogTickChartView.tpEnabled = z15;
                    // Both stop prices are written together and the chart is redrawn only when one
                    // of them changed.
                    if (tradeDialogTickChartView.stopLossPrice != d18 || tradeDialogTickChartView.takeProfitPrice != d19) {
                        tradeDialogTickChartView.stopLossPrice = d18;
                        tradeDialogTickChartView.takeProfitPrice = d19;
                        tradeDialogTickChartView.invalidate();
                    }
                    // The order line uses the pending order price; for MODIFY_POSITION or
                    // CLOSE_POSITION with no such price it falls back to the position's open
                    // price, or 0.0 without a position.
                    boolean z16 = orderType17 == OrderType.MODIFY_POSITION || orderType17 == orderType16;
                    double d20 = tradeDialogState9.isPendingOrder() ? tradeDialogState9.priceOrder : 0.0d;
                    if (d20 == 0.0d && z16) {
                        PositionRecord2 positionRecord22 = tradeDialogState9.position;
                        d20 = positionRecord22 != null ? positionRecord22.price : 0.0d;
                    }
                    // The order level's flag is true only when the action is neither a position
                    // action nor a closing one, while the trigger level uses the non-closing flag
                    // and a price only when the state is modifiable.
                    tradeDialogTickChartView.setOrderPrice(new PriceLevel(d20, !z16 && !z13));
                    tradeDialogTickChartView.setTriggerPrice(new PriceLevel(tradeDialogState9.isModifiable() ? tradeDialogState9.priceTrigger : 0.0d, z15));
                }
                return Unit.INSTANCE;
            }
            // Mode 7 expects a BaseQuote, not a TradeDialogState, and returns whatever
            // applyTradeAction returns.
            case 7:
                return applyTradeAction(continuation, obj);
            // Mode 8 returns bindOrderState's result, which is null when the volume mode has an
            // unknown ordinal.
            case 8:
                return bindOrderState(continuation, obj);
            // Mode 9 and every unlisted mode end here: the state is always stored on the
            // VolumePickerDialog, but updateMarginInfo is skipped while updatingPickers is true.
            default: {
                TradeDialogState tradeDialogState10 = (TradeDialogState) obj;
                VolumePickerDialog volumePickerDialog = (VolumePickerDialog) this.target;
                volumePickerDialog.order = tradeDialogState10;
                if (!volumePickerDialog.updatingPickers) {
                    volumePickerDialog.updateMarginInfo();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
