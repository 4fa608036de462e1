/*
 * Shows one selected quote row in an extended layout. The constructor inflates the layout and
 * keeps every child view. bindRecord compares the incoming QuoteRow with the last bound one and
 * writes only the fields that changed. Bid and ask go to the two PriceView children through the
 * MultiHolder, which gets both the old and the new row. loadLogo runs on its own: it shows,
 * requests or hides the symbol logo through a LogoRepository, showing a cached bitmap when one
 * exists and otherwise queuing a callback under the symbol. profitMark decides whether binding
 * touches the indicator.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.syronix.metatrader5.R;

import unnamed.BitmapRequest;
import unnamed.Callback;
import unnamed.CoroutineBuilders;
import unnamed.FormatUtils;
import unnamed.ListUtils;
import unnamed.SymbolLogoRequest;
import unnamed.LogoLoadCoroutine;
import unnamed.LogoRepository;
import unnamed.MultiHolder;
import unnamed.QuoteRow;
import unnamed.SelectedColors;
import unnamed.StringFormatter;
import unnamed.SymbolLogoHolder;
import unnamed.TextSetter;
import unnamed.WeakCallback;

public final class ExtendedSelectedView extends FrameLayout {

  public final SelectedColors          colors;
  public final TextView                symbolNameView;
  public final TextView                timeView;
  public final TextView                spreadView;
  public final View                    delayedIconView;
  public final TextView                priceChangePercentView;
  public final TextView                priceChangePercentSignView;
  public final TextView                priceChangePointsView;
  public final TextView                lowPriceView;
  public final TextView                highPriceView;
  public final ImageView               indicatorView;
  public final MultiHolder             priceBinder;
  public final SymbolLogoHolder        symbolLogoHolder;
  /**
   * Last bound row. bindRecord compares against it by reference and field by field; while it is
   * null every view is written on the next bind.
   */
  public       QuoteRow                record;
  /**
   * While true, bindRecord updates the indicator whenever profitDirection changes between rows.
   */
  public       boolean                 profitMark = true;

  public ExtendedSelectedView(Context context, AttributeSet attrs) {
    super(context, attrs);

    colors = new SelectedColors(context);

    inflate(context, R.layout.record_symbol_ext, this);
    symbolNameView = (TextView) findViewById(R.id.symbolName);
    timeView = (TextView) findViewById(R.id.time);
    spreadView = (TextView) findViewById(R.id.spreadValue);
    delayedIconView = findViewById(R.id.delayedIcon);
    priceChangePercentView = (TextView) findViewById(R.id.priceChangePercent);
    priceChangePercentSignView = (TextView) findViewById(R.id.priceChangePercentSign);
    priceChangePointsView = (TextView) findViewById(R.id.priceChangePoints);
    lowPriceView = (TextView) findViewById(R.id.lowPrice);
    highPriceView = (TextView) findViewById(R.id.highPrice);
    indicatorView = (ImageView) findViewById(R.id.indicator);
    priceBinder =
        new MultiHolder(
            (PriceView) findViewById(R.id.bid), (PriceView) findViewById(R.id.ask), colors,
            (byte) 6);
    symbolLogoHolder = new SymbolLogoHolder((ImageView) findViewById(R.id.symbolLogo));
  }

  /**
   * The holder remembers the symbol and size it last requested, so repeated calls for the same
   * logo are cheap. Calling with no repository or hasLogo false hides the view and forgets that
   * state.
   */
  public void loadLogo(LogoRepository repository, String symbol, boolean hasLogo, int size) {
    //noinspection ConstantConditions
    if (symbol == null) {
      throw new NullPointerException("symbol is marked non-null but is null");
    }

    SymbolLogoHolder holder = symbolLogoHolder;
    ImageView logoView = holder.imageView;
    // Both a repository and a logo are needed; any other case falls through to the reset at the
    // end of the method.
    if (repository != null && hasLogo) {
      logoView.setVisibility(VISIBLE);
      boolean sameSymbol = symbol.equals(holder.symbol);
      // Same symbol and same size means the logo is already shown or loading, so a rebind starts
      // no second request.
      if (!sameSymbol || size != holder.size) {
        holder.symbol = symbol;
        holder.size = size;
        // A fresh token is stored on the holder each time, so a callback built for an earlier
        // request carries a token that no longer equals holder.requestToken. The callback reaches
        // the holder only through a WeakReference, so a pending load does not keep the holder
        // reachable.
        Object token = holder.requestToken = new Object();
        WeakReference<SymbolLogoHolder> holderRef = new WeakReference<>(holder);
        int pixelSize = holder.pixelSize;
        boolean rounded = holder.rounded;
        WeakCallback callback = new WeakCallback(holderRef, token, (byte) 21);
        HashMap pending = repository.pendingRequests;
        // A liveKeys entry lets the repository answer the request directly. Otherwise a
        // BitmapRequest is queued, and a staleKeys entry may still give a cached bitmap, looked up
        // by its path for this pixel size and rounding, to show in the meantime.
        SymbolLogoRequest entry = (SymbolLogoRequest) repository.liveKeys.get(symbol);
        Bitmap bitmap;
        if (entry != null) {
          bitmap = repository.requestBitmap(entry, pixelSize, rounded, callback);
        } else {
          BitmapRequest request = new BitmapRequest(repository, pixelSize, rounded, callback);
          SymbolLogoRequest previousEntry = (SymbolLogoRequest) repository.staleKeys.get(symbol);
          bitmap = previousEntry != null
              ? (Bitmap) repository.bitmapCache.get(previousEntry.getPath(pixelSize, rounded))
              : null;
          // Requests are grouped per symbol in pendingRequests. Only the first request for a
          // symbol launches a LogoLoadCoroutine; later ones join the same list, so several views
          // asking for one symbol share a single load.
          List requests = (List) pending.get(symbol);
          if (requests != null) {
            requests.add(request);
          } else {
            // first request for this symbol starts the loading
            ArrayList newRequests = ListUtils.mutableListOf(new Callback[] {request});
            pending.put(symbol, newRequests);
            CoroutineBuilders.launch(repository.scope, null, null,
                new LogoLoadCoroutine(repository, symbol, newRequests, null, (byte) 15), 3);
          }
        }
        // A bitmap that is available now is shown at once and clears the placeholder flag.
        if (bitmap != null) {
          holder.placeholderShown = false;
          holder.imageView.setImageBitmap(bitmap);
          return;
        }
        // The placeholder replaces the image only when the symbol changed. A change of size alone
        // keeps the old image until the new bitmap arrives, and the flag keeps the resource from
        // being set again.
        if (!sameSymbol && !holder.placeholderShown) {
          holder.placeholderShown = true;
          logoView.setImageResource(R.drawable.symbol_logo_placeholder);
        }
      }
      return;
    }
    // Clearing the symbol makes a later call with the same symbol count as a change, so it
    // requests the logo again.
    holder.symbol = null;
    holder.requestToken = null;
    holder.placeholderShown = false;
    logoView.setImageDrawable(null);
    logoView.setVisibility(GONE);
  }

  /**
   * All quote fields are read before the identity check. Each block below compares one field with
   * the previous row and touches its view only when the field differs or no row was bound yet.
   */
  public void bindRecord(QuoteRow quote) {
    int digits = quote.digits;
    double low = quote.low;
    double high = quote.high;
    double priceChange = quote.priceChange;
    int direction = quote.priceChangeDirection;
    int pips = quote.priceChangeInPips;
    long time = quote.time;
    int spread = quote.spread;
    boolean isDelayed = quote.isDelayed;
    boolean tradable = quote.isTradable;
    String symbol = quote.symbol;

    QuoteRow previous = record;
    // Rebinding the same object does nothing, so a row changed in place and passed again updates
    // no views.
    if (previous == quote) {
      return;
    }

    record = quote;

    // Objects.equals also covers a null previous row or a null symbol.
    if (!Objects.equals(previous != null ? previous.symbol : null, symbol)) {
      symbolNameView.setText(symbol);
    }
    if (previous == null || previous.isTradable != tradable) {
      symbolNameView.setTextColor(tradable ? colors.tradableColor : colors.disabledColor);
    }
    if (previous == null || previous.time != time) {
      TextSetter.setText(timeView, FormatUtils.formatTime(time, false));
    }
    if (previous == null || previous.spread != spread) {
      spreadView.setText(String.valueOf(spread));
    }
    if (previous == null || previous.isDelayed != isDelayed) {
      int visibility = (isDelayed) ? VISIBLE : GONE;
      delayedIconView.setVisibility(visibility);
    }
    if (previous == null || previous.priceChange != priceChange) {
      TextSetter.setText(priceChangePercentView,
          FormatUtils.formatFixedTrimmed(priceChange, 2, 0));
    }
    // Direction 0 selects upColor, 1 selects downColor and any other value neutralColor. The
    // percent view and its sign view always share that color.
    if (previous == null || previous.priceChangeDirection != direction) {
      int directionColor;
      switch (direction) {
        case 0:
          directionColor = colors.upColor;
          break;
        case 1:
          directionColor = colors.downColor;
          break;
        default:
          directionColor = colors.neutralColor;
          break;
      }
      priceChangePercentView.setTextColor(directionColor);
      priceChangePercentSignView.setTextColor(directionColor);
    }
    if (previous == null || previous.priceChangeInPips != pips) {
      // Only positive values get a "+" through StringFormatter; for example 15 gets the "+" while
      // -12 becomes "-12" and 0 becomes "0".
      String pointsText = pips > 0 ? StringFormatter.format(pips, "+") : String.valueOf(pips);
      priceChangePointsView.setText(pointsText);
    }
    if (profitMark) {
      // With no previous row the old direction counts as 0, so a first row whose profitDirection
      // is 0 never calls applyIndicator.
      int oldDirection = previous != null ? previous.profitDirection : 0;
      int newDirection = quote.profitDirection;
      if (oldDirection != newDirection) {
        colors.applyIndicator(indicatorView, newDirection);
      }
    }

    // The price views are handed both rows on every bind that gets past the identity check.
    priceBinder.updatePriceViews(previous, quote);

    final boolean hasPrices = quote.hasPrices();
    // Low and high are rewritten when price availability or digits change as well as when the
    // value changes, because either changes the text. A row without prices shows "-".
    if ((previous == null || previous.hasPrices() != hasPrices || previous.digits != digits)
        || previous.low != low) {
      String text = hasPrices ? FormatUtils.formatFixedTrimmed(low, digits, 0) : "-";
      TextSetter.setText(lowPriceView, text);
    }
    if ((previous == null || previous.hasPrices() != hasPrices || previous.digits != digits)
        || previous.high != high) {
      String text = hasPrices ? FormatUtils.formatFixedTrimmed(high, digits, 0) : "-";
      TextSetter.setText(highPriceView, text);
    }
  }

  public boolean getProfitMark() {
    return profitMark;
  }

  /**
   * Turning the mark off hides the indicator. Turning it on changes no visibility here; the
   * indicator is touched again only on a later bind whose profitDirection differs from the
   * previous row's.
   */
  public void setProfitMark(boolean value) {
    profitMark = value;
    if (!value) {
      indicatorView.setVisibility(View.GONE);
    }
  }
}
