/*
 * Binds a trade dialog header layout to a flow of TradeDialogState values and routes user input to
 * the presenter. The constructor looks up the views, resolves colours once and wires click and
 * attach listeners. bind then collects states, and render updates the symbol, prices, edit
 * buttons, SL/TP buttons and a rebuilt strip of order types. items, mode and fieldViews carry the
 * strip's list, highlighted type and views between renders. applySlideOffset fades the collapsed
 * and expanded views and sizes the description, whose height getCollapsedOffset and
 * getHalfExpandedOffset report.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.syronix.metatrader5.R;

/**
 * View holder for the trade dialog header section.
 * Manages symbol display, price display, action buttons, and sliding animations.
 */
public final class TradeDialogHeaderView {

    // Views
    public final View root;
    /**
     * Each view is found by id in root once, in the constructor; an id missing from the layout
     * leaves its field null, and the first use of that field throws NullPointerException.
     */
    public final View symbolSelector;
    public final View symbolIcon;
    public final TextView symbolName;
    public final TextView symbolDescription;
    public final TextView bidPrice;
    public final TextView askPrice;
    public final TextView closeButton;
    public final TextView deleteButton;
    public final TextView modifyButton;
    public final TextView slButton;
    public final TextView tpButton;
    public final ImageView submitButton;
    public final HorizontalScrollView actionsScroll;
    public final LinearLayout actionsContainer;
    public final ViewGroup collapsedViews;
    public final ViewGroup expandedViews;
    public final ViewGroup editButtons;

    // State
    @NonNull public List items = EmptyItemList.INSTANCE;
    /**
     * Type whose highlight updateTextColors last applied; render compares each incoming action
     * with it, starting from NONE.
     */
    @NonNull public OrderType mode = OrderType.NONE;
    /**
     * Maps each order type in the strip to its TextView in display order; render clears and
     * refills it together with actionsContainer.
     */
    @NonNull public final LinkedHashMap<OrderType, TextView> fieldViews = new LinkedHashMap<>();
    /**
     * Read only by applySlideOffset, to decide whether symbolSelector fades with the expanded
     * views.
     */
    public boolean isExpanded = false;
    public float slideOffset = 0f;
    /**
     * Full pixel height of the description; applySlideOffset scales it by the description's alpha.
     */
    public final int descriptionHeight;
    public final int redColor;
    /**
     * Also used as a key: styleActionButton picks the SL drawables only for a stroke colour equal
     * to this value.
     */
    public final int slStrokeColor;
    public final int greenColor;
    public final int closeColor;
    public final int whiteColor;
    public final int secondaryColor;
    public final int disabledColor;

    // Data
    public final TradeController presenter;

    // Dialogs
    public AlertDialog dialog;
    public ListPopupWindow symbolPopup;
    /**
     * Holds the dialog last built by showConfirmDialog and is replaced by each call.
     */
    public AlertDialog confirmDialog;

    // Coroutine scope
    public CoroutineScope coroutineScope;

