/*
 * Shows a pending trade order's details in a drop-down popup and keeps the figures live while it
 * is open. showOrder fills the left and right info panels with title/value rows, picks which
 * action buttons appear, measures the content, then widens the columns to match the button bar.
 * showAsDropDown uses that measured height to move the popup above the anchor, then subscribes to
 * Publisher id 19. Matching onPublisherEvent calls re-read the subject through refreshValues, and
 * onDismiss unsubscribes. Button taps go to the injected handlers in onClick and then close the
 * popup, so showOrder must run before showAsDropDown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.ui.Publisher;

/**
 * The popup registers itself as its own touch interceptor, dismiss listener, click listener and
 * publisher listener, so all of these callbacks land on this one instance.
 */
public final class TradeDetailsPopup extends PopupWindow implements View.OnTouchListener, EventListener, PopupWindow.OnDismissListener, View.OnClickListener
{
    public static final int textColorRes = R.color.text;
    /**
     * Computed once when the class loads. It serves as the gap between a row's title and value and
     * as the gap after each visible button in alignColumns.
     */
    public static final int spacingPx = (int) DisplayUtils2.dpToPxCached(8f);
    /**
     * Only one subject is meant to be set at a time: showOrder nulls position, historyPosition and
     * deal before storing the order. refreshValues and onClick then act on whichever subject is
     * non-null.
     */
    public TradePosition position;
    public HistoryPosition historyPosition;
    public TradeOrder order;
    public TradeDeal deal;
    /**
     * When true, the action panel, the current-price row and live refreshes from the publisher are
     * all suppressed, and the bottom mark is drawn white instead of blue.
     */
    public boolean readOnly = false;
    public final Context context;
    /**
     * Stays -1 until showOrder finds symbol info for the order's symbol. onPublisherEvent compares
     * incoming event ids against it.
     */
    public long symbolId = -1;
    public TextView profitView = null;
    public TextView openPriceView = null;
    public TextView volumeView = null;
    public TextView closePriceView = null;
    public ImageView arrowView = null;
    public TextView changeView = null;
    public TextView currentPriceView = null;
    /**
     * These colours are static, and every constructor call overwrites them from the theme. The
     * Color defaults apply only before the first popup is built.
     */
    public static int growthColor = Color.GREEN;
    public static int fallingColor = Color.RED;
    public DecimalFormat decimalFormat;
    public StateListDrawable growthIcon = null;
    public StateListDrawable fallingIcon = null;
    public static int tradeBlueColor;
    public static int tradeRedColor;
    /**
     * Width of the widest info row added so far, or -1 before any row exists. It only grows, and
     * showOrder does not reset it, so repeated showOrder calls on the same popup keep the earlier
     * maximum.
     */
    public int maxInfoWidth = -1;

    /**
     * onClick calls these handlers without a null check, except bulkActionListener. The caller
     * must therefore set them before the matching buttons can be tapped.
     */
    public TradeNavigator orderModifyHandler;
    public CloseUseCase orderDeleteHandler;
    public TradeFragmentCallback bulkActionListener;

    public CloseUseCase positionCloseByHandler;
    public TradeNavigator positionCloseHandler;
    public ModifyPositionUseCase positionModifyHandler;
    public PositionCopier positionCopyHandler;

    public TradeDetailsPopup(Context context)
    {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, R.layout.fragment_trade_details, null);
        // Without inflated content the popup is left unconfigured and decimalFormat stays null.
        // The other methods guard against a null getContentView().
        if (contentView == null) {
            return;
        }

        // US symbols with a forced '.' keep the percent change locale independent: 1.5 prints as
        // "1.50" and -0.3 as "-0.30" on any device.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        decimalFormat = new DecimalFormat("0.00", dfs);

        setContentView(contentView);
        setTouchInterceptor(this);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
        // The bottom mark is shown by default; showAsDropDown switches to the top mark when it
        // places the popup above the anchor.
        setMarkVisibility(0);
        // With a WRAP_CONTENT layout mode the window sizes to its content. The 1-pixel width and
        // height set next are overridden by that mode.
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(1);
        setWidth(1);
        // Dismissal is what releases the publisher subscription made in showAsDropDown.
        setOnDismissListener(this);

