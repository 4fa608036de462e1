/*
 * Static native getters and setters for per-chart display options, each keyed by frame id, plus
 * two calls that take no frame id. Of the per-chart pairs shown, only setShowGrid returns a
 * result; the other setters return nothing.
 */
package net.syronix.metatrader5;

/**
 * Chart settings
 */

public abstract class ChartSettings {
   public static native boolean getShowProfit (int frameId);
   public static native void setShowProfit (int frameId, boolean enable);
   public static native boolean getShowGrid (int frameId);
   /**
    * Unlike the other per-chart setters, this one reports a boolean from the native side.
    */
   public static native boolean setShowGrid (int frameId, boolean enable);
   public static native boolean getShowOrders (int frameId);
   public static native void setShowOrders (int frameId, boolean enable);
   public static native boolean getShowPositions(int frameId);
   public static native void setShowPositions(int frameId, boolean enable);
   public static native boolean getShowTradeLineId(int frameId);
   public static native void setShowTradeLineId(int frameId, boolean enable);
   public static native boolean getShowSLTP(int frameId);
   public static native void setShowSLTP(int frameId, boolean enable);
   public static native int getMinBarWidth(int frameId);
   public static native void setMinBarWidth(int frameId, int minBarWidth);

   public static native boolean getShowCountdown(int frameId);
   public static native void setShowCountdown(int frameId, boolean show);

   /**
    * This pair takes no frame id, so it is not tied to any one chart, unlike the settings above.
    */
   public static native boolean getShowTradeHistory();
   public static native void setShowTradeHistory(boolean show);
   /**
    * The period new charts open with; no frame id either.
    */
   public static native void setDefaultPeriod(int period);
}
