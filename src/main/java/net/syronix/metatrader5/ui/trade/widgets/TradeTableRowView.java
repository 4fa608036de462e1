/*
 * Draws one fixed-height table row whose cells come from a ColumnsAdapter and reports column taps
 * to a RowTouchListener. updateColumnLayout turns the adapter's column weights and margins into
 * two arrays, and getColumnX turns those into pixel edges. The pressed highlight, the leading
 * color strip, each cell's text and sort icon, and the hit testing in onTouchEvent all use those
 * same edges. The layout is recomputed on every draw and whenever an adapter is set. Hidden
 * columns take no width and no margin but keep an entry in both arrays.
 */
package net.syronix.metatrader5.ui.trade.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.AttrResolver;
import unnamed.ColumnsAdapter;
import unnamed.DisplayUtils2;
import unnamed.RowTouchListener;
import unnamed.TintedIconStateFactory;
import unnamed.UiHelper;

/**
 * Draws table row with columns
 */
public class TradeTableRowView extends View {
    /**
     * Paint for the filled rectangles; textPaint copies its initial settings but is configured
     * separately afterwards.
     */
    public final Paint paint = new Paint();
    public final TextPaint textPaint = new TextPaint(paint);
    public final Rect textBounds = new Rect();
    /**
     * Fill color for the pressed column, replaced in setupUi from a color resource when a context
     * is given.
     */
    public int highlightColor = Color.LTGRAY;

    public ColumnsAdapter adapter = null;
    public RowTouchListener itemClickListener = null;
    /**
     * Column under the current press, or -1 when none; set on down and cleared on up or cancel.
     */
    public int pressedIndex = -1;

    /**
     * Column that shows the sort icon, or -1 for none; sortDescending picks the down icon over the
     * up icon.
     */
    public int sortIndex = -1;
    public boolean sortDescending = false;
    public StateListDrawable sortUpIcon, sortDownIcon;

    /**
     * Start of each column as a fraction of the usable width, from 0 up to below 1.
     */
    public float[] columnPositions = null;
    /**
     * Sum of the left and right margins of all visible columns before each column, in dp;
     * converted to pixels where it is used.
     */
    public int[] columnStarts = null;
    /**
     * Two-slot buffer the adapter fills with one column's margins: index 0 is applied on a cell's
     * left side and index 1 on its right.
     */
    public final int[] cellPadding = new int[2];

    /**
     * Static, so it is shared by all rows; each setupUi with a context overwrites it with the
     * theme's secondary color.
     */
    public static int secondaryColor = Color.GRAY;

    public TradeTableRowView(Context context) {
        super(context);
        setupUi(context);
    }