    /**
     * Colours and the dimension are resolved once here, so a later theme or configuration change
     * is not reflected until a new header is built. Listener kinds 0 to 6 go to the selector and
     * the six buttons, and each listener receives this header.
     */
    public TradeDialogHeaderView(@NonNull View root, @NonNull TradeController presenter) {
        this.root = root;
        this.presenter = presenter;

        symbolSelector = root.findViewById(R.id.symbol_selector);
        symbolIcon = root.findViewById(R.id.symbol_icon);
        symbolName = root.findViewById(R.id.symbol_name);
        symbolDescription = root.findViewById(R.id.symbol_description);
        bidPrice = root.findViewById(R.id.bid_price);
        askPrice = root.findViewById(R.id.ask_price);
        closeButton = root.findViewById(R.id.btn_header_close);
        deleteButton = root.findViewById(R.id.btn_header_delete);
        modifyButton = root.findViewById(R.id.btn_header_modify);
        slButton = root.findViewById(R.id.btn_sl);
        tpButton = root.findViewById(R.id.btn_tp);
        submitButton = root.findViewById(R.id.btn_submit);
        actionsScroll = root.findViewById(R.id.actions_scroll);
        actionsContainer = root.findViewById(R.id.actions_container);
        collapsedViews = root.findViewById(R.id.collapsed_views);
        expandedViews = root.findViewById(R.id.expanded_views);
        editButtons = root.findViewById(R.id.edit_buttons);

        descriptionHeight = root.getResources().getDimensionPixelSize(R.dimen.trade_dialog_description_height);
        redColor = this.root.getContext().getColor(R.color.text_red);
        slStrokeColor = this.root.getContext().getColor(R.color.trade_dialog_header_sl_stroke);
        greenColor = this.root.getContext().getColor(R.color.text_green);
        closeColor = this.root.getContext().getColor(R.color.trade_dialog_btn_close_color);
        whiteColor = this.root.getContext().getColor(R.color.white);
        secondaryColor = this.root.getContext().getColor(R.color.text_secondary);
        disabledColor = this.root.getContext().getColor(R.color.text_disabled);

        setupClickListeners();
        submitButton.setOnClickListener(new HeaderClickListener(this, (byte) 6));
        applyRtlLayout();
        setupViewCreationListener();
    }

    // =========================================================================
    // Listeners
    // =========================================================================

    private void setupClickListeners() {
        symbolSelector.setOnClickListener(new HeaderClickListener(this, (byte) 0));

        closeButton.setOnClickListener(new HeaderClickListener(this, (byte) 1));
        deleteButton.setOnClickListener(new HeaderClickListener(this, (byte) 2));
        modifyButton.setOnClickListener(new HeaderClickListener(this, (byte) 3));
        slButton.setOnClickListener(new HeaderClickListener(this, (byte) 4));
        tpButton.setOnClickListener(new HeaderClickListener(this, (byte) 5));
    }

