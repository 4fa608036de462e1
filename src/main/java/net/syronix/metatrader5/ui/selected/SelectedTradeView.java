/*
 * Draws the bid and ask of a SelectedRecord kept as the view's tag, the ask to the right of the
 * horizontal center and the bid to the left, each colored by its direction. The overridden
 * invalidate copies prices, digits and directions from the tag before repainting, so callers set
 * the tag and then call invalidate. Paint, density and color lists are static and are set up once,
 * by the first instance constructed.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.SelectedRecord;

import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import unnamed.FormatUtils;

/**
 * Extended trades record view
 */
public class SelectedTradeView extends View {

  // Shared draw parameters
  public static final Paint textPaint = new Paint();

  /**
   * Written only by the first setupUI call; every instance uses that value.
   */
  public static float density;
  /**
   * Stays null until setupUI runs, and setupUI uses it as the marker that setup has already
   * happened.
   */
  public static ColorStateList unknownColors = null;
  public static ColorStateList downColors = null;
  public static ColorStateList upColors = null;

  /**
   * Index 0 holds the bid and 1 the ask; a value of 0 means that side is not drawn.
   */
  public final double[] prices = new double[2];
  public int bidDirection = 0;
  public int askDirection = 0;
  public int digits = 0;

  public SelectedTradeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupUI(context);
  }

  @SuppressWarnings("unused")
  public SelectedTradeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupUI(context);
  }

  /**
   * Paints digital data part with big font and optional small parts
   * @param canvas - canvas handle for drawing
   * @param right - offset from the view center
   * @param drawToLeft - true to draw right of the center, false to draw left of it
   * @param baseLine - base line of text
   * @param data - data array to draw
   * @param count - count of drawable parts
   */
  public final void drawParts(Canvas canvas, float right, boolean drawToLeft,
                         float baseLine, String[] data, int count) {
    // Nothing is drawn without a leading part.
    if (data[0] == null) {
      return;
    }
    float pipsSize;
    float quoteSize;
    float drawOffset;

    // obtain font parameters values
    textPaint.setTextSize(25.0f * density);
    // The middle part is sized at 25 units, and topLine records the top of that text so the tail
    // can align to it.
    pipsSize = (data[1] == null) ? 0 : textPaint.measureText(data[1]);
    float topLine = baseLine + textPaint.ascent();
    textPaint.setTextSize(17.0f * density);
    // The total width is the 17-unit leading part, a 2-unit gap and the middle part; a tail adds
    // its width, measured with the paint still at 17 units, plus another gap.
    quoteSize = textPaint.measureText(data[0]) +  2.0f * density + pipsSize;
    // check for lower part
    if (count > 2 && data[2] != null) {
      quoteSize += textPaint.measureText(data[2]) + 2.0f * density;
    }

    // Example with width 400 and right 32: the ask starts at x 232 and runs right; a bid 150 wide
    // starts at 200 - 32 - 150 = 18, so it ends 32 pixels left of the center.
    if (drawToLeft) {
      drawOffset = right + getMeasuredWidth() / 2.0f;
    } else {
      drawOffset = getMeasuredWidth() / 2.0f - right - quoteSize;
    }
    right = drawOffset;
    // draw quote part
    canvas.drawText(data[0], right, baseLine, textPaint);
    right += textPaint.measureText(data[0]) + 2.0f * density;
    // draw prices from left to right
    textPaint.setTextSize(25.0f * density);
    if (data[1] != null) {
      canvas.drawText(data[1], right, baseLine, textPaint);
      right += textPaint.measureText(data[1]) + 2.0f * density;
    }
    if (count > 2) {
      textPaint.setTextSize(15.0f * density);
      // The tail is drawn at 15 units with its top aligned to the middle part's top plus 2 units.
      canvas.drawText(data[2], right, topLine - textPaint.ascent() + 2.0f * density, textPaint);
    }
  }

  /**
   * Sets text color for draw procedure.
    */
  private void setTextColor(int direction) {
    // Direction 0 uses the up colors, 1 the down colors and any other value the unknown colors,
    // each resolved for the view's current drawable state.
    switch (direction) {
      case 0:
        textPaint.setColor(upColors.getColorForState(
            getDrawableState(), upColors.getDefaultColor()));
        break;
      case 1:
        textPaint.setColor(downColors.getColorForState(
            getDrawableState(), downColors.getDefaultColor()));
        break;
      default:
        textPaint.setColor(unknownColors.getColorForState(
            getDrawableState(), unknownColors.getDefaultColor()));
        break;
    }
  }

  /**
   * Basic widget draw procedure
   * @param canvas - destination canvas of drawing
   */
  @Override
  public final void onDraw(Canvas canvas) {
    // One array serves both sides; the split for the bid overwrites the ask's parts.
    String text[] = new String[3];
    float textCenter;
    float textBase;
    // caclulates text placement for text
    {
      // With a negative ascent this is the height plus the text ascent, and half of it becomes the
      // baseline. For example, height 60 and ascent -46 give 106, so the baseline is 53.
      textPaint.setTextSize(25.0f * density);
      textBase = getMeasuredHeight() - textPaint.ascent();
      textCenter = textBase / 2.0f;
    }
    // draw ask data if any
    if (prices[1] != 0) {
      int size = FormatUtils.splitFormatted(prices[1], digits, text);
      if (size > 0) {
        setTextColor(askDirection);
        drawParts(canvas, 16.0f * density, true, textCenter, text, size);
      }
    }
    // draw bid data if any
    if (prices[0] != 0) {
      int size = FormatUtils.splitFormatted(prices[0], digits, text);
      if (size > 0) {
        setTextColor(bidDirection);
        drawParts(canvas, 16.0f * density, false, textCenter, text, size);
      }
    }
  }

  /**
   * Common view invalidator. Takes values from tagged object
   */
  @Override
  public final void invalidate() {
    // A missing tag or one that is not a SelectedRecord leaves the values unchanged and skips the
    // repaint.
    SelectedRecord quote;
    try {
      quote = (SelectedRecord) getTag();
      if (quote == null) {
        return;
      }
      prices[0] = quote.getBid();
      prices[1] = quote.getAsk();
      digits = quote.digits;
      bidDirection = quote.getDirectionBid();
      askDirection = quote.getDirectionAsk();
    } catch (ClassCastException ignore) {
      return;
    }
    super.invalidate();
  }

  private void setupUI(Context context) {
    Resources res = context.getResources();
    // Only the first instance loads these, from its own context's resources; later instances reuse
    // them.
    if (unknownColors == null) {
      density = res.getDisplayMetrics().scaledDensity;
      textPaint.setAntiAlias(true);
      textPaint.setTypeface(RobotoTypefaces.getTypeface(1, context));
      // Color types
      unknownColors = res.getColorStateList(R.color.symbol_color_unknown);
      upColors = res.getColorStateList(R.color.symbol_color_up);
      downColors = res.getColorStateList(R.color.symbol_color_down);
    }
  }
}