    public TradeTableRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUi(context);
    }

    public TradeTableRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUi(context);
    }

    private void setupUi(Context context) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        DisplayMetrics metrics = DisplayUtils2.displayMetrics;
        // 14 scaled pixels when display metrics are available, otherwise a raw size of 14.
        textPaint.setTextSize(metrics != null ? 14.0f * metrics.scaledDensity : 14.0f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(0, context));

        if (context != null) {
            secondaryColor = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorSecondary));
            highlightColor = context.getColor(R.color.list_header_selected);
        }

        TintedIconStateFactory factory = new TintedIconStateFactory(context);
        sortUpIcon = factory.createTintedStateDrawable(R.drawable.ic_sort_up, R.color.blue_4);
        sortDownIcon = factory.createTintedStateDrawable(R.drawable.ic_sort_down, R.color.blue_4);
    }

    /**
     * The arrays are reallocated only when the column count changes. With weights 1, 2 and 1 all
     * visible, the running sums 0, 1 and 3 divided by the total 4 give positions 0, 0.25 and 0.75;
     * a hidden column gets the running sum, which equals the start of the next visible column.
     */
    public final void updateColumnLayout() {
        final int columnCount = adapter == null ? 0 : adapter.getColumnCount();
        float sumWidth = 0.0f;

        if (columnPositions == null || columnPositions.length != columnCount) {
            columnPositions = new float[columnCount];
        }

        if (columnStarts == null || columnStarts.length != columnCount) {
            columnStarts = new int[columnCount];
        }

        for (int col = 0; col < columnCount; col++) {
            columnPositions[col] = sumWidth;
            if (adapter.isColumnVisible(col)) {
                sumWidth += adapter.getColumnWeight(col);
            }
        }

        for (int col = 0; col < columnCount; col++) {
            columnPositions[col] /= sumWidth;
        }

        // Margins accumulate the same way: with a margin pair of 2 and 2 on every column, the
        // starts become 0, 4 and 8.
        int curStart = 0;

        for (int col = 0; col < columnCount; col++) {
            columnStarts[col] = curStart;

            if (adapter.isColumnVisible(col)) {
                adapter.setMargins(cellPadding, col);
                curStart += cellPadding[0] + cellPadding[1];
            }
        }
    }

    /**
     * Returns the left pixel edge of column col, or the full width when col equals the column
     * count, so the last column has a right edge; other out-of-range values give 0.
     */
    public final int getColumnX(int col) {
        if (col > columnPositions.length || col < 0)
            return 0;

        // The usable width excludes a 4 dp lead, a 16 dp tail and the margins accumulated before
        // the last column. Taking these as 4, 16 and 8 pixels, a width of 1000 and position 0.25,
        // column 1 starts at 4 + 4 + 0.25 × 972 = 251.
        final int rcSide = (int) DisplayUtils2.dpToPxCached(columnStarts.length == 0 ? 0 : columnStarts[columnStarts.length - 1]);
        final int rcStart = (int) DisplayUtils2.dpToPxCached(4);
        final int rcEnd = (int) DisplayUtils2.dpToPxCached(16);

        if (col == columnPositions.length) {
            return getWidth();
        } else {
            return (int) (DisplayUtils2.dpToPxCached(columnStarts[col]) + rcStart + (int) ((getWidth() - rcStart - rcEnd - rcSide) * columnPositions[col]));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (paint == null || adapter == null) {
            return;
        }

        final int height = getHeight();
        final int columnCount = adapter.getColumnCount();
        final int textLeftPadding = (int) DisplayUtils2.dpToPxCached(4);
        final Paint.FontMetrics metrics = textPaint.getFontMetrics();

        // Recomputed on every draw, so changes in the adapter's column count, visibility or
        // weights show without a separate call.
        updateColumnLayout();

        // Draw selected background if necessary

        if ((pressedIndex >= 0) && (pressedIndex < columnPositions.length)) {
            // The highlight runs from the pressed column's edge to the next edge, which is the
            // view width for the last column.
            int startOfSelected = getColumnX(pressedIndex);
            int endOfSelected = getColumnX(pressedIndex + 1);
            paint.setColor(highlightColor);

            canvas.drawRect(startOfSelected, 0, endOfSelected, height, paint);
        }

        // The adapter's reason color fills the strip left of the first column edge: the 4 dp lead
        // plus the first column's converted start.
        paint.setColor(adapter.getReasonColor());
        canvas.drawRect(0, 0, getColumnX(0), height, paint);

        // Full font extent from top to bottom, used to center the baseline vertically.
        final int textHeight = Math.abs((int) (metrics.top - metrics.bottom));

        // Draw all cells

        for (int col = 0; col < columnCount; col++) {

            if (!adapter.isColumnVisible(col)) {
                continue;
            }

            int fgColor = adapter.getColumnColor(col);
            textPaint.setColor(fgColor);

            final int leftEdge = getColumnX(col);
            final int columnWidth = getColumnX(col + 1) - leftEdge;
            int alignment = adapter.getColumnSpan(col);
            String columnString = adapter.getColumnText(col);
            textPaint.getTextBounds(columnString, 0, columnString.length(), textBounds);

            adapter.setMargins(cellPadding, col);
            // Space for the text: the column width minus both margins and a 4 dp padding, and on
            // the sort column also minus the icon width and a 4 dp gap.
            int textSourceWidth = (int) (columnWidth - DisplayUtils2.dpToPxCached(cellPadding[0] + cellPadding[1]) - textLeftPadding);

            if (sortIndex == col) {
                textSourceWidth -= sortUpIcon.getIntrinsicWidth() + DisplayUtils2.dpToPxCached(4);
            }

            final int textWidth = textBounds.width() < textSourceWidth ? textBounds.width() : textSourceWidth;
            int textLeft = 0;

            // The result of getColumnSpan serves as the alignment: for Gravity.RIGHT the text ends
            // at the column's right edge less the right margin and padding; any other value starts
            // it after the left margin.
            if (adapter.getColumnSpan(col) == Gravity.RIGHT) {
                textLeft = (columnWidth - textWidth + leftEdge) - (int) DisplayUtils2.dpToPxCached(cellPadding[1]) - textLeftPadding;
            } else {
                textLeft = leftEdge + (int) DisplayUtils2.dpToPxCached(cellPadding[0]);
            }

            // Draw icon if necessary

            if (sortIndex == col) {
                Drawable icon = sortDescending ? sortDownIcon : sortUpIcon;
                int intHeight = icon.getIntrinsicHeight();
                int left, top;

                // For right alignment the icon takes the right end of the text's slot and the text
                // shifts left by the icon width plus 4 dp, leaving a 4 dp gap between them;
                // otherwise the icon sits at the text's start and the text follows it after a 4 dp
                // gap.
                if (alignment == Gravity.RIGHT) {
                    left = textLeft - icon.getIntrinsicWidth();
                    int iconLeft = left + textWidth;
                    top = (height - intHeight) / 2;

                    icon.setBounds(iconLeft, top, iconLeft + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
                    textLeft = (int) (left - DisplayUtils2.dpToPxCached(4));
                } else {
                    left = textLeft;
                    top = (height - intHeight) / 2;

                    icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
                    textLeft = (int) (left + icon.getIntrinsicWidth() + DisplayUtils2.dpToPxCached(4));
                }

                icon.draw(canvas);
            }

            // Draw text - scale down if it wont fit target width

            int textY = height - (height - textHeight) / 2;
            textPaint.getTextBounds(columnString, 0, columnString.length(), textBounds);
            final float savedSize = textPaint.getTextSize();

            // Text wider than its space is drawn at a proportionally smaller size: bounds of 200
            // pixels in a 150-pixel space scale the size by 0.75. The baseline textY centers the
            // text block, so a height of 36 with text height 20 gives 28.
            if (textBounds.width() > textSourceWidth) {
                textPaint.setTextSize(savedSize * textSourceWidth / textBounds.width());
                canvas.drawText(columnString, textLeft, textY, textPaint);
            } else {
                canvas.drawText(columnString, textLeft, textY, textPaint);
            }

            // Restores the size because textPaint is shared by all cells and by later draws.
            textPaint.setTextSize(savedSize);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width and always forces a height of 36 dp, whatever the height spec
        // asks for.
        setMeasuredDimension(getMeasuredWidth(), (int) DisplayUtils2.dpToPxCached(36));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events, or a missing listener or layout, go to the default View handling.
        if (event == null || event.getPointerCount() != 1 || itemClickListener == null || columnPositions == null) {
            return super.onTouchEvent(event);
        }

        final int pointX = (int) event.getX();
        // Hit testing uses getColumnX, so it matches the drawn column edges. The
        // hit is the last visible column starting at or left of x. It is -1 when x lies before the
        // first visible column, and the last index when no visible start lies right of x.
        int targetPos = columnPositions.length - 1;
        int lastVisible = -1;

        for (int index = 0; index < columnPositions.length; index++) {
            if (adapter.isColumnVisible(index)) {
                if (pointX < getColumnX(index)) {
                    targetPos = lastVisible;
                    break;
                }
                lastVisible = index;
            }
        }

        // Only a down event uses the hit result; up reports the column saved at down, and moves
        // are consumed without any change.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = targetPos;
                invalidate();

                // The listener can reject the press; returning false from a down event means the
                // rest of that gesture is not delivered to this view.
                if (!itemClickListener.updateRowState(this, pressedIndex, (int) event.getX())) {
                    pressedIndex = -1;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Passes the column saved at down, which is -1 when the down landed before the
                // first visible column, then falls through to clear the press.
                itemClickListener.onItemClick(pressedIndex);
                // fall through

            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                break;
        }

        return true;
    }

    public void setAdapter(ColumnsAdapter adapter) {
        this.adapter = adapter;
        // Computed at once so columnPositions exists for hit testing before the first draw.
        updateColumnLayout();
        invalidate();
    }

    public void setOnItemClickListener(RowTouchListener clickListener) {
        // Touch handling stays at the View default until a listener is set.
        this.itemClickListener = clickListener;
    }
}
