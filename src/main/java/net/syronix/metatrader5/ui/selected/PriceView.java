/*
 * Custom view that draws a price as up to three text pieces with separate sizes, right-aligned.
 * FormatUtils.splitFormatted fills the texts cache, and fitScale derives a shrink factor so the
 * total width stays within 100 scaled-density pixels. onMeasure and onDraw both redo the split
 * only when price differs from cachedPrice, so every setter that changes the output clears
 * cachedPrice to force a recompute. textPaint is static and shared by all instances, so each pass
 * sets size, typeface and color before it measures or draws.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import unnamed.FormatUtils;
import unnamed.StyleAttributes;

/**
 * Customized view for price display (text with switching fonts sizes)
 */
public class PriceView extends View {

  // Static shared paint object
  public static final Paint textPaint = new Paint();

  static {
    textPaint.setAntiAlias(true);
  }

  // cache of formatted price texts. Helps to avoid object creation on each draw event
  public final String[] texts = new String[3];
  // current price value
  public Double price = null;

  /**
   * Default when the attribute is absent, and the value kept by the three-argument constructor.
   */
  public int digits = 2;
  // small text size, price tail
  public int smallTextSize = 0;
  // normal text size, leading price part
  public int normalTextSize = 0;
  // large text size, middle price part
  public int largeTextSize = 0;
  // view text color
  public int textColor = Color.WHITE;
  // scaled display density
  public float density = 1.0f;

  // previous rendered price
  public Double cachedPrice = null;
  // price parts count
  public int partCount = 0;
  // scale ratio for text (to fit given width)
  public float textScale = 1.0f;


  /**
   * Public constructor
   * @param context - execution context
   */
  public PriceView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // obtain view attributes from XML
    TypedArray a = context.getTheme()
        .obtainStyledAttributes(attrs, StyleAttributes.PRICE_VIEW, 0, 0);
    // The numeric indices address entries of StyleAttributes.PRICE_VIEW.
    try {
      // price attribute
      float priceValue = a.getFloat(3, Float.MAX_VALUE);
      // Float.MAX_VALUE is the default that marks an absent price attribute. The view then keeps a
      // null price, measures as 16x16 and draws nothing.
      if (priceValue == Float.MAX_VALUE) {
        price = null;
      } else {
        price = (double) priceValue;
      }
      // digits
      digits = a.getInt(0, 2);
      // text color
      textColor = a.getColor(5, textColor);
      // small text size
      smallTextSize = a.getDimensionPixelSize(4, 0);
      // normal text size
      normalTextSize = a.getDimensionPixelSize(2, 0);
      // large text size
      largeTextSize = a.getDimensionPixelSize(1, 0);
      {
        // obtain device scale factors
        Resources res = getResources();
        if (res != null) {
          // scaledDensity also scales the 100-pixel width limit in fitScale.
          density = res.getDisplayMetrics().scaledDensity;
        }
      }
    } finally {
      // The TypedArray has to be recycled even if reading an attribute throws, hence the finally
      // block.
      a.recycle();
    }

    textPaint.setAntiAlias(true);
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  /**
   * This constructor reads no attributes: sizes stay 0, digits 2, color white and density 1 until
   * the setters are called.
   */
  @SuppressWarnings("unused")
  public PriceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    textPaint.setAntiAlias(true);
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  /**
   * Scales text dimension with respect of current scaling ratio
   */
  public static int scaleSize(int size, float scale) {
    // Rounds to whole pixels; for example size 40 at scale 0.75 gives 30.
    return Math.round(size * scale);
  }

  /**
   * Calculates price text scale factor (scaled for fitting to width 100)
   * @param parts - price text parts (quote, cents and tail)
   * @param count - count of price text parts
   * @return float, scale factor
   */
  public final float fitScale(String parts[], int count) {
    // Each part is measured at its own unscaled size: leading at normal, middle at large, tail at
    // small. textWidth is an int, so each addition drops its fraction. Example: density 2 and a
    // total of 250 give a limit of 200 and a result of 0.8. A total within the limit returns 1, so
    // text is never enlarged.
    if (parts != null) {
      int textWidth = 0;
      if (count > 0) {
        textPaint.setTextSize(normalTextSize);
        textWidth += textPaint.measureText(parts[0]);
      }
      if (count > 1) {
        textPaint.setTextSize(largeTextSize);
        textWidth += textPaint.measureText(parts[1]);
      }
      if (count > 2) {
        textPaint.setTextSize(smallTextSize);
        textWidth += textPaint.measureText(parts[2]);
      }
      if (textWidth > density * 100.0f) {
        return density * 100.0f / textWidth;
      }
    }
    return 1.0f;
  }

