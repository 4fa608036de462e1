/*
 * Draws a market-depth book as a column of rows and turns taps on it into pending orders at a
 * row's price. Rows are grouped by type into ask, spread and bid blocks. Each row shows a volume
 * bar and volume in the left third, the price in the middle third, and sell/buy icons with any
 * pending-order label in the right third. The caller supplies rows, maxVolume, rowHeight and
 * m_books. The gradients only exist after onSizeChanged, and onDraw paints nothing until then. The
 * orders list is reloaded at most once per 100 ms, and redraws from that reload are held back
 * while a press is active.
 */
package net.syronix.metatrader5.ui.books;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.RowBook;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeOrder;

import unnamed.DispatchRunnable2;
import unnamed.Units;
import unnamed.FormatUtils;
import unnamed.TradeSource;
import unnamed.DisplayUtils2;
import unnamed.CurveBuilder;

public class BooksView extends View
{
    /**
     * Drawable state sets applied to both icons in onDraw, chosen by whether
     * TradeSource.quoteVolume is positive; each holds only android.R.attr.state_enabled.
     */
    public static final int[] ENABLED_STATE_2;
    /**
     * Indexed by the label chosen in onDraw: order type 2 gives index 4, 3 gives 2, 4 gives 5 and
     * 5 gives 3.
     */
    public static final String[] ORDER_LABELS;
    public static final int[] ENABLED_STATE;

    /**
     * Supplies the symbol, its SymbolInfo and placeOrder; while null, onDraw skips texts, icons
     * and order labels, and onTouchEvent places nothing.
     */
    public TradeSource m_books;

    /**
     * Ask and bid gradient end colors are loaded in initPaints and turned into shaders in
     * onSizeChanged.
     */
    public int askGradientStart;
    public int askGradientEnd;
    public int bidGradientStart;
    public int bidGradientEnd;
    public int askSeparatorColor;
    public int bidSeparatorColor;
    public int askHighlightColor;
    public int bidHighlightColor;
    public int askSeparatorHighlightColor;
    public int bidSeparatorHighlightColor;
    /**
     * Row highlight color while the left button zone (side 1) is held; bsOrderColor is used for
     * side 2.
     */
    public int slOrderColor;
    public int bsOrderColor;
    public int sltpBackgroundColor;
    public int separatorColor;
    public int buyTextColor;
    public int sellTextColor;
    /**
     * When false, the block of rows is centred vertically; onDraw and onTouchEvent must use the
     * same offset so taps map to the drawn rows.
     */
    public boolean topAligned;

    public Paint linePaint;                         // the bid and ask lines color
    public Paint fillPaint;                         // the bid and ask rows color
    public LinearGradient askGradient;              // gradient for Ask rows
    public LinearGradient bidGradient;              // gradient for Bid rows
    public Paint textPaint;
    public Paint smallTextPaint;
    /**
     * Book rows in display order; null entries are skipped but still take up a row slot in the
     * text, icon and touch math.
     */
    public RowBook[] rows;
    /**
     * Zero suppresses all drawing in onDraw.
     */
    public int rowHeight = 0;
    /**
     * Scale for the volume bars: a row whose volume equals maxVolume fills the whole left third;
     * zero or less skips all bars.
     */
    public double maxVolume = 0.0;

    /**
     * Base size for price and volume text, restored before each row because volume text may be
     * shrunk to fit.
     */
    public float textSize = 1;
    /**
     * Scratch rectangle overwritten by each getTextBounds call in onDraw.
     */
    public final Rect textBounds = new Rect();

    public Drawable buyIcon;
    public Drawable sellIcon;
    /**
     * Width of each button hit zone, 30 dp, also used to centre icons horizontally.
     */
    public int buttonWidth;


    /**
     * Zone hit by the current press as returned by sideAt: 0 none, 1 the left button zone, 2 the
     * right button zone.
     */
    public int pressSide = 0;

    public boolean digitsMode = false;
    /**
     * Color of the selected-row highlight, reset to 0 when the last press ends.
     */
    public int highlightColor = 0;
    /**
     * Number of accepted presses not yet released; while non-zero, refreshOrders does not
     * invalidate.
     */
    public int pressCount = 0;
    /**
     * Stored relative to the middle row (row minus rows.length / 2); Integer.MIN_VALUE means no
     * selection.
     */
    public int selectedRow = -1;
    /**
     * Filled by refreshOrders from the terminal and scanned in onDraw for pending orders at each
     * row's price.
     */
    public final ArrayList<TradeOrder> orders = new ArrayList<>();

