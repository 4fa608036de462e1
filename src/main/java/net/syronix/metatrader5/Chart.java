/*
 * Static bridge to native chart code, where nearly every call names its chart by an integer frame
 * id. The only Java-side logic is in deleteObject and the four getInitial*Price helpers, which sit
 * in front of two private native methods. Callers that delete an object through deleteObject get
 * an event published before the native delete runs.
 */
package net.syronix.metatrader5;

import java.util.List;

import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.ui.Publisher;

/**
 * Native chart interface
 */

public abstract class Chart
{
   public static native int getDrawObject ();
   public static native boolean setDrawObject (int obj);

   /**
    * Selection is by frame id, and getSelectedChart returns the id of the chart that is selected
    * now; this pair takes no frame id argument to select against.
    */
   public static native boolean setSelectChart (int frameId);
   public static native int getSelectedChart ();

   public static native String getSymbol (int frameId);
   public static native int getPeriod (int frameId);

   public static native void setPeriod (int frameId, int period);
   public static native void setSymbol (int frameId, int symbol);
   public static native int getChartMode (int frameId);
   public static native void setChartMode (int frameId, int chartMode);
   public static native void setTopLineYOffset (int frameId, double y);
   public static native int getInitialOrderType (int frameId);

   public static native int getState (int frameId);

   public static native void resetFixedScale (int frameId);
   public static native boolean move (int frameId, float lastX, float lastY, float x, float y, float velocityX, float velocityY);
   public static native void stopMove (int frameId);
   public static native boolean click (int frameId, float x, float y);

   public static native boolean isFixedScale (int frameId);
   public static native boolean setFixedScale (int frameId, boolean fixedScale);

   public static native boolean pointerDown (int frameId, float x, float y);
   public static native boolean pointerUp (int frameId, float x, float y);

   public static native boolean contextMenuTapTest(int frameId, float x, float y);
   public static native int getCursorMode (int frameId);
   public static native void setCursorMode (int frameId, int cursorMode);

   public static native void navigateToEnd (int frameId);
   public static native void jumpToTime (int frameId, int seconds);

   public static native boolean isTradeMode (int frameId);
   public static native long getTradeModeId (int frameId);
   public static native void exitTradeMode (int frameId);
   public static native void enterTradeMode (int frameId, int mode, long ticket);

   /**
    * Kept private so deletions go through deleteObject, which publishes the event first.
    */
   private static native boolean objectDelete (int frameId, String name);
   public static native void objectUnselectAll (int frameId);
   public static native boolean objectSelect (int frameId, String name, boolean selected);
   public static native boolean objectIsSelected (int frameId, String name);
   public static native List<ObjectInfoLight> objectsSelectedGet (int frameId);
   public static native boolean objectsLock (int frameId, boolean lock);
   public static native boolean areObjectsLocked (int frameId);

   /**
    * The index picks the price line to read; the wrappers below use 0 for open, 1 for high, 2 for
    * low and 3 for close, for the given bar.
    */
   private static native double getInitialLinePrice (int frameId, int index, int bar);
   /**
    * Publishes event 1014 with the object name before the native delete. The native result is
    * dropped, so subscribers are told of the deletion whatever the native side returns.
    */
   public static void deleteObject (int frameId, String name) {
      Publisher.publish(1014, 0, 0, name);
      objectDelete(frameId, name);
   }
   /**
    * The chartId is passed on as the frame id; for example, getInitialOpenPrice(5, 10) becomes
    * getInitialLinePrice(5, 0, 10).
    */
   public static double getInitialOpenPrice(int chartId, int bar) {
      return getInitialLinePrice(chartId, 0, bar);
   }
   public static double getInitialHighPrice(int chartId, int bar) {
      return getInitialLinePrice(chartId, 1, bar);
   }
   public static double getInitialLowPrice(int chartId, int bar) {
      return getInitialLinePrice(chartId, 2, bar);
   }
   public static double getInitialClosePrice(int chartId, int bar) {
      return getInitialLinePrice(chartId, 3, bar);
   }
}
