/*
 * Turns a symbol's margin figures into display rows of title, initial text and maintenance text.
 * buildMarginRows makes one row for each margin type that has a nonzero figure.
 * buildLeverageTierRows makes one row for each leverage tier of one margin type, labelled with the
 * tier's from-to range. Both methods read SymbolMarginCalculator results, show either rates or
 * amounts depending on showRates, and put "~" before amounts when precise(symbol) is false.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.syronix.metatrader5.ui.symbols.SymbolMarginCalculator;
import net.syronix.metatrader5.types.ConGroupRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.leverage.ConLeverageTier;

public final class SymbolMarginInfoBuilder {
   public final SymbolMarginCalculator marginCalculator;
   public final SymbolInfo symbolInfo;

   public SymbolMarginInfoBuilder(SymbolInfo symbolInfo, ConGroupRecord group) {
      this.symbolInfo = symbolInfo;
      this.marginCalculator = new SymbolMarginCalculator();
   }

   public SymbolMarginInfoBuilder(SymbolInfo symbolInfo, ConGroupRecord group, ArrayList tiers) {
      this.symbolInfo = symbolInfo;
      this.marginCalculator = new SymbolMarginCalculator();
   }

   public final ArrayList buildMarginRows(SymbolInfo info, Context context, boolean showRates) {
      String symbol = info.symbol;
      symbol.getClass();
      SymbolMarginCalculator calculator = this.marginCalculator;
      String prefix;
      // Only amounts get the "~" prefix; rate text never does.
      if (!calculator.precise(symbol)) {
         prefix = "~";
      } else {
         prefix = "";
      }

      ArrayList rows = new ArrayList();
      List types = MarginTypes.all();
      int size = ((Collection)types).size();

      for(int i = 0; i < size; ++i) {
         MarginValues values = calculator.calculate(((MarginType)types.get(i)).type, info);
         MarginValue maintenance = values.maintenance;
         MarginValue initial = values.initial;
         // A type is kept when either its initial or its maintenance figure is nonzero, reading
         // rates or amounts as showRates selects. Types where both are zero produce no row.
         if ((showRates ? !NumberUtils.isZero(initial.rate) : !NumberUtils.isZero(initial.margin.value))
               || (showRates ? !NumberUtils.isZero(maintenance.rate) : !NumberUtils.isZero(maintenance.margin.value))) {
            double initialValue;
            if (showRates) {
               initialValue = initial.rate;
            } else {
               initialValue = initial.margin.value;
            }

            double maintenanceValue;
            if (showRates) {
               maintenanceValue = maintenance.rate;
            } else {
               maintenanceValue = maintenance.margin.value;
            }

            // A zero or negative maintenance value falls back to the initial value, so an initial
            // of 0.5 and a maintenance of 0 show 0.5 in both columns.
            if (maintenanceValue <= 0.0D) {
               maintenanceValue = initialValue;
            }

            String initialText;
            String maintenanceText;
            if (showRates) {
               initialText = FormatUtils.formatFixedTrimmed(initialValue, 7, 0);
               maintenanceText = FormatUtils.formatFixedTrimmed(maintenanceValue, 7, 0);
            } else {
               initialText = prefix.concat(FormatUtils.formatCompact(initialValue));
               maintenanceText = prefix.concat(FormatUtils.formatCompact(maintenanceValue));
            }

            // Row titles come from each MarginType's string resource, in the order that
            // MarginTypes.all returns.
            String title = context.getString(((MarginType)types.get(i)).name);
            title.getClass();
            rows.add(new MarginRow(title, initialText, maintenanceText));
         }
      }

      return rows;
   }

   public final List buildLeverageTierRows(List tiers, int marginType, boolean showRates) {
      SymbolInfo info = this.symbolInfo;
      String symbol = info.symbol;
      symbol.getClass();
      SymbolMarginCalculator calculator = this.marginCalculator;
      String prefix;
      if (!calculator.precise(symbol)) {
         prefix = "~";
      } else {
         prefix = "";
      }

      MarginValues values = calculator.calculate(marginType, info);
      MarginValue initial = values.initial;
      // When both base figures for this type are zero, no tier rows are returned, whatever tiers
      // holds.
      if (showRates ? NumberUtils.isZero(initial.rate) : NumberUtils.isZero(initial.margin.value)) {
         MarginValue maintenance = values.maintenance;
         if (showRates ? NumberUtils.isZero(maintenance.rate) : NumberUtils.isZero(maintenance.margin.value)) {
            return kotlin.collections.CollectionsKt.emptyList();
         }
      }

      ArrayList rows = new ArrayList();
      int size = ((Collection)tiers).size();

      for(int i = 0; i < size; ++i) {
         ConLeverageTier tier = (ConLeverageTier)tiers.get(i);
         // Values are recalculated for each tier, and the tier's own initial and maintenance rates
         // are then set on them. The displayed figures are read after setRate.
         MarginValues tierValues = calculator.calculate(marginType, info);
         MarginValue maintenance = tierValues.maintenance;
         MarginValue tierInitial = tierValues.initial;
         tier.getClass();
         double rangeTo = tier.rangeTo;
         tierInitial.setRate(tier.marginRateInitial);
         maintenance.setRate(tier.marginRateMaintenance);
         double maintenanceValue;
         double initialValue;
         if (showRates) {
            initialValue = tierInitial.rate;
            maintenanceValue = maintenance.rate;
         } else {
            initialValue = tierInitial.margin.value;
            maintenanceValue = maintenance.margin.value;
         }

         // Same fallback as in buildMarginRows: a maintenance value of 0 or less shows the initial
         // value.
         if (maintenanceValue <= 0.0D) {
            maintenanceValue = initialValue;
         }

         double rangeFrom = tier.rangeFrom;
         String range;
         // The label is empty only when rangeFrom is 0 or less and rangeTo is Double.MAX_VALUE. An
         // open upper bound gives ">= from", and any other range gives "from - to". For example,
         // rangeFrom 1000 with MAX_VALUE gives ">= " followed by 1000 as formatted.
         if (!(rangeFrom > 0.0D) && !(rangeTo < Double.MAX_VALUE)) {
            range = "";
         } else {
            SimpleDateFormat dateFormat = FormatUtils.minuteFormat;
            StringBuilder fromBuilder = new StringBuilder();
            FormatUtils.appendGrouped(fromBuilder, rangeFrom, 8);
            FormatUtils.trimZeros(fromBuilder);
            String fromText = fromBuilder.toString();
            StringBuilder toBuilder = new StringBuilder();
            FormatUtils.appendGrouped(toBuilder, rangeTo, 8);
            FormatUtils.trimZeros(toBuilder);
            String toText = toBuilder.toString();
            if (rangeTo == Double.MAX_VALUE) {
               range = ">= ".concat(fromText);
            } else {
               range = StringFormatter.join(fromText, " - ", toText);
            }
         }

         String initialText;
         String maintenanceText;
         if (showRates) {
            initialText = FormatUtils.formatFixedTrimmed(initialValue, 7, 0);
            maintenanceText = FormatUtils.formatFixedTrimmed(maintenanceValue, 7, 0);
         } else {
            initialText = prefix.concat(FormatUtils.formatCompact(initialValue));
            maintenanceText = prefix.concat(FormatUtils.formatCompact(maintenanceValue));
         }

         rows.add(new MarginRow(range, initialText, maintenanceText));
      }

      return rows;
   }
}