    /**
     * Together with refreshPending and refreshHandler, throttles order reloads to one per 100 ms.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    public boolean refreshPending = false;
    public final Handler refreshHandler = new Handler();

    /**
     * Fills the rectangle first so the outline stays visible on top; passing null for either paint
     * skips that part, as the spread rows do for the fill.
     */
    public static void drawBox(Canvas canvas, float left, float top, float right, float bottom, Paint fillPaint, Paint linePaint) {
        if (fillPaint != null) {
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
        if (linePaint != null) {
            canvas.drawLine(left, top, right, top, linePaint);
            canvas.drawLine(left, bottom, right, bottom, linePaint);
            canvas.drawLine(left, top, left, bottom, linePaint);
            canvas.drawLine(right, top, right, bottom, linePaint);
        }
    }

    /**
     * Zone 1 runs from two thirds of the width to that plus buttonWidth, and zone 2 is the last
     * buttonWidth pixels; both ends are inclusive. For example, with width 900 and buttonWidth 90,
     * x 600..690 gives 1, x 810..900 gives 2, and any other x gives 0.
     */
    public final int sideAt(int x) {
        int boundaryIndent = (getWidth() << 1) / 3;

        if (boundaryIndent <= x && x <= boundaryIndent + buttonWidth)
            return 1;

        if (getWidth() - buttonWidth <= x && x <= getWidth())
            return 2;
        return 0;
    }

    /**
     * Sets up the two basic paints first so they exist even if resources are missing; a null
     * Resources returns early with every color at 0 and the text paints and icons unset.
     */
    public final void initPaints(Context context) {
        // line painting configuration
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        // fill painting configuration
        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);

        Resources resources = context.getResources();
        if (resources == null)
            return;

        askSeparatorColor = resources.getColor(R.color.books_row_ask_separator);
        bidSeparatorColor = resources.getColor(R.color.books_row_bid_separator);
        askHighlightColor = resources.getColor(R.color.books_row_ask_highlight);
        bidHighlightColor = resources.getColor(R.color.books_row_bid_highlight);
        askSeparatorHighlightColor = resources.getColor(R.color.books_row_ask_separator_highlight);
        bidSeparatorHighlightColor = resources.getColor(R.color.books_row_bid_separator_highlight);
        slOrderColor = resources.getColor(R.color.books_order_SL);
        bsOrderColor = resources.getColor(R.color.books_order_BS);
        sltpBackgroundColor = resources.getColor(R.color.books_sltp_background);
        separatorColor = resources.getColor(R.color.books_separator);
        buyTextColor  = resources.getColor(R.color.books_order_buy_text);
        sellTextColor = resources.getColor(R.color.books_order_sell_text);

        askGradientStart = resources.getColor(R.color.books_ask_grad_start);
        askGradientEnd = resources.getColor(R.color.books_ask_grad_end);
        bidGradientStart = resources.getColor(R.color.books_bid_grad_start);
        bidGradientEnd = resources.getColor(R.color.books_bid_grad_end);

        // densityDpi / 160 is pixels per dp, so the lines are 1 dp thick; at 480 dpi this gives 3
        // px.
        float lineWidth = 1 * (((float) resources.getDisplayMetrics().densityDpi) / 160);
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics != null) {
            // scaledDensity includes the user's font scale, so text is 14 sp; at a scale of 3.0
            // this is 42 px.
            float scaledSize = 14 * displayMetrics.scaledDensity;
            textPaint.setTextSize(scaledSize);
            textSize = scaledSize;
        } else {
            textSize = 14;
            textPaint.setTextSize(14);
        }

        textPaint.setColor(resources.getColor(R.color.books_text));
        textPaint.setAntiAlias(true);

        smallTextPaint = new Paint();
        if (displayMetrics != null)
            smallTextPaint.setTextSize(12 * displayMetrics.scaledDensity);
        smallTextPaint.setAntiAlias(true);

