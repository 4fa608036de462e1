/*
 * Immutable record of one position: id, action code, volume, time, four doubles (price, stop loss,
 * take profit, profit) and a required symbol. equals compares all nine fields and hashCode mixes
 * all nine. isBuy treats action code 0 as a buy.
 */
package unnamed;

import java.util.Objects;

public final class PositionRecord2 {
   public final long positionId;
   public final int action;
   public final long volume;
   public final long time;
   public final double price;
   public final double stopLoss;
   public final double takeProfit;
   public final double profit;
   public final String symbol;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PositionRecord(id=");
      builder.append(this.positionId);
      builder.append(", action=");
      builder.append(this.action);
      Errors.appendLong(builder, ", volume=", this.volume, ", time=");
      builder.append(this.time);
      Errors.appendDouble(builder, ", price=", this.price, "");
      builder.append(this.stopLoss);
      Errors.appendDouble(builder, "", this.takeProfit, ", profit=");
      return builder.append(this.profit).append(", symbol=").append(this.symbol).append(")").toString();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof PositionRecord2)) {
         return false;
      }

      PositionRecord2 record = (PositionRecord2)other;
      if(this.positionId != record.positionId) {
         return false;
      }
      if(this.action != record.action) {
         return false;
      }
      if(this.volume != record.volume) {
         return false;
      }
      if(this.time != record.time) {
         return false;
      }
      // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
      if(Double.compare(this.price, record.price) != 0) {
         return false;
      }
      if(Double.compare(this.stopLoss, record.stopLoss) != 0) {
         return false;
      }
      if(Double.compare(this.takeProfit, record.takeProfit) != 0) {
         return false;
      }
      if(Double.compare(this.profit, record.profit) != 0) {
         return false;
      }
      // symbol is non-null for any constructed record, so this comparison decides by content.
      if(!Preconditions4.equal(this.symbol, record.symbol)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // A 31-multiplier chain: each helper folds one more field into hash, and symbol's hash is
      // added last without a further multiply.
      int hash = Long.hashCode(this.positionId) * 31;
      hash = StringFormatter.hashInt(this.action, hash, 31);
      hash = ArrayUtils.hashLong(hash, 31, this.volume);
      hash = ArrayUtils.hashLong(hash, 31, this.time);
      hash = Errors.mixDouble(this.price, hash, 31);
      hash = Errors.mixDouble(this.stopLoss, hash, 31);
      hash = Errors.mixDouble(this.takeProfit, hash, 31);
      hash = Errors.mixDouble(this.profit, hash, 31);
      return this.symbol.hashCode() + hash;
   }

   public final boolean isBuy() {
      return this.action == 0;
   }

   public PositionRecord2(long positionId, int action, long volume, long time, double price, double stopLoss, double takeProfit, double profit, String symbol) {
      // A null symbol throws NullPointerException here, which lets hashCode and equals use symbol
      // without a null check.
      Objects.requireNonNull(symbol);
      this.positionId = positionId;
      this.action = action;
      this.volume = volume;
      this.time = time;
      this.price = price;
      this.stopLoss = stopLoss;
      this.takeProfit = takeProfit;
      this.profit = profit;
      this.symbol = symbol;
   }
}
