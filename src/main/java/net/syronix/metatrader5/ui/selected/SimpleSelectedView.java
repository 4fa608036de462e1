/*
 * Compact row for a selected quote: a symbol name colored by tradability, a clock icon on its
 * right while the quote is delayed, a profit indicator, and bid and ask through the MultiHolder.
 * bindRecord follows the same pattern as the extended row: skip the identical object, then write
 * only the fields that differ from the previous row.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Objects;

import net.syronix.metatrader5.R;

import unnamed.MultiHolder;
import unnamed.QuoteRow;
import unnamed.SelectedColors;

public final class SimpleSelectedView extends FrameLayout {

  public final SelectedColors colors;
  public final TextView       symbolNameView;
  public final Drawable       clockIcon;
  public final ImageView      indicatorView;
  public final MultiHolder    priceBinder;
  public       QuoteRow       record;
  public       boolean        profitMark = true;

  public SimpleSelectedView(Context context, AttributeSet attrs) {
    super(context, attrs);

    colors = new SelectedColors(context);

    // setCompoundDrawables draws a drawable within its existing bounds, so the intrinsic size is
    // set here. A drawable left with empty bounds would not show. If loading returns null,
    // clockIcon is null and no icon appears.
    Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_clock);

    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
    clockIcon = drawable;

    inflate(context, R.layout.record_symbol_simple, this);
    symbolNameView = (TextView) findViewById(R.id.symbolName);
    indicatorView = (ImageView) findViewById(R.id.indicator);
    priceBinder =
        new MultiHolder(
            (PriceView) findViewById(R.id.bid), (PriceView) findViewById(R.id.ask), colors,
            (byte) 6);
  }

  public void bindRecord(QuoteRow quote) {
    boolean isDelayed = quote.isDelayed;
    boolean tradable = quote.isTradable;
    String symbol = quote.symbol;

    QuoteRow previous = record;
    if (previous == quote) {
      return;
    }

    record = quote;

    if (!Objects.equals(previous != null ? previous.symbol : null, symbol)) {
      symbolNameView.setText(symbol);
    }
    if (previous == null || previous.isTradable != tradable) {
      symbolNameView.setTextColor(tradable ? colors.tradableColor : colors.disabledColor);
    }
    if (previous == null || previous.isDelayed != isDelayed) {
      // Only the right slot (index 2) is replaced, so the left, top and bottom drawables already
      // on the text view are kept.
      Drawable[] currentDrawables = symbolNameView.getCompoundDrawables();
      final Drawable d1 = currentDrawables[0];
      final Drawable d2 = currentDrawables[1];
      final Drawable d4 = currentDrawables[3];
      symbolNameView.setCompoundDrawables(d1, d2, (isDelayed) ? clockIcon : null, d4);
    }
    if (profitMark) {
      // With no previous row the old direction counts as 0, so a first row with profitDirection 0
      // leaves the indicator untouched.
      int oldDirection = previous != null ? previous.profitDirection : 0;
      int newDirection = quote.profitDirection;
      if (oldDirection != newDirection) {
        colors.applyIndicator(indicatorView, newDirection);
      }
    }

    priceBinder.updatePriceViews(previous, quote);
  }

  public boolean getProfitMark() {
    return profitMark;
  }

  /**
   * Turning the mark on again does not show the indicator; it is touched again only on a later
   * bind where profitDirection differs.
   */
  public void setProfitMark(boolean value) {
    profitMark = value;
    if (!value) {
      indicatorView.setVisibility(View.GONE);
    }
  }
}