        // Each icon is tinted with its selector color and gets its state set later in onDraw.
        sellIcon = resources.getDrawable(R.drawable.ic_dir_down);
        sellIcon.setTint(resources.getColor(R.color.book_sell_selector));
        buyIcon = resources.getDrawable(R.drawable.ic_dir_up);
        buyIcon.setTint(resources.getColor(R.color.book_buy_selector));
        buttonWidth = (int)(DisplayUtils2.dpToPxCached(30));
    }

    public final boolean isDigitsMode() {
        return digitsMode;
    }

    /**
     * Reloads immediately if 100 ms have passed since the last reload; otherwise posts one delayed
     * DispatchRunnable2 for the remaining time. For example, last reload at 1000 and now 1040
     * gives a 60 ms delay. refreshPending stops a burst of calls from stacking several posts.
     */
    public final void scheduleRefresh() {
        long currentTime = System.currentTimeMillis();
        long next = lastRefreshTime + 100;
        if (next <= currentTime) {
            refreshOrders();
            return;
        }
        if (!refreshPending) {
            refreshPending = true;
            DispatchRunnable2 runnable = new DispatchRunnable2(this, (byte) 8);
            refreshHandler.postDelayed(runnable, next - currentTime);
        }
    }

    /**
     * Replaces the whole orders list with the terminal's current orders and stamps the time used
     * by scheduleRefresh; with no terminal instance nothing changes and refreshPending stays set.
     */
    public final void refreshOrders() {
        TerminalTrade terminal = Terminal.getInstance();
        if (terminal == null)
            return;

        orders.clear();
        terminal.tradeOrdersGet(orders);
        // A press in progress keeps its highlight frame; the release path invalidates anyway when
        // pressCount drops to zero.
        if (pressCount == 0)
            invalidate();
        lastRefreshTime = System.currentTimeMillis();
        refreshPending = false;
    }

    /**
     * Paints and colors are built at construction; the gradients wait for the first onSizeChanged.
     */
    public BooksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BooksView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Actually draws the view.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // abort instantly if a problem occurred!
        if (rows == null || rows.length == 0 || askGradient == null || bidGradient == null || rowHeight == 0)
            return;

        // topOffset centres the rows vertically; for example, height 500, rowHeight 40 and 10 rows
        // give (500 - 400) / 2 = 50.
        int rowsCount = rows.length; // amount of rows (or better sample points) in the book
        int divOneThird = getWidth() / 3;
        int divTwoThirds = (getWidth() << 1) / 3;
        float topOffset = (getHeight() - rowHeight * rowsCount) / 2f;

        canvas.translate(0, (topAligned) ? 0 : topOffset);

        ArrayList<RowBook> ask = new ArrayList<>();
        ArrayList<RowBook> spread = new ArrayList<>();
        ArrayList<RowBook> bid = new ArrayList<>();

        // Types 1 and 3 go to the ask block, 2 and 4 to the bid block and 0 to the spread block;
        // other types are not drawn as bars. Bars are placed by position in the order ask, spread,
        // bid, while texts and icons below use the index in rows.
        for (RowBook item : rows) {
            if (item == null)
                continue;
            switch (item.type) {
                case 1:
                case 3:
                    ask.add(item);
                    break;
                case 2:
                case 4:
                    bid.add(item);
                    break;
                case 0:
                    spread.add(item);
                    break;
                default:
                    break;
            }
        }

        if (maxVolume > 0.0) {
            // draw single rows
            for (int i = 0; i < ask.size(); i++) {
                int lastAskId = ask.size() - 1;

                // The last ask row, the one next to the spread, gets a solid highlight fill;
                // clearing the shader is needed because a shader overrides the paint color.
                if (i == lastAskId) {
                    // best ask position: highlight
                    fillPaint.setColor(askHighlightColor);
                    fillPaint.setShader(null);
                    linePaint.setColor(askSeparatorHighlightColor);
                } else {
                    fillPaint.setShader(askGradient);
                    linePaint.setColor(askSeparatorColor);
                }
                if (ask.get(i) == null)
                    continue;
                // The bar grows leftwards from one third of the width in proportion to volume. For
                // example, with divOneThird 300, volume 50 and maxVolume 200, splitPoint = 300 *
                // 0.75 = 225, so the bar covers x 225..300.
                float splitPoint = (float)(divOneThird * ((1 - ask.get(i).volume / maxVolume)));
                int rowTopBoundY = rowHeight * i;
                int rowBottomBoundY = rowHeight * (i + 1);
                drawBox(canvas, splitPoint, rowTopBoundY, divOneThird, rowBottomBoundY, fillPaint, linePaint);
                // The middle third of every ask row is filled with the same paint as the bar.
                drawBox(canvas, divOneThird, rowTopBoundY, divTwoThirds, rowBottomBoundY, fillPaint, linePaint);
            }

            linePaint.setColor(separatorColor);
            // Separator across the right third at the top edge of the spread block.
            canvas.drawLine(divTwoThirds, rowHeight * ask.size(), getWidth(), rowHeight * ask.size(), linePaint);

            int beforeSpread = ask.size();
            // draw spread rows
            for (int i = 0; i < spread.size(); i++) {
                int actualSpreadRow = beforeSpread + i;
                int rowTopBoundY = rowHeight * actualSpreadRow;
                int rowBottomBoundY = rowHeight * (actualSpreadRow + 1);
                linePaint.setColor(separatorColor);
                // Spread rows get only an outline in the middle third, with no volume bar.
                drawBox(canvas, divOneThird, rowTopBoundY, divTwoThirds, rowBottomBoundY, null, linePaint);
            }

            int beforeBid = ask.size() + spread.size();
            linePaint.setColor(separatorColor);
            canvas.drawLine(divTwoThirds, rowHeight * beforeBid, getWidth(), rowHeight * beforeBid, linePaint);

            // draw single rows
            for (int i = 0; i < bid.size(); i++) {
                // The first bid row, next to the spread, gets the solid highlight, mirroring the
                // last ask row.
                if (i == 0) {
                    // best bid position: highlight
                    fillPaint.setColor(bidHighlightColor);
                    fillPaint.setShader(null);
                    linePaint.setColor(bidSeparatorHighlightColor);
                } else {
                    fillPaint.setShader(bidGradient);
                    linePaint.setColor(bidSeparatorColor);
                }
                if (bid.get(i) == null)
                    continue;
                // Same proportional split as for asks, offset below the ask and spread blocks.
                float splitPoint = (float)(divOneThird * (1 - bid.get(i).volume / maxVolume));
                int actualBidLine = beforeBid + i;
                int rowTopBoundY = rowHeight * actualBidLine;
                int rowBottomBoundY = rowHeight * (actualBidLine + 1);
                drawBox(canvas, splitPoint, rowTopBoundY, divTwoThirds, rowBottomBoundY, fillPaint, linePaint);
                drawBox(canvas, divOneThird, rowTopBoundY, divTwoThirds, rowBottomBoundY, fillPaint, linePaint);
            }
        }

        // clear any affects from the volume painting
        fillPaint.setShader(null);

        // draw texts
        if (m_books != null && rows != null) {

            TerminalSelected selectedTerminal = Terminal.getInstance();
            SelectedRecord selRecord = (selectedTerminal == null) ? null : selectedTerminal.selectedGet(m_books.symbol);
            // Price digits come from the selected symbol record, with a default of 5 when none is
            // found.
            byte digits = selRecord != null ? selRecord.digits : 5;

            StringBuilder builder = null;
            int row = 0;
            while (row < rows.length) {
                RowBook item = rows[row];
                if (item == null){
                    row++;
                    continue;
                }

                /**
                 *      Draw column 1
                 **/
                long volume = item.volume;
                builder = new StringBuilder();
                SymbolInfo s = m_books.getSymbolInfo();
                // Three volume formats: in digits mode the raw volume with the base currency
                // digits; otherwise the volume divided by the contract size, or the raw volume
                // when book volume size is off, with up to 8 decimals and trailing zeros trimmed.
                if (s != null && s.isBookVolumeSize()) {
                    if (isDigitsMode()) {
                        FormatUtils.appendGrouped(builder, Units.toDouble(volume), s.currencyBaseDigits);
                    } else {
                        FormatUtils.appendGrouped(builder, Units.toDouble(volume) / (double)s.tradeContractSize, 8);
                        FormatUtils.trimTrailingZeros(Integer.MAX_VALUE, builder);
                    }
                } else {
                    FormatUtils.appendGrouped(builder, Units.toDouble(volume), 8);
                    FormatUtils.trimTrailingZeros(Integer.MAX_VALUE, builder);
                }
                String rawVolume = builder.toString();
                String rawPrice = FormatUtils.formatFixedTrimmed(item.price, digits, 0);
                String volumeText = rawVolume;
                // Usable column width is one third of the view minus 5 dp of padding on each side.
                int columnWidth = (int)(getWidth() / 3 - DisplayUtils2.dpToPxCached(5) * 2);
                textPaint.setTextSize(textSize);
                textPaint.getTextBounds(volumeText, 0, volumeText.length(), textBounds);
                int textWidth = textBounds.width();
                // Shrinks the text in proportion so it fits; for example, textSize 42, columnWidth
                // 280 and a 350 px wide text give 42 * 280 / 350 = 33.6.
                if (textWidth > columnWidth)
                    textPaint.setTextSize(textSize * ((float) columnWidth / textWidth));
                else
                    textPaint.setTextSize(textSize);
                // Bounds are measured again at the final size so the right alignment below uses
                // the drawn width.
                textPaint.getTextBounds(volumeText, 0, volumeText.length(), textBounds);
                // A volume that formats to "0" leaves the left column empty.
                if (!"0".equals(volumeText)) {
                    // The baseline sits at the row bottom minus half the free vertical space; for
                    // example, rowHeight 40, row 2 and text height 20 give 40 + 80 - 10 = 110. The
                    // text ends 5 dp left of the one-third line.
                    float priceTextBottom = (float)this.rowHeight + row * this.rowHeight - (this.rowHeight - (textBounds.height())) / 2f;
                    canvas.drawText(volumeText, getWidth() / 3f - (float)textBounds.width() - DisplayUtils2.dpToPxCached(5), priceTextBottom, textPaint);
                }

                /**
                 *      Draw column 2
                 **/
                textPaint.setTextSize(textSize);
                textPaint.getTextBounds(rawPrice, 0, rawPrice.length(), textBounds);
                float priceTextBottom = (float)this.rowHeight + row * this.rowHeight - (this.rowHeight - (textBounds.height())) / 2f;
                // The price is centred horizontally over the whole width, which lands it in the
                // middle third.
                canvas.drawText(rawPrice, (float)(getWidth() - (float)textBounds.width()) / 2f, priceTextBottom, textPaint);

                row++;
            }
        }

        if (m_books == null || rows == null || sellIcon == null || buyIcon == null)
            return;

        // drawing the sell/buy buttons
        int indentX = (getWidth() << 1) / 3;
        int iconWdth = sellIcon.getIntrinsicWidth();
        int iconHgt = sellIcon.getIntrinsicHeight();
        int indentY = (buttonWidth - iconWdth) / 2;

        if (TradeSource.quoteVolume > 0) {
            sellIcon.setState(ENABLED_STATE);
            buyIcon.setState(ENABLED_STATE);
        } else {
            sellIcon.setState(ENABLED_STATE_2);
            buyIcon.setState(ENABLED_STATE_2);
        }

        // Converts the stored relative selection back to an absolute row and paints it across the
        // right third under the icons.
        if (selectedRow != Integer.MIN_VALUE) {
            int selected = selectedRow + rows.length / 2;
            fillPaint.setColor(highlightColor);
            canvas.drawRect(indentX, rowHeight * selected, getWidth(), rowHeight * (selected + 1), fillPaint);
        }

        int i = 0;
        while (i < rows.length) {
            RowBook row = rows[i];
            if (row == null) {
                i++;
                continue;
            }

            // Icons are only drawn while the view is enabled, matching onTouchEvent, which ignores
            // touches when disabled.
            if (isEnabled()) {
                // draw buttons
                sellIcon.setBounds(
                        indentX + indentY,                                                 // left
                        this.rowHeight * i + (rowHeight - iconHgt) / 2,                    // top
                        indentX + iconWdth + indentY,                                      // right
                        this.rowHeight * i + (rowHeight - iconHgt) / 2 + iconHgt   // bottom
                );
                sellIcon.draw(canvas);

                buyIcon.setBounds(
                        getWidth() - iconWdth - indentY,                                         // left
                        this.rowHeight * i + (rowHeight - iconHgt) / 2,                    // top
                        getWidth() - indentY,                                                                 // right
                        this.rowHeight * i + (rowHeight - iconHgt) / 2 + iconHgt   // bottom
                );
                buyIcon.draw(canvas);
            }

            // label of the last pending order placed at this row's price
            String order = null;
            // Only orders with state 1 or 3 and types 2 to 5 count. The order price is rounded to
            // its own digits before an exact comparison with the row price. When several orders
            // match, the last one in the list sets the label.
            if (this.orders != null) {
                for (int x=0; x<orders.size(); x++) {
                    TradeOrder o = orders.get(x);
                    if (o.state != 1 && o.state != 3)
                        continue;
                    int label;
                    switch (o.type) {
                        case 2:
                            label = 4;
                            break;
                        case 3:
                            label = 2;
                            break;
                        case 4:
                            label = 5;
                            break;
                        case 5:
                            label = 3;
                            break;
                        default:
                            continue;
                    }

                    double price = CurveBuilder.roundToDecimals(o.digits, o.priceOpen);

                    if (m_books != null && price == row.price && o.symbol.equals(m_books.symbol)) {

                        long volume = o.volumeCurrent;
                        StringBuilder builder = new StringBuilder();
                        SymbolInfo s = m_books.getSymbolInfo();
                        if (s != null && s.isBookVolumeSize()) {
                            if (isDigitsMode())
                                FormatUtils.appendScaled(builder, CurveBuilder.roundToDecimals(8, volume * s.tradeContractSize / 1e8), true);
                            else {
                                FormatUtils.appendGrouped(builder, Units.toDouble(volume), 8);
                                FormatUtils.trimTrailingZeros(Integer.MAX_VALUE, builder);
                            }
                        } else {
                            FormatUtils.appendGrouped(builder, Units.toDouble(volume), 8);
                            FormatUtils.trimTrailingZeros(Integer.MAX_VALUE, builder);
                        }

                        order = ORDER_LABELS[label] + " " + builder.toString();
                    }
                }
            }

            // The label is ellipsized to the right third minus both button zones, so it fits
            // between the two icons.
            if (order != null) {
                int marginWidth = getWidth() / 3;
                CharSequence orderText = TextUtils.ellipsize(order, new TextPaint(smallTextPaint),
                        marginWidth - (buttonWidth << 1), TextUtils.TruncateAt.END);
                smallTextPaint.getTextBounds(orderText.toString(), 0, orderText.length(), textBounds);
                int color = Color.BLACK;
                // The first order whose unrounded open price and symbol match the row sets the
                // color: types 2 and 4 give buyTextColor, types 3 and 5 give sellTextColor. Black
                // is used when none matches.
                for (int x=0; x<orders.size(); x++) {
                    TradeOrder o = orders.get(x);
                    if (m_books == null || o.priceOpen != row.price || !o.symbol.equals(m_books.symbol))
                        continue;
                    if (o.type == 2 || o.type == 4) {
                        color = buyTextColor;
                        break;
                    }
                    if (o.type == 3 || o.type == 5) {
                        color = sellTextColor;
                        break;
                    }
                }
                smallTextPaint.setColor(color);
                // Centred horizontally in the right third, using the same baseline rule as the
                // price text.
                canvas.drawText(orderText, 0, orderText.length(),
                        indentX + (float)(marginWidth - textBounds.width()) / 2,
                        (float)(this.rowHeight * (i + 1)) - 
                                (this.rowHeight - textBounds.height()) / 2f,
                        smallTextPaint);
            } else {
                // Rows without a label get a 2 dp tall dash, 20 dp long, centred in the right
                // third; for example, width 900 and 20 dp = 60 px give x 720..780.
                fillPaint.setColor(sltpBackgroundColor);
                int middleY = this.rowHeight * i + this.rowHeight / 2;
                int strokeWidth = (int) DisplayUtils2.dpToPxCached(20);
                canvas.drawRect(
                    indentX + (getWidth() / 3f - strokeWidth ) / 2,
                    middleY - DisplayUtils2.dpToPxCached(1),
                    getWidth() -(getWidth() / 3f - strokeWidth) / 2,
                    middleY + DisplayUtils2.dpToPxCached(1),
                    fillPaint);
            }
            i++;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Both gradients span the left two thirds, where the bars and middle boxes are drawn, and
        // mirror beyond that.
        int shaderTop = (width << 1) / 3;
        askGradient = new LinearGradient(0, 0, shaderTop, 0, askGradientStart, askGradientEnd, Shader.TileMode.MIRROR);
        bidGradient = new LinearGradient(0, 0, shaderTop, 0, bidGradientStart, bidGradientEnd, Shader.TileMode.MIRROR);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed while the view is disabled or has no rows.
        if (event == null || rows == null || !isEnabled())
            return false;

        // Same vertical offset as onDraw so a touch maps to the row drawn under it.
        float topOffset = (topAligned) ? 0 : (getHeight() - rowHeight * rows.length) / 2f;

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressSide = sideAt(
                    (int) event.getX());
            // A down outside both button zones is consumed but selects nothing, and pressCount
            // does not change.
            if (pressSide == 0)
                return true;

            // With no positive quote volume, presses are consumed without selection, so the
            // release cannot place an order.
            if (TradeSource.quoteVolume <= 0)
                return true;

            // Converts Y to a row index; for example, topOffset 50, rowHeight 40 and Y 170 give
            // row 3.
            int row = (int) ((event.getY() - topOffset) / rowHeight);
            selectedRow = row;
            if (row < 0) {
                selectedRow = Integer.MIN_VALUE;
                return true;
            }
            if (row >= rows.length) {
                selectedRow = Integer.MIN_VALUE;
                return true;
            }
            // Stored relative to the middle; with 10 rows, row 3 is kept as -2.
            selectedRow = row - rows.length / 2;
            if (pressSide == 1)
                highlightColor = slOrderColor;
            else
                highlightColor = bsOrderColor;
            pressCount++;
            invalidate();
        }

        // Both UP and CANCEL end the press, but only UP can place an order.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int side = sideAt(
                        (int) event.getX());
                int row = (int) ((event.getY() - topOffset) / rowHeight);
                // An order is placed only when the release falls in the same zone and the same row
                // as the down; a rejected down leaves selectedRow at Integer.MIN_VALUE, which
                // never matches a valid row.
                if (side == pressSide && selectedRow + rows.length / 2 == row) {
                    if (side == 1) {
                        if (row >= 0 && rows.length > row && m_books != null) {
                            RowBook item = rows[row];
                            if (item != null) {
                                // The left zone uses type 3 in the upper half of rows and 5 in the
                                // lower half; onDraw labels these SL and SS. For example, with 10
                                // rows, row 4 gives type 3 and row 5 gives type 5.
                                int type = 5;
                                if (row < rows.length / 2)
                                    type = 3;
                                m_books.placeOrder(getContext(), type, item.price);
                            }
                        }
                    } else {
                        if (row >= 0 && rows.length > row && m_books != null) {
                            RowBook item = rows[row];
                            if (item != null) {
                                // The right zone uses type 4 in the upper half and 2 in the lower
                                // half, labelled BS and BL in onDraw.
                                int type = 2;
                                if (row < rows.length / 2)
                                    type = 4;
                                m_books.placeOrder(getContext(), type, item.price);
                            }
                        }
                    }
                }
            }
            // The counter never drops below zero; the highlight is cleared and a redraw is
            // requested only when the last press ends.
            if (pressCount > 0)
                pressCount--;
            if (pressCount == 0) {
                highlightColor = 0;
                selectedRow = Integer.MIN_VALUE;
                invalidate();
            }
        }
        // Returning true while enabled keeps this view receiving the rest of the gesture,
        // including UP.
        return true;
    }

    /**
     * Assigns the source of the book data and order placement.
     *
     * @param book The source used for the book.
     */
    public void setBooks(TradeSource book) {
        // Does not request a redraw; the new source appears on the next invalidate.
        m_books = book;
    }

    public void setRowHeight(int height) {
        // Only a real change triggers an order reload through the throttle and a redraw.
        if (rowHeight != height) {
            rowHeight = height;    // set the size of any rows
            scheduleRefresh();
            invalidate();
        }
    }

    static {
        // ENABLED_STATE and ENABLED_STATE_2 hold the same single state, and ORDER_LABELS has seven
        // entries indexed by the label codes chosen in onDraw.
        ORDER_LABELS = new String[]{"sl", "tp", "SL", "SS", "BL", "BS", "N/A"};
        ENABLED_STATE = new int[] { android.R.attr.state_enabled };
        ENABLED_STATE_2 = new int[] { android.R.attr.state_enabled };
    }
}
