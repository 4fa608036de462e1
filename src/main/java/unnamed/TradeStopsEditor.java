/*
 * Drives the stop-loss and take-profit part of a trade dialog. It looks up the stops views under a
 * given root and wires each click, toggle, focus, editor and attach event to a small listener
 * object that gets this editor, mostly with a byte action code. When the stops mode changes, it
 * swaps the input type and text watchers of both inputs. It also formats stop values for the
 * inputs and builds, positions and shows a NumberPicker popup for stepping the chosen stop;
 * showStopsPicker does nothing until order is set. bind collects a flow of dialog states and hands
 * each one to a TradeDialogBinder.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.Iterator;

import net.syronix.metatrader5.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public final class TradeStopsEditor {
    /**
     * The views are looked up under this root. Its context also inflates the picker popup, and on
     * non-tablet screens its on-screen position and width set the picker's horizontal center.
     */
    public final View rootView;
    /**
     * This class makes no call on the controller itself; it only hands it to each
     * StepperPopupController that showStopsPicker creates.
     */
    public final TradeController listener;
    public final MaterialButton addStopsButton;
    public final View stopsContainer;
    public final View stopsInputContainer;
    public final MaterialButtonToggleGroup stopsModeToggle;
    public final MaterialButton stopsModePrice;
    public final MaterialButton stopsModePips;
    public final MaterialButton stopsModeMoney;
    public final TextView slLabel;
    public final EditText slInput;
    public final ImageView slPickerButton;
    public final TextView tpLabel;
    public final EditText tpInput;
    public final ImageView tpPickerButton;
    public final View pipsLockDivider;
    public final ImageView pipsLockButton;
    public final View tpCalcContainer;
    public final TextView tpCalcPrice;
    public final TextView tpCalcProfit;
    public final View slCalcContainer;
    public final TextView slCalcLoss;
    public final TextView slCalcPrice;
    /**
     * Nothing in this class reads or writes isInputLocked, isDirty, hasPendingChange or
     * stopsListener. They are public state for code holding this editor, such as the listeners
     * built with this.
     */
    public boolean isInputLocked;
    /** True while TradeDialogBinder writes a new state into the fields, as VolumeInputPanel.updating. */
    public boolean updating;
    public AlertDialog stopsListener;
    /** The info dialog about the profit of the stops, while it is shown. */
    public AlertDialog valueFormatter;
    /**
     * These hold the watchers currently attached to the two inputs. applyInputType always removes
     * them before installing a new pair bound to the new mode, so this class never leaves two of
     * its watchers on one input.
     */
    public InputTextWatcher slWatcher;
    public InputTextWatcher tpWatcher;
    public boolean isDirty;
    public boolean hasPendingChange;
    /**
     * The last picker controller created. showStopsPicker dismisses its popup if it is still
     * showing before replacing it, so only one stops picker is visible at a time.
     */
    public StepperPopupController stopsPicker;
    /**
     * The dialog state the picker reads stopLoss, takeProfit and stopsMode from. It is not
     * assigned in this class, and showStopsPicker returns without effect while it is null.
     */
    public TradeDialogState order;
    public TradeStopsEditor(View view, TradeController tradeController) {
        super();
        this.rootView = view;
        this.listener = tradeController;
        // Each view is looked up once under the given root, and the casts assume the layout's view
        // types. A missing id leaves a null that fails later when a listener is set on it.
        View viewById = view.findViewById(R.id.add_stops_btn);
        this.addStopsButton = (MaterialButton) viewById;
        View viewById2 = view.findViewById(R.id.stops_container);
        this.stopsContainer = viewById2;
        View viewById3 = view.findViewById(R.id.stops_input_container);
        this.stopsInputContainer = viewById3;
        View viewById4 = view.findViewById(R.id.stops_mode_toggle);
        this.stopsModeToggle = (MaterialButtonToggleGroup) viewById4;
        View viewById5 = view.findViewById(R.id.stops_mode_price);
        this.stopsModePrice = (MaterialButton) viewById5;
        View viewById6 = view.findViewById(R.id.stops_mode_pips);
        this.stopsModePips = (MaterialButton) viewById6;
        View viewById7 = view.findViewById(R.id.stops_mode_money);
        this.stopsModeMoney = (MaterialButton) viewById7;
        // Unlike most lookups, the label containers and input containers are kept only as locals,
        // since they are needed just to receive click listeners.
        View viewById8 = view.findViewById(R.id.sl_label_container);
        View viewById9 = view.findViewById(R.id.sl_label);
        this.slLabel = (TextView) viewById9;
        View viewById10 = view.findViewById(R.id.sl_input);
        this.slInput = (EditText) viewById10;
        View viewById11 = view.findViewById(R.id.sl_container);
        View viewById12 = view.findViewById(R.id.sl_picker_btn);
        this.slPickerButton = (ImageView) viewById12;
        View viewById13 = view.findViewById(R.id.tp_label_container);
        View viewById14 = view.findViewById(R.id.tp_label);
        this.tpLabel = (TextView) viewById14;
        View viewById15 = view.findViewById(R.id.tp_input);
        this.tpInput = (EditText) viewById15;
        View viewById16 = view.findViewById(R.id.tp_container);
        View viewById17 = view.findViewById(R.id.tp_picker_btn);
        this.tpPickerButton = (ImageView) viewById17;
        View viewById18 = view.findViewById(R.id.pips_lock_divider);
        this.pipsLockDivider = viewById18;
        View viewById19 = view.findViewById(R.id.pips_lock_btn);
        this.pipsLockButton = (ImageView) viewById19;
        View viewById20 = view.findViewById(R.id.tp_calc_container);
        this.tpCalcContainer = viewById20;
        View viewById21 = view.findViewById(R.id.tp_calc_price);
        this.tpCalcPrice = (TextView) viewById21;
        View viewById22 = view.findViewById(R.id.tp_calc_profit);
        TextView textView = (TextView) viewById22;
        this.tpCalcProfit = textView;
        View viewById23 = view.findViewById(R.id.sl_calc_container);
        this.slCalcContainer = viewById23;
        View viewById24 = view.findViewById(R.id.sl_calc_loss);
        this.slCalcLoss = (TextView) viewById24;
        View viewById25 = view.findViewById(R.id.sl_calc_price);
        this.slCalcPrice = (TextView) viewById25;
        // Each TradeDialogClickListener gets this editor and a byte code that picks its action.
        // The ten click listeners here use codes 0 through 9, each exactly once, so a new one
        // needs an unused code.
        this.addStopsButton.setOnClickListener(new TradeDialogClickListener(this, (byte) 5));
        viewById8.setOnClickListener(new TradeDialogClickListener(this, (byte) 7));
        viewById13.setOnClickListener(new TradeDialogClickListener(this, (byte) 8));
        // One listener on the toggle group reports which mode button was checked, rather than a
        // separate listener per button.
        CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, (byte) 1);
        stopsModeToggle.addOnButtonCheckedListener(checkedChangeListener);
        this.pipsLockButton.setOnClickListener(new TradeDialogClickListener(this, (byte) 9));
        slPickerButton.setOnClickListener(new TradeDialogClickListener(this, (byte) 0));
        tpPickerButton.setOnClickListener(new TradeDialogClickListener(this, (byte) 1));
        textView.setOnClickListener(new TradeDialogClickListener(this, (byte) 2));
        slCalcLoss.setOnClickListener(new TradeDialogClickListener(this, (byte) 3));
        // This runs after slInput and tpInput are assigned, because it sets their input type and
        // attaches the first pair of watchers. Until a mode change replaces them, the inputs
        // behave as in PRICE mode.
        this.applyInputType(StopsMode.PRICE);
        View view2 = viewById11;
        view2.setOnClickListener(new TradeDialogClickListener(this, (byte) 4));
        View view3 = viewById16;
        view3.setOnClickListener(new TradeDialogClickListener(this, (byte) 6));
        // Both inputs get their own editor-action listener, and neither is tied to this editor.
        tpInput.setOnEditorActionListener(new EditorActionListener());
        slInput.setOnEditorActionListener(new EditorActionListener());
        // The focus listeners share one class and tell the inputs apart by code: 0 for take profit
        // and 1 for stop loss.
        tpInput.setOnFocusChangeListener(new StopsFocusListener(this, (byte) 0));
        slInput.setOnFocusChangeListener(new StopsFocusListener(this, (byte) 1));
        // Listens for the root view being attached to or detached from a window, using code 12.
        view.addOnAttachStateChangeListener(new AttachStateListener(this, (byte) 12));
    }
    /**
     * Adds "+" only when value >= 0.0, so 0.0 and even -0.0 get it, while negatives get no prefix
     * here. The grouped number, a space and the suffix follow; for suffix "pips" the result ends
     * in " pips".
     */
    public static String formatSignedValue(String suffix, double value, int digits) {
        return ArrayUtils.concat((value >= 0.0) ? "+" : "", FormatUtils.formatGroupedString(digits, value), " ", suffix);
    }
    /**
     * Called once from the constructor and again whenever the mode changes. It re-types both
     * inputs and replaces their watchers so parsing follows the new mode.
     */
    public final void applyInputType(StopsMode stopsMode) {
        // The old watchers come off first so that neither re-typing nor a later edit reaches a
        // watcher bound to the previous mode. On the first call both fields are null and nothing
        // is removed.
        InputTextWatcher inputTextWatcher = tpWatcher;
        EditText editText = tpInput;
        if (inputTextWatcher != null) {
            editText.removeTextChangedListener(inputTextWatcher);
        }
        InputTextWatcher inputTextWatcher2 = slWatcher;
        EditText editText2 = slInput;
        if (inputTextWatcher2 != null) {
            editText2.removeTextChangedListener(inputTextWatcher2);
        }
        int inputType;
        // Modes at ordinals 0 and 2 accept decimals, and ordinal 1 accepts only digits.
        switch (stopsMode.ordinal()) {
            case 0:
            case 2:
                // number with decimal point
                inputType = 8194;
                break;
            case 1:
                // integer number
                inputType = 2;
                break;
            default:
                // An unknown ordinal is logged and the method returns before any new watcher is
                // attached, so both inputs are left without one.
                Logger3.log();
                return;
        }
        // Both inputs always share one input type, since a mode applies to stop loss and take
        // profit together.
        editText.setInputType(inputType);
        editText2.setInputType(inputType);
        // The take-profit watcher gets false and callback code 0, and the stop-loss watcher gets
        // true and callback code 1. Both carry the same mode.
        WatcherCallback watcherCallback = new WatcherCallback(this, (byte) 0);
        tpWatcher = new InputTextWatcher(this, stopsMode, false, watcherCallback);
        WatcherCallback watcherCallback2 = new WatcherCallback(this, (byte) 1);
        slWatcher = new InputTextWatcher(this, stopsMode, true, watcherCallback2);
        // The watchers are attached only after both input types are set, so a text event raised
        // while switching type reaches no watcher.
        editText.addTextChangedListener(tpWatcher);
        editText2.addTextChangedListener(slWatcher);
    }

    /**
     * Returns the text an input should show for a stop. The subtype is checked in the order shown,
     * and each subtype uses its own formatting.
     */
    public static String formatStopValue(StopLossInfo stopLossInfo, TradeDialogState order) {

        // A zero stop shows as an empty field rather than "0".
        if (stopLossInfo.isZero()) {
            return "";
        }
        // Points are printed with String.valueOf and no digit formatting.
        if (stopLossInfo instanceof AbsoluteStop) {
            return String.valueOf(((AbsoluteStop) stopLossInfo).points);
        } else {
            // A price uses the symbol's digit count from order.digits.
            if (stopLossInfo instanceof PriceValue) {
                return FormatUtils.formatFixed(order.digits, ((PriceValue) stopLossInfo).price);
            } else {
                // The sign is dropped and order.currencyDigits sets the decimals, so amounts -12.5
                // and 12.5 give the same text.
                if (stopLossInfo instanceof PipsStop) {
                    double absValue = Math.abs(((PipsStop) stopLossInfo).amount);
                    return FormatUtils.formatFixed(order.currencyDigits, absValue);
                } else {
                    // Any other subtype is logged and yields null rather than text.
                    Logger3.log();
                    return null;
                }
            }
        }
    }

    /**
     * Opens a stepper popup for the stop loss or take profit of order, centred vertically on the
     * anchor view. The popup is built by filling a new StepperPopupController field by field.
     */
    public final void showStopsPicker(OrderLevelType orderLevelType, View view) {
        TradeDialogState order = this.order;
        if (order != null) {
            // Any level type other than STOP_LOSS is treated as take profit.
            boolean isStopLoss = orderLevelType == OrderLevelType.STOP_LOSS;
            StopLossInfo stopLoss;
            if (isStopLoss) {
                stopLoss = order.stopLoss;
            } else {
                stopLoss = order.takeProfit;
            }
            // The picker only opens for a stop that is already set. With a zero stop there is no
            // value to step from, and nothing happens.
            if (!stopLoss.isZero()) {
                // A previous picker still on screen is dismissed first, so its dismiss listener
                // runs before the new controller replaces it in stopsPicker.
                StepperPopupController stepperPopupController = this.stopsPicker;
                PopupWindow popupWindow;
                if (stepperPopupController != null) {
                    popupWindow = stepperPopupController.popup;
                    if (popupWindow == null) {
                        // Every read of a lateinit-style field is guarded the same way: the helper
                        // gets the field's name, and the following throw null ends the path even
                        // if the helper returns.
                        Preconditions4.throwUninitialized("popup");
                        throw null;
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow = stepperPopupController.popup;
                        if (popupWindow == null) {
                            Preconditions4.throwUninitialized("popup");
                            throw null;
                        }
                        popupWindow.dismiss();

                    }
                }
                // The dialog root is used twice: its context for resources and inflation, and its
                // screen position for horizontal centering.
                View rootView = this.rootView;
                Context context = rootView.getContext();
                StopsMode stopsMode = order.stopsMode;
                // The callback gets this editor and whether the stop loss is being edited, so a
                // picked value can be written back to the right input.
                PickerCallback pickerCallback = new PickerCallback((byte) 1, this, isStopLoss);

                // The controller is created and stored before its views exist. If a mode switch
                // below hits its default case, stopsPicker holds a controller whose popup was
                // never shown.
                StepperPopupController stepperPopupController2 = new StepperPopupController(context, order, this.listener, stopsMode, isStopLoss, stopLoss, pickerCallback);

                this.stopsPicker = stepperPopupController2;
                // Inflating with a null parent is needed because the view becomes the popup's
                // content rather than part of the dialog.
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_trade_dialog_stops_picker, null);
                stepperPopupController2.rootView = inflate;
                View pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                // The popup wraps its content (-2 in both dimensions). Being focusable and
                // outside-touchable lets a tap outside dismiss it.
                PopupWindow popupWindow2 = new PopupWindow(pickerRoot, -2, -2, true);
                popupWindow2.setOutsideTouchable(true);
                popupWindow2.setFocusable(true);
                popupWindow2.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_volume_picker_bg));
                popupWindow2.setElevation(context.getResources().getDimensionPixelSize(R.dimen.popup_menu_elevation));
                popupWindow2.setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
                stepperPopupController2.popup = popupWindow2;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                // Each child view is fetched from the controller's root and stored on the
                // controller. The listeners created below reach these views only through the
                // controller.
                View viewById5 = pickerRoot.findViewById(R.id.picker_btn_ok);
                stepperPopupController2.btnOk = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_btn_cancel);
                stepperPopupController2.btnCancel = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_integer);
                stepperPopupController2.pickerInteger = (NumberPicker) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_fractional);
                stepperPopupController2.pickerFractional = (NumberPicker) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.btn_dec_normal);
                stepperPopupController2.btnDecNormal = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.btn_dec_small);
                stepperPopupController2.btnDecSmall = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.btn_inc_small);
                stepperPopupController2.btnIncSmall = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.btn_inc_normal);
                stepperPopupController2.btnIncNormal = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_info_price_container);
                stepperPopupController2.infoPriceContainer = viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_info_price_label);
                stepperPopupController2.infoPriceLabel = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_info_price);
                stepperPopupController2.infoPriceValue = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_info_profit_container);
                stepperPopupController2.infoProfitContainer = viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_info_profit_label);
                stepperPopupController2.infoProfitLabel = (TextView) viewById5;
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                viewById5 = pickerRoot.findViewById(R.id.picker_info_profit);
                stepperPopupController2.infoProfitValue = (TextView) viewById5;
                // The mode sets which picker parts are shown. Ordinal 0 keeps one integer wheel
                // and only the small step buttons, ordinal 1 keeps everything, and ordinal 2 keeps
                // one integer wheel with all four step buttons.
                switch (stopsMode.ordinal()) {
                    // Here the fractional wheel and both normal step buttons are hidden. The
                    // integer wheel gets a fixed width from the price-picker dimension.
                    case 0: {
                        NumberPicker fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        fractionalPicker.setVisibility(View.GONE);
                        TextView btnDecNormal = stepperPopupController2.btnDecNormal;
                        if (btnDecNormal == null) {
                            Preconditions4.throwUninitialized("btnDecNormal");
                            throw null;
                        }
                        btnDecNormal.setVisibility(View.GONE);
                        TextView btnIncNormal = stepperPopupController2.btnIncNormal;
                        if (btnIncNormal == null) {
                            Preconditions4.throwUninitialized("btnIncNormal");
                            throw null;
                        }
                        btnIncNormal.setVisibility(View.GONE);
                        NumberPicker integerPicker = stepperPopupController2.pickerInteger;
                        if (integerPicker == null) {
                            Preconditions4.throwUninitialized("pickerInteger");
                            throw null;
                        }
                        integerPicker.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.trade_dialog_price_picker_min_width);
                        break;
                    }
                    // Both wheels and all four step buttons stay visible; the fractional wheel is
                    // set up in the next switch.
                    case 1:
                        break;
                    // Only the fractional wheel is hidden. The integer wheel gets a minimum width
                    // from the money-picker dimension, but its layout width is left unchanged.
                    case 2: {
                        NumberPicker fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        fractionalPicker.setVisibility(View.GONE);
                        NumberPicker integerPicker = stepperPopupController2.pickerInteger;
                        if (integerPicker == null) {
                            Preconditions4.throwUninitialized("pickerInteger");
                            throw null;
                        }
                        integerPicker.setMinimumWidth(context.getResources().getDimensionPixelSize(R.dimen.trade_dialog_money_picker_min_width));
                        break;
                    }
                    // An unknown ordinal is logged and the method returns before any listener is
                    // wired or the popup is shown.
                    default:
                        Logger3.log();
                        return;
                }
                NumberPicker integerPicker = stepperPopupController2.pickerInteger;
                if (integerPicker == null) {
                    Preconditions4.throwUninitialized("pickerInteger");
                    throw null;
                }
                // With wrapping off, scrolling past the maximum stops there instead of jumping to
                // the minimum.
                integerPicker.setWrapSelectorWheel(false);
                integerPicker = stepperPopupController2.pickerInteger;
                if (integerPicker == null) {
                    Preconditions4.throwUninitialized("pickerInteger");
                    throw null;
                }
                // FOCUS_BLOCK_DESCENDANTS
                integerPicker.setDescendantFocusability(393216);
                // Each mode gets its own value listener code: 1 for ordinal 0, 3 on the integer
                // wheel plus 0 on the fractional wheel for ordinal 1, and 2 for ordinal 2. This
                // lets the controller rebuild the value in that mode's unit.
                switch (stopsMode.ordinal()) {
                    case 0:
                        integerPicker = stepperPopupController2.pickerInteger;
                        if (integerPicker == null) {
                            Preconditions4.throwUninitialized("pickerInteger");
                            throw null;
                        }
                        integerPicker.setOnValueChangedListener(new PickerValueListener(stepperPopupController2, (byte) 1));
                        break;
                    // Only this mode uses the second wheel. It gets the same no-wrap and
                    // blocked-focus setup as the integer wheel, plus 100 two-digit labels.
                    case 1: {
                        NumberPicker fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        fractionalPicker.setWrapSelectorWheel(false);
                        fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        // FOCUS_BLOCK_DESCENDANTS
                        fractionalPicker.setDescendantFocusability(393216);
                        // two-digit labels "00".."99" for the fractional part
                        IntRange range = RangesKt.until(0, 100);
                        // IntRange is not a Collection, so this yields the default 10, and the
                        // list grows as the 100 labels are added.
                        int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
                        ArrayList labels = new ArrayList<>(capacity);
                        Iterator iterator = range.iterator();
                        while (iterator.hasNext()) {
                            // Each index is padded to two characters, so 5 becomes "05" and 42
                            // stays "42".
                            labels.add(StringsKt.padStart(String.valueOf(((IntIterator) iterator).nextInt()), 2, '0'));
                        }
                        String[] labelArray = (String[]) labels.toArray(new String[0]);
                        fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        // The range 0..99 is set before the labels, so its 100 values match the
                        // 100 displayed strings one for one.
                        fractionalPicker.setMinValue(0);
                        fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        fractionalPicker.setMaxValue(99);
                        fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        fractionalPicker.setDisplayedValues(labelArray);
                        integerPicker = stepperPopupController2.pickerInteger;
                        if (integerPicker == null) {
                            Preconditions4.throwUninitialized("pickerInteger");
                            throw null;
                        }
                        // A change on either wheel reaches the controller, so whole and fractional
                        // parts are recombined whichever one the user turns.
                        integerPicker.setOnValueChangedListener(new PickerValueListener(stepperPopupController2, (byte) 3));
                        fractionalPicker = stepperPopupController2.pickerFractional;
                        if (fractionalPicker == null) {
                            Preconditions4.throwUninitialized("pickerFractional");
                            throw null;
                        }
                        fractionalPicker.setOnValueChangedListener(new PickerValueListener(stepperPopupController2, (byte) 0));
                        break;
                    }
                    case 2:
                        integerPicker = stepperPopupController2.pickerInteger;
                        if (integerPicker == null) {
                            Preconditions4.throwUninitialized("pickerInteger");
                            throw null;
                        }
                        integerPicker.setOnValueChangedListener(new PickerValueListener(stepperPopupController2, (byte) 2));
                        break;
                    default:
                        Logger3.log();
                        return;
                }
                // The small step buttons are wired in every mode, with codes 2 to decrease and 3
                // to increase.
                TextView viewById3 = stepperPopupController2.btnDecSmall;
                if (viewById3 == null) {
                    Preconditions4.throwUninitialized("btnDecSmall");
                    throw null;
                }
                viewById3.setOnClickListener(new PopupClickListener2(stepperPopupController2, (byte) 2));
                TextView btnIncSmallListener = stepperPopupController2.btnIncSmall;
                if (btnIncSmallListener == null) {
                    Preconditions4.throwUninitialized("btnIncSmall");
                    throw null;
                }
                btnIncSmallListener.setOnClickListener(new PopupClickListener2(stepperPopupController2, (byte) 3));
                // Outside PRICE mode, the buttons show their step sizes and the normal-step
                // buttons get codes 4 and 5. In PRICE mode the normal-step buttons get no label or
                // listener here.
                if (stopsMode != StopsMode.PRICE) {
                    // The steps are cut to whole numbers for the labels. With normalStep 10.0 and
                    // smallStep 1.0 the four buttons read "-10", "-1", "+1" and "+10", while a
                    // step of 0.5 would read "0".
                    int step = (int) stepperPopupController2.normalStep;
                    int minStep = (int) stepperPopupController2.smallStep;
                    viewById3 = stepperPopupController2.btnDecNormal;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnDecNormal");
                        throw null;
                    }
                    viewById3.setText("-" + step);
                    viewById3 = stepperPopupController2.btnDecSmall;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnDecSmall");
                        throw null;
                    }
                    viewById3.setText("-" + minStep);
                    viewById3 = stepperPopupController2.btnIncSmall;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnIncSmall");
                        throw null;
                    }
                    viewById3.setText("+" + minStep);
                    viewById3 = stepperPopupController2.btnIncNormal;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnIncNormal");
                        throw null;
                    }
                    viewById3.setText("+" + step);
                    viewById3 = stepperPopupController2.btnDecNormal;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnDecNormal");
                        throw null;
                    }
                    viewById3.setOnClickListener(new PopupClickListener2(stepperPopupController2, (byte) 4));
                    viewById3 = stepperPopupController2.btnIncNormal;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnIncNormal");
                        throw null;
                    }
                    viewById3.setOnClickListener(new PopupClickListener2(stepperPopupController2, (byte) 5));
                } else {
                    // In PRICE mode the small buttons show bare signs at 18sp instead of step
                    // sizes.
                    viewById3 = stepperPopupController2.btnDecSmall;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnDecSmall");
                        throw null;
                    }
                    viewById3.setText("-");
                    viewById3 = stepperPopupController2.btnIncSmall;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnIncSmall");
                        throw null;
                    }
                    viewById3.setText("+");
                    viewById3 = stepperPopupController2.btnDecSmall;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnDecSmall");
                        throw null;
                    }
                    viewById3.setTextSize(18F);
                    viewById3 = stepperPopupController2.btnIncSmall;
                    if (viewById3 == null) {
                        Preconditions4.throwUninitialized("btnIncSmall");
                        throw null;
                    }
                    viewById3.setTextSize(18F);
                }
                // OK and Cancel are wired with codes 0 and 1 in every mode.
                viewById3 = stepperPopupController2.btnOk;
                if (viewById3 == null) {
                    Preconditions4.throwUninitialized("btnOk");
                    throw null;
                }
                viewById3.setOnClickListener(new PopupClickListener2(stepperPopupController2, (byte) 0));
                viewById3 = stepperPopupController2.btnCancel;
                if (viewById3 == null) {
                    Preconditions4.throwUninitialized("btnCancel");
                    throw null;
                }
                viewById3.setOnClickListener(new PopupClickListener2(stepperPopupController2, (byte) 1));
                // rebuildPickers fills the wheels synchronously before the popup is measured. The
                // launched task then keeps refreshing them in the controller's own scope.
                stepperPopupController2.rebuildPickers();
                PickerRefreshTask refreshTask = new PickerRefreshTask(stepperPopupController2, null, (byte) 6);
                CoroutineBuilders.launch(stepperPopupController2.scope, null, null, refreshTask, 3);
                PopupWindow dismissListener = stepperPopupController2.popup;
                if (dismissListener == null) {
                    Preconditions4.throwUninitialized("popup");
                    throw null;
                }
                // The dismiss listener is set after the new popup replaces any earlier one, so it
                // reports the dismissal of this controller's popup.
                dismissListener.setOnDismissListener(new PickerDismissListener(stepperPopupController2, (byte) 0));
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                // Measuring with 0, 0 (UNSPECIFIED) gives the popup's natural size. That size is
                // needed to centre it, because a wrap-content popup has no size before it is
                // shown.
                pickerRoot.measure(0, 0);
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                int measuredWidth = pickerRoot.getMeasuredWidth();
                pickerRoot = stepperPopupController2.rootView;
                if (pickerRoot == null) {
                    Preconditions4.throwUninitialized("rootView");
                    throw null;
                }
                int measuredHeight = pickerRoot.getMeasuredHeight();
                // Screen coordinates of both the dialog root and the anchor are read, because
                // showAtLocation with no gravity takes absolute screen positions.
                int[] rootLocation = new int[2];
                rootView.getLocationOnScreen(rootLocation);
                int[] anchorLocation = new int[2];
                view.getLocationOnScreen(anchorLocation);
                int centerX;
                int halfWidth;
                // center horizontally on the anchor on large screens, otherwise on the whole dialog
                if (DeviceUtils.isTablet()) {
                    centerX = view.getWidth() / 2 + anchorLocation[0];
                    halfWidth = measuredWidth / 2;
                } else {
                    centerX = rootView.getWidth() / 2 + rootLocation[0];
                    halfWidth = measuredWidth / 2;
                }
                // On a phone with the root at x 0 and 1080 wide, and a popup 400 wide, x = 540 -
                // 200 = 340.
                int x = centerX - halfWidth;
                // The popup is centred vertically on the anchor. For an anchor at screen y 600 and
                // 40 tall, with a popup 300 tall, y = 20 + 600 - 150 = 470, which can be above the
                // anchor's top.
                int y = view.getHeight() / 2 + anchorLocation[1] - measuredHeight / 2;
                PopupWindow shownPopup = stepperPopupController2.popup;
                if (shownPopup == null) {
                    Preconditions4.throwUninitialized("popup");
                    throw null;
                }
                // The anchor view only supplies the window token; the position comes entirely from
                // x and y.
                shownPopup.showAtLocation(view, 0, x, y);
            }
        }
    }

    /**
     * Shows every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // Each emitted state goes to a TradeDialogBinder built with this editor and code 4. The
        // returned Job can be cancelled to stop collecting before the scope ends.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect(new TradeDialogBinder(this, (byte) 4), continuation));
    }
}