        growthColor = context.getColor(R.color.value_growth);
        fallingColor = context.getColor(R.color.value_falling);
        tradeBlueColor = context.getColor(R.color.trade_blue);
        tradeRedColor = context.getColor(R.color.trade_red);

        setBackgroundDrawable(context.getDrawable(R.drawable.dialog_window_bg));

        // The arrow icons use the same colour resources as growthColor and fallingColor, so the
        // icon and the change text match.
        TintedIconStateFactory iconFactory = new TintedIconStateFactory(contentView.getContext());
        growthIcon = iconFactory.createTintedStateDrawable(R.drawable.ic_growth, R.color.value_growth);
        fallingIcon = iconFactory.createTintedStateDrawable(R.drawable.ic_falling, R.color.value_falling);
    }

    /**
     * Character.toChars(0x2014) yields the em dash. It stands in for absent values such as a
     * missing ID or a price that formats to zero.
     */
    public static final String dashText = new String(Character.toChars(0x2014));

    /**
     * When CurveBuilder.roundToDecimals returns zero for the value at the given digits, the dash
     * is returned instead of a number. Otherwise the value is formatted with digits places.
     */
    public static String formatPrice(int digits, double value)
    {
        if (CurveBuilder.roundToDecimals(digits, value) != 0)
            return FormatUtils.formatFixedTrimmed(value, digits, 0);
        return dashText;
    }

    /**
     * Only the event id is checked; sender and paramsId are ignored. Read-only popups never
     * refresh and keep the values they were built with.
     */
    @Override
    public final void onPublisherEvent(Object sender, int id, int paramsId)
    {
        if (id == symbolId && !readOnly) {
            refreshValues();
        }
    }

    /**
     * Same as addColoredInfoLine, using the theme's default text colour.
     */
    public final TextView addInfoLine(ViewGroup parent, LayoutInflater layoutInflater, String title, CharSequence value)
    {
        return addColoredInfoLine(parent, layoutInflater, title, value, context.getColor(textColorRes));
    }

    /**
     * Inflates one title/value row into parent, measures the ink width of both texts, and widens
     * parent when this row is the widest seen. It returns the value view so callers can keep it
     * for live updates.
     */
    public final TextView addColoredInfoLine(ViewGroup parent, LayoutInflater layoutInflater, String title, CharSequence value, int color)
    {
        // A null inflater, title or value adds no row and returns null. A caller storing the
        // result, such as currentPriceView, then gets null. parent itself is not checked.
        if (layoutInflater == null || title == null || value == null) {
            return null;
        }
        View rowView = layoutInflater.inflate(R.layout.record_trade_info_line, parent, false);

        int titleWidth = -1;
        TextView titleView = rowView.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
            Paint paint = titleView.getPaint();
            Rect bounds = new Rect();
            paint.getTextBounds(title, 0, title.length(), bounds);
            // left plus width gives the right edge of the drawn text measured from the text
            // origin, which is the horizontal space the title actually needs.
            titleWidth = bounds.left + bounds.width();
        }

        int valueWidth = -1;
        TextView valueView = rowView.findViewById(R.id.value);
        if (valueView != null) {
            valueView.setTextColor(color);
            // An empty value hides the value view, but the row is still added and its width still
            // counted.
            if (TextUtils.isEmpty(value)) {
                valueView.setVisibility(View.GONE);
            }
            else {
                valueView.setVisibility(View.VISIBLE);
                valueView.setText(value);
            }
        }
        String text = value.toString();
        if (valueView != null && text != null) {
            Paint paint = valueView.getPaint();
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            valueWidth = bounds.left + bounds.width();
        }

        // For example, a 60 px title, a 40 px value and an 8 px gap give 108. A row missing a
        // title or value view contributes -1 for that part.
        int infoWidth = titleWidth + valueWidth + spacingPx;
        // Only the panel receiving a wider row is resized. Its layout params are replaced with
        // LinearLayout params, so the panel must sit inside a LinearLayout. A later, narrower row
        // in the other panel leaves that panel at wrap width until alignColumns runs.
        if (maxInfoWidth < infoWidth) {
            maxInfoWidth = infoWidth;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(infoWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(lp);
        }

        parent.addView(rowView);
        return valueView;
    }

    /**
     * Every bound view is routed to onClick, which tells them apart by id.
     */
    public final void bindClickListener(int id)
    {
        View contentView = getContentView();
        if (contentView == null)
            return;
        View view = contentView.findViewById(id);
        if (view == null)
            return;
        view.setOnClickListener(this);
    }

    /**
     * Colours the pointer marks: the bottom mark is blue in interactive mode and white in
     * read-only mode, while the top mark is always white.
     */
    public final void updateMarks(Resources res) {
        View contentView = getContentView();
        if (contentView == null)
            return;
        int color = res.getColor(R.color.dialog_blue_bar);

        int colorContent = res.getColor(android.R.color.white);

        // Bottom mark
        View bottomMark = contentView.findViewById(R.id.bottom_mark);
        if (bottomMark != null) {
            if (this.readOnly) {
                bottomMark.setBackgroundDrawable(new MarkDrawable(Gravity.BOTTOM, colorContent, colorContent));
            }
            else {
                bottomMark.setBackgroundDrawable(new MarkDrawable(Gravity.BOTTOM, color, color));
            }
        }

        // Top mark
        View topMark = contentView.findViewById(R.id.top_mark);
        if (topMark != null) {
            topMark.setBackgroundDrawable(new MarkDrawable(Gravity.TOP, colorContent, colorContent));
        }
    }

    /**
     * Either the top or the bottom mark is visible, never both. Missing mark views are skipped.
     */
    public final void setMarkVisibility(int mode)
    {
        View bottomMark = null;
        View topMark = null;
        View contentView = getContentView();
        if (contentView != null) {
            bottomMark = contentView.findViewById(R.id.bottom_mark);
            topMark = contentView.findViewById(R.id.top_mark);
        }

        // 1 shows the top mark, any other value shows the bottom one
        if (mode == 1) {
            if (topMark != null)
                topMark.setVisibility(View.VISIBLE);
            if (bottomMark != null)
                bottomMark.setVisibility(View.GONE);
        } else {
            if (topMark != null)
                topMark.setVisibility(View.GONE);
            if (bottomMark != null)
                bottomMark.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Resets the popup to show one order and rebuilds both info panels. It must run before
     * showAsDropDown so the content has a measured size.
     */
    public final void showOrder(final TradeOrder order, boolean readOnly) {
        this.position = null;
        this.historyPosition = null;
        this.deal = null;
        this.order = order;
        this.readOnly = readOnly;

        Terminal terminal = Terminal.getInstance();

        ViewGroup leftPanel = null;
        ViewGroup rightPanel = null;

        View contentView = getContentView();
        Resources res = context.getResources();
        if (contentView != null) {
            leftPanel = contentView.findViewById(R.id.info_left);
            rightPanel = contentView.findViewById(R.id.info_right);
        }
        // The subject fields are already reassigned before this early return, so a null order
        // still clears the previous subject.
        if (contentView == null || this.order == null || res == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (leftPanel != null) {
            // Clearing first keeps a reused popup from stacking rows from an earlier order.
            leftPanel.removeAllViews();
            int type = this.order.type;
            // Order types 0, 2, 4 and 6 get the blue colour; every other type, including negative
            // ones, gets red.
            int color = type != 0 && type != 2 && type != 4 && type != 6 ? tradeRedColor : tradeBlueColor;
            addColoredInfoLine(leftPanel, inflater, res.getString(R.string.type), this.order.getType().toUpperCase(), color);
            addInfoLine(leftPanel, inflater, res.getString(R.string.time), FormatUtils.formatDateTime(this.order.dateSetup));
            if (!TextUtils.isEmpty(this.order.externalId)) {
                addInfoLine(leftPanel, inflater, "ID", this.order.externalId);
            } else {
                addInfoLine(leftPanel, inflater, "ID", dashText);
            }

            // The trigger price row appears only for types 6 and 7.
            if (this.order.type == 6 || this.order.type == 7) {
                addInfoLine(leftPanel, inflater, res.getString(R.string.trigger_price),
                        formatPrice(this.order.digits, this.order.priceTrigger));

            }
        }

        if (rightPanel != null) {
            rightPanel.removeAllViews();
            // An order number of 0 is treated as absent, and its row is omitted.
            if (this.order.order != 0) {
                addInfoLine(rightPanel, inflater, res.getString(R.string.order), String.valueOf(this.order.order));
            }
            addInfoLine(rightPanel, inflater, res.getString(R.string.sl_trade), formatPrice(order.digits, order.sl));
            addInfoLine(rightPanel, inflater, res.getString(R.string.tp_trade), formatPrice(order.digits, order.tp));
            // In read-only mode no current-price row is created, so refreshValues has nothing live
            // to update for it.
            if (!this.readOnly) {
                currentPriceView = addInfoLine(rightPanel, inflater, res.getString(R.string.price_trade), formatPrice(order.digits, order.priceCurrent));
            }

            if (this.order.expirationType != 0) {
                addInfoLine(rightPanel, inflater, res.getString(R.string.expiration), this.order.getExpiration(context));
            }
        }

        TextView textView = contentView.findViewById(R.id.symbol);
        if (textView != null) {
            String name = this.order.symbol;
            textView.setText(name);
        }

        textView = contentView.findViewById(R.id.symbol_description);
        SymbolInfo symbolInfo;
        // symbolId changes only when symbol info is found. Otherwise the description is cleared
        // and symbolId keeps its previous value.
        if (textView != null && terminal != null) {
            symbolInfo = terminal.symbolsInfo(this.order.symbol);
            if (symbolInfo != null) {
                textView.setText(symbolInfo.description);
                symbolId = symbolInfo.id;
            } else {
                textView.setText(null);
            }
        }

        TextView commentView = contentView.findViewById(R.id.comment);
        View commentRowView = contentView.findViewById(R.id.comment_row);
        // An empty or null comment hides the whole comment row rather than showing a blank line.
        if (TextUtils.isEmpty(this.order.comment) && commentRowView != null) {
            commentRowView.setVisibility(View.GONE);
        }
        else if (commentView != null && commentRowView != null) {
            commentView.setText(this.order.comment);
            commentRowView.setVisibility(View.VISIBLE);
        }

        // refreshValues fills these views, so they must be looked up before it is called.
        profitView = contentView.findViewById(R.id.profit);
        openPriceView = contentView.findViewById(R.id.order_price_open);
        volumeView = contentView.findViewById(R.id.order_volume);

        bindClickListener(R.id.button_delete_order);
        bindClickListener(R.id.button_order_modify);
        bindClickListener(R.id.button_bulk_operations);

        setViewVisibility(R.id.position_info, View.GONE);
        setViewVisibility(R.id.order_info, View.VISIBLE);
        setViewVisibility(R.id.button_copy, View.GONE);
        setViewVisibility(R.id.button_modify, View.GONE);
        setViewVisibility(R.id.button_close, View.GONE);
        setViewVisibility(R.id.button_close_by, View.GONE);
        setViewVisibility(R.id.action_panel, this.readOnly ? View.GONE : View.VISIBLE);

        // Delete and bulk buttons need trading to be allowed and the popup to be interactive.
        // Modify additionally needs the order's canModify flag.
        boolean isAllowed = terminal != null && terminal.tradeAllowed();
        setViewVisibility(R.id.button_delete_order, isAllowed && !this.readOnly ? View.VISIBLE : View.GONE);
        setViewVisibility(R.id.button_order_modify, isAllowed && !this.readOnly && this.order.canModify ? View.VISIBLE : View.GONE);
        setViewVisibility(R.id.button_bulk_operations, isAllowed && !this.readOnly ? View.VISIBLE : View.GONE);

        // Values are filled before measuring, so the measured widths and heights reflect the final
        // text.
        refreshValues();
        updateMarks(res);

        // UNSPECIFIED specs let the content report its natural size. alignColumns reads the
        // buttons' measured widths and showAsDropDown reads the content's measured height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);

        ViewGroup action_panel = contentView.findViewById(R.id.action_panel);
        alignColumns(action_panel, leftPanel, rightPanel);
    }

    public final void setViewVisibility(int id, int visibility)
    {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        View view = contentView.findViewById(id);
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Refreshes the figures for whichever subject is set. The terminal first updates positions and
     * orders in place, then their fields are written into the cached views. Nothing happens when
     * no terminal instance exists.
     */
    public final void refreshValues()
    {
        double priceChange;
        TerminalTrade terminal = Terminal.getInstance();

        if (terminal != null) {
            if (position != null) {
                terminal.tradePositionUpdate(position);
                if (profitView != null) {
                    profitView.setText(FormatUtils.formatGroupedString(position.digitsCurrency, position.profit));
                    if (position.profit < 0) {
                        profitView.setTextColor(tradeRedColor);
                    } else {
                        profitView.setTextColor(tradeBlueColor);
                    }
                    // Profit is shown only for non-asset positions, and in read-only mode only
                    // when the position's action value exceeds 1.
                    if (!position.isAsset && (!readOnly || position.action > 1)) {
                        profitView.setVisibility(View.VISIBLE);
                    } else {
                        profitView.setVisibility(View.GONE);
                    }
                }
                if (openPriceView != null) {
                    openPriceView.setText(FormatUtils.formatFixedTrimmed(position.priceOpen, position.digits, 3));
                }
                if (closePriceView != null) {
                    closePriceView.setText(FormatUtils.formatFixedTrimmed(position.priceClose, position.digits, 0));
                }
                // Percent change from open to close: open 1.2000 and close 1.2120 give (1.01 - 1)
                // × 100 = 1.0, shown as "1.00%".
                priceChange = (this.position.priceClose / this.position.priceOpen - 1) * 100.0;
                updateChange(priceChange, !position.isAsset);
            }

            if (historyPosition != null) {
                if (profitView != null) {
                    profitView.setText(FormatUtils.formatGroupedString(historyPosition.digitsCurrency, historyPosition.profit));
                    if (historyPosition.profit < 0) {
                        profitView.setTextColor(tradeRedColor);
                    } else {
                        profitView.setTextColor(tradeBlueColor);
                    }
                }
                if (openPriceView != null) {
                    openPriceView.setText(FormatUtils.formatFixedTrimmed(historyPosition.openPrice, historyPosition.digits, 0));
                }
                if (closePriceView != null) {
                    closePriceView.setText(FormatUtils.formatFixedTrimmed(historyPosition.closePrice, historyPosition.digits, 0));
                }
                priceChange = (this.historyPosition.closePrice / this.historyPosition.openPrice - 1) * 100.0;
                // History positions always pass true, so their change arrow shows whenever the
                // change is non-zero.
                updateChange(priceChange, true);
            }

            if (order != null) {
                terminal.tradeOrderUpdate(order);
                if (profitView != null) {
                    profitView.setText(order.getState());
                }
                if (openPriceView != null) {
                    // A non-positive open price is shown as the word "market" instead of a number.
                    if (order.priceOpen > 0) {
                        openPriceView.setText(FormatUtils.formatFixedTrimmed(order.priceOpen, order.digits, 0));
                    } else {
                        openPriceView.setText("market");
                    }
                }
                if (volumeView != null) {
                    volumeView.setText(FormatUtils.formatRatio(order.volumeInitial, order.volumeCurrent));
                }
                if (currentPriceView != null) {
                    currentPriceView.setText(FormatUtils.formatFixedTrimmed(order.priceCurrent, order.digits, 0));
                }
            }
        }
    }

    /**
     * A positive change gets the growth icon and colour; a negative change gets the falling ones.
     * Zero, NaN or a disabled indicator hides the arrow but keeps its space, and clears the text.
     * NaN fails both comparisons, so it reaches the hiding branch.
     */
    public final void updateChange(double priceChange, boolean showIndicator)
    {
        if (changeView == null || arrowView == null) {
            return;
        }
        NumberFormat priceFormatter = decimalFormat;

        if(showIndicator) {
            if (priceChange > 0) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageDrawable(growthIcon);
                changeView.setTextColor(growthColor);
                changeView.setText(priceFormatter.format(priceChange) + "%");
                return;
            }
            if(priceChange < 0) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageDrawable(fallingIcon);
                changeView.setTextColor(fallingColor);
                changeView.setText(priceFormatter.format(priceChange) + "%");
                return;
            }
        }

        arrowView.setVisibility(View.INVISIBLE);
        changeView.setText(null);

    }

    /**
     * Sizes both info columns to half the width of the visible buttons. For three 100 px buttons
     * with 8 px gaps, 324 halves to 162; minus 16 px padding on each side this gives 130. That
     * exceeds a maxInfoWidth of 108, so both panels become 130 px wide. It relies on a prior
     * measure pass.
     */
    public final void alignColumns(ViewGroup buttonsLayout, ViewGroup data1, ViewGroup data2)
    {
        View contentView = getContentView();
        if (contentView == null || buttonsLayout == null || data1 == null || data2 == null) {
            return;
        }
        View content = contentView.findViewById(R.id.content_center);
        if (content == null) {
            return;
        }

        int buttonWidth = 0;
        for (int i = 0; i < buttonsLayout.getChildCount(); i++) {
            View button = buttonsLayout.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE) {
                buttonWidth += button.getMeasuredWidth() + spacingPx;
            }
        }
        int width = buttonWidth / 2 - content.getPaddingRight() - content.getPaddingLeft();
        // The columns are only widened, never shrunk below the widest info row.
        if (width > maxInfoWidth) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            data1.setLayoutParams(lp);
            data2.setLayoutParams(lp);
        }
    }

    /**
     * Dispatches by view id to the handler for the current subject, passing the position id or the
     * order number.
     */
    @Override
    public final void onClick(View view)
    {
        if (position != null) {
            int id = view.getId();
            if (id == R.id.button_copy) {
                positionCopyHandler.copyPosition(position.id);
            }
            else if (id == R.id.button_modify) {
                positionModifyHandler.modifyPosition(position.id);
            }
            else if (id == R.id.button_close) {
                positionCloseHandler.closePosition(position.id, R.id.nav_trade);
            }
            else if (id == R.id.button_close_by) {
                positionCloseByHandler.performAction(position.id);
            }
            else if (id == R.id.button_bulk_operations) {
                if (bulkActionListener != null)
                    bulkActionListener.notifyResult(position, true);

            }
        }

        if (order != null) {
            int id = view.getId();
            if (id == R.id.button_order_modify) {
                orderModifyHandler.editOrder(order.order);
            }
            if (id == R.id.button_delete_order) {
                orderDeleteHandler.performAction(order.order);
            }
            else if (id == R.id.button_bulk_operations) {
                if (bulkActionListener != null)
                    bulkActionListener.notifyResult(order, false);
            }
        }
        // Every click closes the popup, including ids no branch matched. This in turn triggers
        // onDismiss.
        dismiss();
    }

    @Override
    public final void onDismiss()
    {
        // Undoes the subscription made in showAsDropDown, so a closed popup receives no more
        // refresh events.
        Publisher.unsubscribe(19, this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // A touch outside the popup closes it and consumes the event. Other touches return false
        // so the popup handles them normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * When the offset is larger than the anchor's height, the popup is placed above the anchor.
     * Example: yoff -500 with content height 200 gives free = 500 - 440 = 60, which is not
     * negative, so yoff becomes -300. With content height 300, free = -140, so yoff becomes -640 +
     * 300 = -340.
     */
    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff)
    {
        if (anchor.getMeasuredHeight() < Math.abs(yoff)) {
            View contentView = getContentView();
            if (contentView != null) {
                int free = Math.abs(yoff) - ((contentView.getMeasuredHeight() + 20) << 1);
                if (free < 0) {
                    yoff += free;
                }
                yoff += contentView.getMeasuredHeight();
                setMarkVisibility(1);
            }
        }
        // If showing fails, the popup is dismissed with any further error ignored. The method
        // returns before subscribing, so a popup that never appeared stays unsubscribed.
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dismiss();
            }
            catch(RuntimeException e2) {
            }
            return;
        }

        Context context = anchor.getContext();
        if (context != null) {
            // Hides the soft keyboard tied to the anchor's window so it does not cover the popup.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // This subscription starts live refreshes and is paired with the unsubscribe in onDismiss.
        Publisher.subscribe(19, this);
    }

    /**
     * Any Throwable from the platform update is logged with the class name instead of propagating.
     */
    @Override
    public final void update(int x, int y, int width, int height, boolean force)
    {
        try {
            super.update(x, y, width, height, force);
        } catch (Throwable e) {
            AppLog.error("Can't update PopupWindow: " + getClass().getName(), e);
        }
    }
}
