/*
 * Shows one fixed-height row of a trade history table for a HistoryPosition set as the view's tag.
 * Construction loads shared static colors from resources and installs a HistoryPositionCellAdapter
 * given this view; setTag turns the position into fourteen formatted cell strings, with a dash for
 * missing or zero values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.ui.trade.widgets.TradeTableRowView;

public final class TradeHistoryRowView extends TradeTableRowView {
   /**
    * The colors are static, so all rows share them and each new row reloads them from its own
    * context's resources.
    */
   public static int secondaryColor;
   public static int greenColor = 0;
   public static int redColor = 0;
   public static int orangeColor = 0;
   public static int balanceColor = 0;
   /**
    * Opaque black until a row loads the resource colors.
    */
   public static int defaultTextColor = 0xFF000000;
   public static int grayColor = 0xFF000000;
   // Em dash shown in cells that have no value
   public static final String DASH = new String(Character.toChars(8212));
   /**
    * Fourteen display strings in column order, refilled by setTag.
    */
   public String[] cells;

   public TradeHistoryRowView(Context context) {
      super(context);
      this.setupUI(context);
   }

   /**
    * Tests for zero on the value returned by roundToDecimals but formats the original value, so a
    * value that becomes zero at these decimals shows as a dash.
    */
   public static String formatValue(int decimals, double value) {
      double rounded = CurveBuilder.roundToDecimals(decimals, value);
      return (rounded == 0.0) ? DASH : FormatUtils.formatFixedTrimmed(value, decimals, 0);
   }

   private void setupUI(Context context) {
      Resources resources = context.getResources();
      // With no resources the colors keep their earlier or initial values.
      if (resources != null) {
         balanceColor = resources.getColor(R.color.trade_blue);
         redColor = resources.getColor(R.color.trade_red);
         // Resolved through a theme attribute on this view's context rather than a fixed color
         // resource.
         secondaryColor = UiHelper.resolveTypedColor(this.getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorSecondary));
         defaultTextColor = resources.getColor(R.color.text_color_default);
         grayColor = resources.getColor(R.color.dash_gray);
         orangeColor = resources.getColor(R.color.indicator_orange);
         greenColor = resources.getColor(R.color.indicator_green);
      }

      this.setAdapter(new HistoryPositionCellAdapter(this, context));
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Keeps the width measured by the parent class but forces the height to 32 dp, whatever the
      // height spec.
      this.setMeasuredDimension(this.getMeasuredWidth(), (int)DisplayUtils2.dpToPxCached(32.0F));
   }

   @Override
   public void setTag(Object tag) {
      super.setTag(tag);
      // The array is reused across tags and only reallocated when missing or of the wrong length.
      if (this.cells == null || this.cells.length != 14) {
         this.cells = new String[14];
      }

      Object object = this.getTag();
      // A tag that is not a HistoryPosition leaves the cells holding their previous values.
      if (object instanceof HistoryPosition position) {
         this.cells[0] = FormatUtils.formatMinute(position.openTime);
         this.cells[1] = String.valueOf(position.id);
         this.cells[2] = position.getType().toUpperCase();
         // Zero open volume shows the comment or a dash; differing close and open volumes show
         // closed/opened; otherwise the open volume alone.
         this.cells[3] = position.openVolume == 0L
            ? (position.comment == null ? DASH : position.comment)
            : ((
                  (position.openVolume != position.closeVolume)
                     ? new StringBuilder(FormatUtils.formatVolume(position.closeVolume, true, false))
                           .append("/")
                           .append(FormatUtils.formatVolume(position.openVolume, true, false))
                     : new StringBuilder(FormatUtils.formatVolume(position.openVolume, true, false))
               )
               .toString());
         this.cells[4] =  TextUtils.isEmpty(position.symbol)?DASH:position.symbol;
         this.cells[5] = formatValue(position.digits, position.openPrice);
         this.cells[6] = formatValue(position.digits, position.sl);
         this.cells[7] = formatValue(position.digits, position.tp);
         // A close time of zero is shown as a dash.
         this.cells[8] = (position.closeTime == 0L) ? DASH : FormatUtils.formatMinute(position.closeTime);
         this.cells[9] = formatValue(position.digits, position.closePrice);
         this.cells[10] = formatValue(position.digits, position.commission);
         this.cells[11] = formatValue(position.digits, position.commission_fee);
         // Storage and profit use digitsCurrency, while prices, commission and fee use the
         // position's digits.
         this.cells[12] = formatValue(position.digitsCurrency, position.storage);
         // Profit shows a dash only when it is exactly 0.0, without the rounding step that
         // formatValue applies.
         this.cells[13] = (position.profit != 0.0) ? FormatUtils.formatGroupedString(position.digitsCurrency, position.profit) : DASH;
      }
   }
}