    /**
     * Runs only from the constructor, so a layout direction that changes afterwards does not flip
     * the submit icon.
     */
    private void applyRtlLayout() {
        Context context = root.getContext();
        // Each step is null-checked, so a missing context, resources or configuration leaves the
        // button unmirrored.
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null && configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    // Scaling X by -1 mirrors the submit icon horizontally for right-to-left
                    // layouts.
                    submitButton.setScaleX(-1);
                }
            }
        }
    }

    private void setupViewCreationListener() {
        // Registered once, at construction; root keeps the listener across every attach and
        // detach.
        root.addOnAttachStateChangeListener(new ViewAttachListener(this, (byte) 9));
    }

    // =========================================================================
    // Confirmation Dialogs
    // =========================================================================

    @NonNull
    public CharSequence formatOrderSummary(@NonNull TradeDialogState state) {
        // Builds the text as position id, upper-cased side, volume, symbol, price and a coloured
        // profit with the account currency; a null position returns an empty string.
        PositionRecord2 position = state.position;
        long volume = state.volume;

        if (position == null) {
            return "";
        }

        double profit = position.profit;

        String type = root.getContext().getString(position.isBuy() ? R.string.buy : R.string.sell);
        // Locale.ROOT keeps the upper-casing independent of the device locale, which can otherwise
        // change letters such as i.
        type = type.toUpperCase(Locale.ROOT);

        String volumeStr = FormatUtils.formatVolume(volume, true, false);
        String priceStr = FormatUtils.formatFixedTrimmed(position.price, state.digits, 0);

        // Adjust profit for partial close
        long positionVolume = position.volume;
        // A partial close scales profit by the closed share: profit 40.0 on a position of volume
        // 200 closing volume 50 gives 40.0 * 50 / 200 = 10.0. A non-positive position volume skips
        // the division, and a volume at or above the position volume keeps the whole profit.
        if (positionVolume > 0 && volume < positionVolume) {
            profit = profit * (double) volume / (double) positionVolume;
        }
        String profitStr = FormatUtils.formatGroupedString(state.currencyDigits, profit);
        // Zero counts as a gain: it gets a leading plus here and the green colour below.
        if (profit >= 0) {
            profitStr = "+" + profitStr;
        }
        String message = "#" + position.positionId + " " + type + " "
                + volumeStr + " " + state.symbol + " at " + priceStr + " with profit: ";

        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        // Marks where the profit starts, so the span covers only the profit and currency and not
        // the label before it.
        int profitStart = spannable.length();
        spannable.append(profitStr + " " + state.accountCurrency);
        int profitColor = profit >= 0 ? greenColor : redColor;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span
        // uncoloured.
        spannable.setSpan(
                new ForegroundColorSpan(profitColor),
                profitStart,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannable;
    }

    /**
     * Builds the dialog but does not show it: the result of builder.create() is only stored in
     * confirmDialog. OK goes through ConfirmCheckListener with the checkbox and onConfirmed, and
     * Cancel gets no listener.
     */
    public void showConfirmDialog(@NonNull String title,
                                  @NonNull CharSequence message,
                                  @NonNull Action onConfirmed,
                                  @Nullable StateMachineLambda onDialogDismissed) {
        Context context = root.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_trade_dialog_confirm, null);

        TextView messageView = dialogView.findViewById(R.id.confirm_message);
        CheckBox checkBox = dialogView.findViewById(R.id.confirm_checkbox);

        messageView.setText(message);

        DialogBuilder builder = new DialogBuilder(context);
        builder.params.title = title;
        builder.setCustomView(dialogView);

        builder.setPositiveButtonRes(R.string.ok, new ConfirmCheckListener(checkBox, this, onConfirmed));

        builder.setNegativeButtonRes(R.string.cancel, null);

        confirmDialog = builder.create();

        // Without onDialogDismissed no dismiss listener is set. With it, a coroutine of kind 17 is
        // launched in coroutineScope, or no job is made while that scope is null, and the job or
        // null goes to the JobDismissListener.
        if (onDialogDismissed != null) {
            CoroutineScope scope = coroutineScope;
            Job job = (scope != null)
                    ? CoroutineBuilders.launch(scope, null, null, new HeaderCoroutineBlock(this, messageView, onDialogDismissed, null, (byte) 17), 3)
                    : null;

            confirmDialog.setOnDismissListener(new JobDismissListener(job, (byte) 1));
        }
    }

    // =========================================================================
    // State Updates
    // =========================================================================

    /**
     * Updates text colors based on the selected field.
     */
    public void updateTextColors(@NonNull OrderType selected) {
        // Only the entry whose key equals selected gets its type colour and every other entry gets
        // secondaryColor, so a selected type with no view in the strip leaves every view
        // secondary.
        for (Map.Entry<OrderType, TextView> entry : fieldViews.entrySet()) {
            OrderType field = entry.getKey();
            TextView view = entry.getValue();

            if (field == selected) {

                Context ctx = root.getContext();
                int colorRes;
                // Colours follow OrderType ordinals, so reordering the enum constants changes the
                // colours. An ordinal outside 0 to 15 goes to ErrorLogger.unreachable, and the
                // return ends the loop.
                switch (field.ordinal()) {
                    case 0:
                        colorRes = R.color.text_secondary;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        colorRes = R.color.text_normal;
                        break;
                    case 5:
                    case 7:
                    case 9:
                        colorRes = R.color.color_direction_up;
                        break;
                    case 6:
                    case 8:
                    case 10:
                        colorRes = R.color.color_direction_down;
                        break;
                    case 11:
                    case 13:
                        colorRes = R.color.trade_dialog_header_modify_color;
                        break;
                    case 12:
                        colorRes = R.color.trade_dialog_btn_close_color;
                        break;
                    case 14:
                        colorRes = R.color.text_red;
                        break;
                    case 15:
                        colorRes = R.color.trade_dialog_btn_close_by_color;
                        break;
                    default:
                        ErrorLogger.unreachable();
                        return;
                }
                view.setTextColor(ctx.getColor(colorRes));
            } else {
                view.setTextColor(secondaryColor);
            }
        }
    }

    /**
     * Applies slide offset for expand/collapse animation.
     */
    public void applySlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;

        // Collapsed views fade out over offsets 0 to 0.1 and expanded views fade in over 0.1 to
        // 0.2, so the two groups never show together. At 0.05, halfProgress is 0.5: collapsedViews
        // get alpha 0.5 and expandedViews get 0 and INVISIBLE. At 0.15, collapsedViews get 0 and
        // INVISIBLE and expandedViews get 0.5. Negative offsets count as 0.
        float percent = Math.max(0f, slideOffset);
        float halfProgress = percent / 0.1f;

        // expandedAlpha is applied to collapsedViews and collapsedAlpha to expandedViews below.
        float expandedAlpha = IntRanges.coerceIn(1f - halfProgress, 0f, 1f);
        float collapsedAlpha = IntRanges.coerceIn((percent - 0.1f) / 0.1f, 0f, 1f);

        expandedViews.setAlpha(collapsedAlpha);
        collapsedViews.setAlpha(expandedAlpha);
        // INVISIBLE rather than GONE keeps each group's layout space while it is fully
        // transparent.
        expandedViews.setVisibility(collapsedAlpha > 0 ? View.VISIBLE : View.INVISIBLE);
        collapsedViews.setVisibility(expandedAlpha > 0 ? View.VISIBLE : View.INVISIBLE);

        // While isExpanded is false the selector stays opaque; once it is set, the selector fades
        // with expandedViews.
        symbolSelector.setAlpha(isExpanded ? collapsedAlpha : 1f);
        symbolDescription.setAlpha(IntRanges.coerceIn(halfProgress, 0f, 1f));
        // Height follows alpha: with descriptionHeight 40 px, offset 0.05 gives alpha 0.5 and a
        // height of 20 px. The layout params are changed in place, so requestLayout is needed for
        // the new height to be measured.
        symbolDescription.getLayoutParams().height = (int) (descriptionHeight * symbolDescription.getAlpha());
        symbolDescription.requestLayout();
    }

    // =========================================================================
    // Style Helpers
    // =========================================================================

    public void styleActionButton(@NonNull TextView button,
                                  boolean filled,
                                  @ColorInt int strokeColor) {
        // Filled buttons get white text and a filled background, and outlined ones take
        // strokeColor as their text colour. Any stroke colour other than slStrokeColor, such as
        // the greenColor render passes for TP, selects the TP drawables.
        if (filled) {
            button.setTextColor(whiteColor);
            button.setBackgroundResource(
                    strokeColor == slStrokeColor
                            ? R.drawable.bg_trade_dialog_sl_button_filled
                            : R.drawable.bg_trade_dialog_tp_button_filled
            );
        } else {
            button.setTextColor(strokeColor);
            button.setBackgroundResource(
                    strokeColor == slStrokeColor
                            ? R.drawable.bg_trade_dialog_sl_button
                            : R.drawable.bg_trade_dialog_tp_button
            );
        }
    }

    // =========================================================================
    // Binding
    // =========================================================================

    /**
     * Renders every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(@NonNull CoroutineScope scope, @NonNull Flow state) {
        // Each emitted value is cast to TradeDialogState and rendered in turn; a value of another
        // type throws ClassCastException inside the collector and ends the job.
        // EmptyCoroutineContext adds nothing, so rendering runs on the scope's own dispatcher,
        // which must be the main thread because render touches views. Cancelling the returned job
        // stops rendering early.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect((value, c) -> render((TradeDialogState) value), continuation));
    }

    /**
     * The part of the description that shows at the current slide offset. The collapsed sheet
     * leaves it out, so its peek height does not change while the description fades.
     */
    public int getCollapsedOffset() {
        // Reads the height applySlideOffset last set. With descriptionHeight 40 and offset 0.05
        // this is 20, and it always sums with getHalfExpandedOffset to descriptionHeight.
        return symbolDescription.getLayoutParams().height;
    }

    /**
     * The part of the description that does not show yet; the half-expanded sheet shows all of it.
     */
    public int getHalfExpandedOffset() {
        // At offset 0 the description height is 0, so this returns the whole descriptionHeight.
        return descriptionHeight - symbolDescription.getLayoutParams().height;
    }

    /**
     * Shows one dialog state: symbol, prices, the header buttons of a modification, the SL/TP
     * buttons and the strip of order types.
     */
    public Object render(@NonNull TradeDialogState state) {
        Context context = root.getContext();
        OrderType action = state.action;
        // isModifyOrClose separates work on an existing position or order from a new order, and
        // decides the edit buttons, the selector and the strip filtering below.
        boolean modification = action.isModifyOrClose();
        symbolName.setText(state.symbol);
        symbolDescription.setText(state.description);
        // The symbol is chosen only for a new order; a modification keeps its symbol.
        symbolSelector.setClickable(!modification);
        // The icon also needs a non-empty symbol, so an empty symbol hides it even for a new
        // order.
        symbolIcon.setVisibility(state.symbol.length() > 0 && !modification ? View.VISIBLE : View.GONE);

        // Prices are hidden for REQUEST orders and while both bid and ask are 0.
        boolean showPrices = action != OrderType.REQUEST && (state.bid != 0.0 || state.ask != 0.0);
        bidPrice.setVisibility(showPrices ? View.VISIBLE : View.GONE);
        askPrice.setVisibility(showPrices ? View.VISIBLE : View.GONE);
        if (showPrices) {
            bidPrice.setText(FormatUtils.formatFixedTrimmed(state.bid, state.digits, 0));
            // Each price is coloured by its own direction, through directionColor.
            bidPrice.setTextColor(context.getColor(directionColor(state.bidDirection)));
            askPrice.setText(FormatUtils.formatFixedTrimmed(state.ask, state.digits, 0));
            askPrice.setTextColor(context.getColor(directionColor(state.askDirection)));
        }

        editButtons.setVisibility(modification ? View.VISIBLE : View.GONE);
        if (modification) {
            PositionRecord2 position = state.position;
            // The close button also needs a position; a CLOSE_POSITION state without one hides it.
            boolean showClose = action == OrderType.CLOSE_POSITION && position != null;
            closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
            if (showClose) {
                // isEnabled is read back just below, so the background and text colour always
                // follow the validity result.
                closeButton.setEnabled(state.isSubActionValid(OrderAction.CLOSE));
                closeButton.setBackgroundResource(closeButton.isEnabled()
                        ? R.drawable.bg_trade_dialog_close_header_button
                        : R.drawable.bg_trade_dialog_close_header_button_disabled);
                closeButton.setTextColor(closeButton.isEnabled() ? closeColor : disabledColor);
                // The label is built from fixed English words plus the side and the formatted
                // volume, not from string resources.
                closeButton.setText("close " + (position.isBuy() ? "buy" : "sell") + " "
                        + FormatUtils.formatVolume(state.volume, true, false));
            }
            // Like the close button, delete needs state.order to be non-null.
            boolean showDelete = action == OrderType.DELETE_ORDER && state.order != null;
            deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            if (showDelete) {
                deleteButton.setEnabled(state.isSubActionValid(OrderAction.REMOVE));
                deleteButton.setBackgroundResource(deleteButton.isEnabled()
                        ? R.drawable.bg_trade_dialog_delete_header_button
                        : R.drawable.bg_trade_dialog_delete_header_button_disabled);
                deleteButton.setTextColor(deleteButton.isEnabled() ? redColor : disabledColor);
            }
            boolean showModify = action == OrderType.MODIFY_POSITION || action == OrderType.MODIFY_ORDER;
            modifyButton.setVisibility(showModify ? View.VISIBLE : View.GONE);
            if (showModify) {
                modifyButton.setEnabled(state.isSubActionValid(OrderAction.MODIFY));
                modifyButton.setBackgroundResource(modifyButton.isEnabled()
                        ? R.drawable.bg_trade_dialog_modify_header_button_filled
                        : R.drawable.bg_trade_dialog_modify_header_button_disabled);
                modifyButton.setTextColor(modifyButton.isEnabled() ? whiteColor : disabledColor);
            }
        }

        // SL and TP buttons are hidden for CLOSE_BY and NONE; each shows only where it is allowed,
        // filled once its level is set.
        boolean showLevels = action != OrderType.CLOSE_BY && action != OrderType.NONE;
        slButton.setVisibility(showLevels && state.allowedSL ? View.VISIBLE : View.GONE);
        if (slButton.getVisibility() == View.VISIBLE) {
            // A price of 0.0 means the level is unset, so the button stays outlined; any other
            // value fills it.
            styleActionButton(slButton, state.slPrice != 0.0, slStrokeColor);
        }
        tpButton.setVisibility(showLevels && state.allowedTP ? View.VISIBLE : View.GONE);
        if (tpButton.getVisibility() == View.VISIBLE) {
            styleActionButton(tpButton, state.tpPrice != 0.0, greenColor);
        }
        submitButton.setEnabled(state.isActionTradable());

        // A modification offers only the modification types.
        List<OrderType> actions = new java.util.ArrayList<>();
        for (Object item : state.availableActions) {
            // Each entry is cast to OrderType, so an element of any other type throws
            // ClassCastException.
            OrderType type = (OrderType) item;
            if (!modification || type.isModifyOrClose()) {
                actions.add(type);
            }
        }
        // INVISIBLE keeps the strip's space when there is nothing to offer.
        actionsScroll.setVisibility(actions.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The strip is rebuilt only when its list changes, so unchanged states keep their views.
        if (!actions.equals(items)) {
            // The check above compares element by element in order, so a reordered list also
            // triggers a rebuild.
            items = actions;
            actionsContainer.removeAllViews();
            // fieldViews is cleared together with the container, so updateTextColors never colours
            // detached views.
            fieldViews.clear();
            LayoutInflater inflater = LayoutInflater.from(context);
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.trade_dialog_action_spacing);
            for (int i = 0; i < actions.size(); i++) {
                OrderType type = actions.get(i);
                // Inflating with the container but attachToRoot false gives the view LinearLayout
                // params, which the margin cast below relies on.
                TextView view = (TextView) inflater.inflate(R.layout.item_trade_dialog_action, actionsContainer, false);
                view.setText(context.getString(actionTitle(type)));
                // A tap only calls presenter.setOrderType; this listener does not change the
                // highlight itself.
                view.setOnClickListener(v -> presenter.setOrderType(type));
                // Spacing goes before every item but the first.
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMarginStart(spacing);
                    view.setLayoutParams(params);
                }
                actionsContainer.addView(view);
                fieldViews.put(type, view);
            }
            // New views carry no highlight yet.
            updateTextColors(mode);
        }
        // Runs after any rebuild, so a changed action also colours freshly built views. When both
        // the list and the action changed, the previous mode is coloured first and then replaced.
        if (action != mode) {
            mode = action;
            updateTextColors(action);
        }
        // Unit.INSTANCE is the value the Kotlin flow collector gets back from each emission.
        return Unit.INSTANCE;
    }

    private static int directionColor(int direction) {
        // 0 is up, 1 is down, anything else unchanged.
        switch (direction) {
            case 0:
                return R.color.color_direction_up;
            case 1:
                return R.color.color_direction_down;
            default:
                return R.color.text_normal;
        }
    }

    /**
     * Titles follow OrderType ordinals, as updateTextColors' colours do.
     */
    private static int actionTitle(OrderType type) {
        switch (type.ordinal()) {
            case 0:
            case 3:
                return R.string.order_market;
            case 1:
                return R.string.order_instant;
            case 2:
                return R.string.order_request;
            case 4:
                return R.string.order_exchange;
            case 5:
                return R.string.order_buy_limit;
            case 6:
                return R.string.order_sell_limit;
            case 7:
                return R.string.order_buy_stop;
            case 8:
                return R.string.order_sell_stop;
            case 9:
                return R.string.order_buy_stop_limit;
            case 10:
                return R.string.order_sell_stop_limit;
            case 11:
                return R.string.position_modify;
            case 12:
                return R.string.position_close;
            case 13:
                return R.string.order_modify;
            case 14:
                return R.string.order_delete;
            // The default covers ordinal 15 and any later constant, so a new OrderType gets the
            // close-by title instead of reaching ErrorLogger.unreachable as it would in
            // updateTextColors.
            default:
                return R.string.order_close_by_prop;
        }
    }
}
