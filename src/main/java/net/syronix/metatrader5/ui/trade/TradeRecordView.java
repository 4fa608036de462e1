/*
 * Abstract base for a list-row view that draws a trade record as a collapsed row of fixed height
 * and, when expanded, a block of key/value lines below it. Subclasses supply the data through
 * bindData and the number of lines through getInfoLinesCount, while the draw helpers here paint
 * text with one static TextPaint and static dimensions shared by every instance. drawTitle sets
 * the baseline that drawLabel and drawRightText later read, so it has to run first in a draw pass.
 * setTag drives rebinding: it clears the cached info rectangle, calls bindData and resizes the
 * view (and optionally its parent) through setHeight.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.AttrResolver;
import unnamed.ColorScheme;
import unnamed.DeferredTask;
import unnamed.DualValueRecordItem;
import unnamed.RecordItem;
import unnamed.TextRecordItem;
import unnamed.UiHelper;

public abstract class TradeRecordView extends View {
    public static final String dashSymbol = new String(Character.toChars(0x2014)); // &mdash;
    public static final String arrowSymbol = new String(Character.toChars(0x2192)); // &rarr;
    /**
     * These dimensions are static and every constructor reassigns them through initResources, so
     * all instances share the values from the most recently created view.
     */
    public static float density;
    public static float rowHeight = -1; // initialized in initResources()
    public static float contentInset;
    public static float textTopOffset;
    public static float bottomOffset;
    public static float lineSpacing;
    /**
     * One paint for all instances; each draw helper sets its own color, typeface and size before
     * drawing because the previous call's settings persist.
     */
    public static final TextPaint textPaint = new TextPaint();
    public ColorStateList backgroundColor;
    public int blueColor;
    public int redColor;
    public int orangeColor;
    public int greenColor;
    public int yellowColor;
    public int messageTextColor;
    public int secondaryColor;
    public int selectedColor;
    public int borderColor;
    /**
     * Written by drawTitle, then used as the first-line y position by drawLabel and drawRightText.
     */
    public float baseline;
    /**
     * Cached by onMeasure and reset to null by setTag when the data changes, so the next measure
     * or setHeight recomputes it for the new line count.
     */
    public RectF fullInfoRect = null;
    public boolean expanded = false;
    public boolean interactive = true;
    public final Handler handler = new Handler();
    public final DeferredTask toggleTask = new DeferredTask(this, (byte) 3);
    /**
     * Read by setHeight to decide whether the parent's layout height mirrors this view's.
     */
    public boolean adjustParentHeight = true; // also resize the parent to the current height

    public TradeRecordView(Context context) {
        super(context);
        initResources();
    }

    public TradeRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public static int getContentInset() {
        return (int) contentInset;
    }

    /**
     * The height is one lineSpacing, then the first line's ascent, then (getInfoLinesCount() - 2)
     * full lines of lineSpacing + ascent + descent, then lineSpacing. With density 1, ascent -12,
     * descent 3 and 4 lines, that is 5 + 12 + 20*2 + 5 = 62. The rect spans rowHeight to rowHeight
     * + 62 + 5, so its height is 67. Only the height is used by setHeight and updateLayoutHeight;
     * the horizontal edges depend on getMeasuredWidth.
     */
    private RectF getMeasuredFullInfoRect() {
        float totalTextHeight = lineSpacing;
        textPaint.setTextSize(13 * density);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(0, getContext()));
        totalTextHeight -= textPaint.ascent();
        totalTextHeight += (lineSpacing + (-textPaint.ascent()) + textPaint.descent()) * (getInfoLinesCount() - 2);
        totalTextHeight += lineSpacing;
        return new RectF(contentInset, rowHeight, getMeasuredWidth() - contentInset, rowHeight + totalTextHeight + lineSpacing);
    }

    /**
     * Levels 0 to 4 map to 10, and any level above 5 is clamped to index 5, giving 100; a negative
     * level throws ArrayIndexOutOfBoundsException.
     */
    public static int getLevelWidth(int level) {
        final int[] widths = {10, 10, 10, 10, 10, 100};
        return level > 5 ? widths[5] : widths[level];
    }

    /**
     * Draws on the title baseline, starting contentInset + xOffset from the left. It returns the
     * text width so callers can place the next label after it, or 0 when nothing is drawn.
     */
    public float drawLabel(final String text, final float xOffset, final int color, final Canvas canvas) {
        if (text == null || canvas == null) {
            return 0f;
        }
        textPaint.setColor(color);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(2, getContext()));
        textPaint.setTextSize(16 * density);
        canvas.drawText(text, contentInset + xOffset, baseline, textPaint);
        return textPaint.measureText(text);
    }

    public final void drawEllipsizedText(final String text, final Canvas canvas) {
        if (text == null || canvas == null) {
            return;
        }
        textPaint.setColor(secondaryColor);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(2, getContext()));
        textPaint.setTextSize(13 * density);
        // Truncated with a trailing ellipsis to 70% of the measured width, e.g. 700 px on a 1000
        // px row, leaving room for text drawn at the right of the same line.
        final CharSequence ellipsized = TextUtils.ellipsize(text, textPaint, getMeasuredWidth() * .7f, TextUtils.TruncateAt.END);
        canvas.drawText(ellipsized, 0, ellipsized.length(), contentInset, rowHeight - bottomOffset, textPaint);
    }

    public final void drawRightText(final String text, final Canvas canvas) {
        if (text == null || canvas == null) {
            return;
        }
        textPaint.setColor(secondaryColor);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(2, getContext()));
        textPaint.setTextSize(13 * density);
        final float textWidth = textPaint.measureText(text);
        // Right-aligned so the text ends contentInset from the right edge.
        canvas.drawText(text, getMeasuredWidth() - (textWidth + contentInset), baseline, textPaint);
    }
    
    /**
     * Draws nothing unless expanded. The first line's top sits at the bottom of the collapsed row,
     * since y starts at rowHeight minus the ascent.
     */
    public final void drawRecords(final RecordItem[] records, final Canvas canvas) {
        if (records == null || canvas == null || !expanded) {
            return;
        }

        final Typeface fontRegular = RobotoTypefaces.getTypeface(2, getContext());
        textPaint.setTypeface(fontRegular);
        textPaint.setColor(secondaryColor);
        textPaint.setTextSize(13 * density);

        float y = rowHeight - textPaint.ascent();
        final float halfWidth = getMeasuredWidth() / 2f;
        // Null entries are skipped without advancing y. Any other item advances one line, even an
        // item of neither handled type.
        for (final RecordItem record: records) {
            if (record == null) {
                continue;
            }
            if (record instanceof DualValueRecordItem) {
                final DualValueRecordItem dualRecord = (DualValueRecordItem) record;

                // The row is split into columns at halfWidth with a gap of contentInset. With
                // width 400 and inset 14, the left value ends at 193, the right key starts at 207,
                // and the right value ends at 386.
                if (dualRecord.left != null && dualRecord.left.first != null) { // left key
                    final CharSequence label = TextUtils.ellipsize(dualRecord.left != null ? dualRecord.left.first : null, 
                            textPaint, getMeasuredWidth() - contentInset * 2, TextUtils.TruncateAt.END);
                    canvas.drawText(label, 0, label.length(), contentInset, y, textPaint);
                }
                if (dualRecord.left != null && dualRecord.left.second != null) { // left value
                    final float rightAlignedX;
                    final float valueWidth;
                    valueWidth = textPaint.measureText(dualRecord.left != null ? dualRecord.left.second : null);
                    rightAlignedX = halfWidth - valueWidth - contentInset / 2f;
                    canvas.drawText(dualRecord.left != null ? dualRecord.left.second : null, rightAlignedX, y, textPaint);
                }
                if (dualRecord.right != null && dualRecord.right.first != null) { // right key
                    final float x = halfWidth + contentInset / 2f;
                    canvas.drawText((dualRecord.right != null ? dualRecord.right.first : null), x, y, textPaint);
                }
                if (dualRecord.right != null && dualRecord.right.second != null) { // right value
                    final float valueWidth = textPaint.measureText(dualRecord.right != null ? dualRecord.right.second : null);
                    final float x = getMeasuredWidth() - valueWidth - contentInset;
                    canvas.drawText((dualRecord.right != null ? dualRecord.right.second : null), x, y, textPaint);
                }
            }
            else if (record instanceof TextRecordItem) {
                final TextRecordItem textRecord = (TextRecordItem) record;
                float x = contentInset;
                // The value follows the label after half an inset; with an empty label it starts
                // at contentInset.
                if (!TextUtils.isEmpty(textRecord.label)) {
                    final int length = textRecord.label.length();
                    canvas.drawText(textRecord.label, 0, length, x, y, textPaint);
                    x += textPaint.measureText(textRecord.label) + contentInset / 2f;
                }
                if (!TextUtils.isEmpty(textRecord.value)) {
                    final int length = textRecord.value.length();
                    canvas.drawText(textRecord.value, 0, length, x, y, textPaint);
                }
            }
            y += lineSpacing + (- textPaint.ascent()) + textPaint.descent();
        }
    }

    /**
     * Forces a redraw whenever the drawable state, such as pressed or selected, changes.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Sets the expanded state; the matching layout height is applied on the next setTag() call
     * @param expanded if new item should be expanded
     */

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Uses the same bottom line as drawEllipsizedText but at size 16 and without truncation.
     */
    public final void drawBottomText(final String text, final Canvas canvas) {
        if (canvas == null) {
            return;
        }
        textPaint.setColor(secondaryColor);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));
        textPaint.setTextSize(16 * density);
        canvas.drawText(text, contentInset, rowHeight - bottomOffset, textPaint);
    }

    public final void drawUppercaseRight(final String text, final int color, final Canvas canvas) {
        if (text == null || canvas == null) {
            return;
        }
        // toUpperCase() without arguments uses the default locale's case rules.
        final String uppercaseText = text.toUpperCase();
        textPaint.setColor(color);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));
        textPaint.setTextSize(13 * density);
        final float textWidth = textPaint.measureText(uppercaseText);
        canvas.drawText(uppercaseText, getMeasuredWidth() - (textWidth + contentInset), rowHeight - bottomOffset, textPaint);
    }

    public void drawCenteredRightText(final String text, final int color, final Canvas canvas) {
        textPaint.setColor(color);
        textPaint.setTextSize(18 * density);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));
        final float textWidth = textPaint.measureText(text);
        // Centers the text box vertically in the collapsed row. With rowHeight 48, ascent -17 and
        // descent 4, the box top is (48 - 21) / 2 = 13.5, so the baseline is 30.5.
        canvas.drawText(text, getMeasuredWidth() - textWidth - contentInset,
                (rowHeight - (textPaint.descent() - textPaint.ascent())) / 2f - textPaint.ascent(), textPaint);
    }

    /**
     * Draws title text, resets current baseline for further drawing, assuming that drawTitle call precede other draw*() calls
     * @return width of drawn text
     */

    public float drawTitle(String text, final Canvas canvas) {
        if (text == null || canvas == null) {
            return 0f;
        }
        if (text.equals("balance")) {
            text = getResources().getString(R.string.bottom_menu_title_balance);
        }
        textPaint.setColor(messageTextColor);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));
        textPaint.setTextSize(16 * density);
        // The baseline is textTopOffset below the row top plus this font's ascent, and it stays in
        // the field for the helpers called after this one.
        baseline = textTopOffset - textPaint.ascent();
        canvas.drawText(text.substring(0, 1).toUpperCase() + text.substring(1), contentInset, baseline, textPaint);
        return textPaint.measureText(text);
    }

    /**
     * When expanded, the height is the info rect height plus rowHeight plus contentInset, e.g. 67
     * + 48 + 14 = 129; fullInfoRect must already be measured in that case. Without existing layout
     * params, new MATCH_PARENT params are created before the height is set.
     */
    public final void updateLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (expanded) {
            layoutParams.height = (int) (fullInfoRect.height() + rowHeight + contentInset);
        } else {
            layoutParams.height = (int) rowHeight;
        }
        setLayoutParams(layoutParams);
    }

    public final void initResources() {
        final Context context = getContext();
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Uses scaledDensity, so every dimension below also follows the user's font scale; at 2.0
        // the row is 96 px tall.
        density = displayMetrics.scaledDensity;
        rowHeight = 48 * density;
        contentInset = 14 * density;
        textTopOffset = 6 * density;
        bottomOffset = 10 * density;
        lineSpacing = 5 * density;
        backgroundColor = context.getColorStateList(R.color.list_item_background);
        blueColor = context.getColor(R.color.text_blue);
        redColor = context.getColor(R.color.text_red);
        context.getColor(R.color.text_red);
        orangeColor = context.getColor(R.color.indicator_orange);
        greenColor = context.getColor(R.color.indicator_green);
        yellowColor = context.getColor(R.color.indicator_yellow);
        messageTextColor = context.getColor(R.color.messages_text_color);
        secondaryColor = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorSecondary));
        selectedColor = context.getColor(R.color.trade_record_selected);
        borderColor = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder));
        textPaint.setAntiAlias(true);
    }

    /**
     * Called by setTag with the new tag, after the super.setTag call and after fullInfoRect has
     * been cleared.
     */
    public abstract void bindData(Object tag);

    /**
     * Only flips the flag here; toggleTask is posted 2 ms later on the Handler bound to the
     * creating thread's looper, so it runs after the current event finishes.
     */
    public void toggleExpanded() {
        expanded = !expanded;
        handler.postDelayed(toggleTask, 2);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The info rect is computed once, after super.onMeasure, so the measured width is
        // available.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fullInfoRect == null) {
            fullInfoRect = getMeasuredFullInfoRect();
        }
        // Raises a measured height below rowHeight to rowHeight, so a collapsed row never shrinks.
        if (getMeasuredHeight() < rowHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) rowHeight, MeasureSpec.EXACTLY);
            setMeasuredDimension(getMeasuredWidth(), heightMeasureSpec);
        }
    }

    /**
     * Values below 2 make the line term in getMeasuredFullInfoRect zero or negative.
     */
    public abstract int getInfoLinesCount();

    /**
     * Only four colors are replaced, with the stop-loss color going to orange and the take-profit
     * color to green; the rest keep their theme values from initResources.
     */
    public void setColors(ColorScheme colors) {
        blueColor = colors.blueColor;
        redColor = colors.redColor;
        orangeColor = colors.slColor;
        greenColor = colors.tpColor;
    }

    /**
     * Does nothing without layout params or when the height is already right, which avoids
     * needless layout passes. A rect computed here when none is cached is not stored.
     */
    public void setHeight(boolean expanded) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            RectF dimensions = fullInfoRect == null ? getMeasuredFullInfoRect() : fullInfoRect;
            int newHeight = expanded ? (int) (dimensions.height() + rowHeight + contentInset) : (int) rowHeight;
            if (layoutParams.height != newHeight) {
                layoutParams.height = newHeight;
                setLayoutParams(layoutParams);
                if (adjustParentHeight) {
                    ViewParent parent = getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ViewGroup parentGroup = (ViewGroup) parent;
                        ViewGroup.LayoutParams parentLayoutParams = parentGroup.getLayoutParams();
                        if (parentLayoutParams != null) {
                            parentLayoutParams.height = layoutParams.height;
                            parentGroup.setLayoutParams(parentLayoutParams);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        // Compares by reference, so re-setting the same object or null does not rebind.
        final boolean changeData = getTag() != tag && tag != null;
        // The tag is stored before bindData runs, so getTag already returns the new value there.
        super.setTag(tag);
        // Applies the current expanded state with the old rect before any rebinding.
        setHeight(expanded);

        if (changeData) {
            // A collapsed row is forced to rowHeight, and its parent along with it, even when
            // adjustParentHeight is false.
            if (!expanded) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) rowHeight;
                    setLayoutParams(layoutParams);
                }
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    ViewGroup.LayoutParams viewGroupLayoutParams = viewGroup.getLayoutParams();
                    if (viewGroupLayoutParams != null) {
                        viewGroupLayoutParams.height = (int) rowHeight;
                        viewGroup.setLayoutParams(viewGroupLayoutParams);
                    }
                }
            }
            fullInfoRect = null;
            bindData(tag);
            // Runs again after bindData, so the expanded height reflects the new record's line
            // count.
            setHeight(expanded);
        }
    }
}