  /**
   * Draws price on view to observed position
   * @param canvas - graphic output stream
   */
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Without a price the view stays blank.
    if (price == null) {
      return;
    }
    // split price to price, pips, tail
    if(!price.equals(cachedPrice)) {
      partCount = FormatUtils.splitFormatted(price, digits, texts);
      textScale = fitScale(texts, partCount);
      cachedPrice = price;
    }
    // Drawing starts at the right edge, and each part moves the cursor left by its own width.
    float right = getMeasuredWidth();
    // paint from right side to left, last price part render first
    // quote part
    if (texts[0] != null) {
      textPaint.setColor(textColor);
      textPaint.setTypeface(RobotoTypefaces.getTypeface(4, getContext()));

      // The line height is taken at the large size, which sets the baseline shared by the middle
      // and leading parts.
      textPaint.setTextSize(scaleSize(largeTextSize, textScale));
      float baseLine = 0.0f - textPaint.ascent();

      float lineHeight = baseLine + textPaint.descent();
      // The tail uses its own ascent as baseline, so it sits against the top of the view like a
      // superscript.
      if (partCount > 2) {
        textPaint.setTextSize(scaleSize(smallTextSize, textScale));
        right -= textPaint.measureText(texts[2]);
        canvas.drawText(texts[2], right, 0.0f - textPaint.ascent(), textPaint);
      }
      if (partCount > 1) {
        textPaint.setTextSize(scaleSize(largeTextSize, textScale));
        right -= textPaint.measureText(texts[1]);
        canvas.drawText(texts[1], right, lineHeight - textPaint.descent(), textPaint);
      }
      // The paint is at the large size here in every branch, so this equals the large baseline and
      // the leading part shares its bottom alignment.
      baseLine = lineHeight - textPaint.descent();
      if (partCount > 0) {
        textPaint.setTextSize(scaleSize(normalTextSize, textScale));
        right -= textPaint.measureText(texts[0]);
        canvas.drawText(texts[0], right, baseLine, textPaint);
      }
    }
  }

  /**
   * Calculates best view dimensions to keep price on it
   * @param widthSpec - width (specification)
   * @param heightSpec - height (specification)
   */
  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    // quick return on empty view
    if (price == null) {
      // 16x16 placeholder size while no price is set.
      setMeasuredDimension(16, 16);
      return;
    }
    // measure text
    if(!price.equals(cachedPrice)) {
      partCount = FormatUtils.splitFormatted(price, digits, texts);
      textScale = fitScale(texts, partCount);
      cachedPrice = price;
    }
    textPaint.setTextSize(scaleSize(largeTextSize, textScale));
    textPaint.setTypeface(RobotoTypefaces.getTypeface(4, getContext()));
    // The height is always the line height of the large size after scaling, whatever parts are
    // present.
    int height = Math.round(0.0f - textPaint.ascent() + textPaint.descent());

    // The width sums the scaled parts, dropping fractions, and ignores widthSpec and heightSpec.
    int width = 0;
    if (partCount > 2) {
      textPaint.setTextSize(scaleSize(smallTextSize, textScale));
      width += textPaint.measureText(texts[2]);
    }
    if (partCount > 1) {
      textPaint.setTextSize(scaleSize(largeTextSize, textScale));
      width += textPaint.measureText(texts[1]);
    }
    if (partCount > 0) {
      textPaint.setTextSize(scaleSize(normalTextSize, textScale));
      width += textPaint.measureText(texts[0]);
    }
    setMeasuredDimension(width, height);
  }

  /**
   * Getter of price digits number
   * @return integer, price digits
   */
  public int getDigits() { return digits; }

  /**
   * Getter of large text size
   * @return integer, text size, pixels
   */
  public int getLargeTextSize() { return largeTextSize; }

  /**
   * Gets normal text size
   * @return integer, text size, pixels
   */
  public int getNormalTextSize() {
    return normalTextSize;
  }

  /**
   * Getter of cached price
   * @return Double, current price value (can be null)
   */
  public Double getPrice() { return price; }

  /**
   * Gets small text size
   * @return integer, text size, pixels
   */
  public int getSmallTextSize() {
    return smallTextSize;
  }

  /**
   * Gets text color parameter value
   * @return integer, ARGB color value
   */
  public int getTextColor() {
    return textColor;
  }

  /**
   * Public setter of price digits number
   * @param digits - integer, price digits number
   */
  public void setDigits(int digits) {
    // Clearing cachedPrice forces a new split and fit, and requestLayout is needed because the
    // width may change.
    if (this.digits != digits) {
      this.digits = digits;
      cachedPrice = null;
      // force widget update
      invalidate();
      requestLayout();
    }
  }

  /**
   * Public setter of dominant font size
   * @param size - font size (in pixels)
   */
  public void setLargeTextSize(int size) {
    if (largeTextSize != size) {
      largeTextSize = size;
      cachedPrice = null;
      // force widget update
      invalidate();
      requestLayout();
    }
  }

  /**
   * Public setter of normal font size
   * @param size - font size (in pixels)
   */
  public void setNormalTextSize(int size) {
    if (normalTextSize != size) {
      normalTextSize = size;
      cachedPrice = null;
      // force widget update
      invalidate();
      requestLayout();
    }
  }

  /**
   * Public setter of price value
   * @param value - Double, price value or null
   */
  public void setPrice(Double value) {
    // Null-safe equality check, so setting an equal price or null twice causes no invalidate or
    // relayout.
    if (value == null ? price == null : price != null && value.equals(price)) {
      return;
    }
    price = value;
    cachedPrice = null;
    invalidate();
    requestLayout();
  }

  /**
   * Public setter of small font size
   * @param size - font size (in pixels)
   */
  public void setSmallTextSize(int size) {
    if (smallTextSize != size) {
      smallTextSize = size;
      cachedPrice = null;
      // force widget update
      invalidate();
      requestLayout();
    }
  }

  /**
   * Public setter of text color parameter
   * @param color - ARGB color value
   */
  public void setTextColor(int color) {
    // A color change cannot alter the size, so a redraw is enough and no relayout is requested.
    if (textColor != color) {
      textColor = color;
      invalidate();
    }
  }
}
